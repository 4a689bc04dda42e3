/*
 * Handles taps in the header tag cloud by opening CourseListByTagActivity for the tapped label,
 * passing the label's name and id.
 */
package com.zendanix.fingame_android.adapter2;

import android.content.Intent;

import com.zendanix.fingame_android.activity.crfa_course.CourseListByTagActivity;
import com.zendanix.fingame_android.model.crfa.LabelModel;
import com.zendanix.fingame_android.widget.tagview.OnTagClickListener;

class CourseTagClickListener implements OnTagClickListener {

    final CourseTagAdapter adapter;

    CourseTagClickListener(CourseTagAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        //根据position获取标签点击的内容   labelName  就是每个标签的值
        LabelModel labelModel = adapter.tagAdapter.getLabel(position);
        // tagAdapter is the one built the last time position 0 was bound, so position indexes that
        // adapter's labels.
        String label = labelModel.labelName;
        long id =  labelModel.id;

        //然后根据 这个tag  跳转到
        Intent intent = new Intent();
        intent.putExtra("tag", label);
        // The label id goes as a long extra, next to its name under "tag".
        intent.putExtra("id", id);
        intent.setClass(adapter.f(), CourseListByTagActivity.class);
        adapter.f().startActivity(intent);
    }

}
