/*
 * Lets the parent of course_my_add_detail_zz intercept touches again on every touch event. It
 * returns false, so the touched view still gets the event as usual.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.view.MotionEvent;
import android.view.View;

import com.zendanix.fingame_android.R;

/**
 * 触摸监听器，充当透传：每次触摸时恢复父布局拦截触摸事件的能力，不消耗事件。
 */
class CourseMyAddDetailScrollReleaseListener implements View.OnTouchListener {
    final CourseMyAddDetailEditActivity activity;

    CourseMyAddDetailScrollReleaseListener(CourseMyAddDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // This clears any earlier disallow request, such as the one CourseMyAddDetailTouchListener
        // makes on ACTION_MOVE.
        activity.findViewById(R.id.course_my_add_detail_zz).getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
