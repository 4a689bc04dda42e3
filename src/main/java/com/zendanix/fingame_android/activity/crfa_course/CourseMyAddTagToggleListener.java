/*
 * Toggles one tag between selected and unselected and keeps activity.selectedFlags matched to
 * activity.tagViews by index. Selecting sets the highlighted background, white text and a " ×"
 * suffix. Unselecting removes the suffix and restores the normal background and orange text.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

/**
 * 标签点击监听器：切换选中状态与配色。
 *
 * 逻辑：
 * - 未选中：设置选中背景与白色字体；记录状态为选中。
 * - 已选中：设置普通背景与橙色字体；记录状态为未选中。
 * - 状态同步至 selectedFlags 列表，保持与 tagViews 的下标一致。
 */
class CourseMyAddTagToggleListener implements View.OnClickListener {
    final CourseMyAddTagActivity activity;
    final TextView view;

    CourseMyAddTagToggleListener(CourseMyAddTagActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The index is looked up on each click, so it stays right after tags are added, as long as
        // selectedFlags changes at the same positions as tagViews.
        int index = activity.tagViews.indexOf(view);
        if (!activity.selectedFlags.get(index)) {
            view.setBackgroundResource(R.drawable.background_course_my_add_tag_selected);
            view.setTextColor(Color.parseColor("#ffffff"));
            activity.selectedFlags.set(index, true);
            view.setText(view.getText() + " ×");
        } else {
            activity.selectedFlags.set(index, false);
            view.setText(view.getText().toString().replace(" ×", ""));
            view.setBackgroundResource(R.drawable.course_my_add_tag_item_bg);
            view.setTextColor(Color.parseColor("#f4501d"));
        }
    }
}
