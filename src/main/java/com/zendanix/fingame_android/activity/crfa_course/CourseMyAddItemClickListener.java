/*
 * Switches CourseMyAddActivity to the tab whose index was fixed when this listener was built.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.view.View;

/**
 * 选项卡头部的点击监听，点击即切换到对应索引的页签。
 */
class CourseMyAddItemClickListener implements View.OnClickListener {
    final CourseMyAddActivity activity;
    final int position;

    CourseMyAddItemClickListener(CourseMyAddActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.selectTab(position);
    }
}
