/*
 * Tells a tap from a scroll inside a nested scroll view, using the activity's lastX, downX, lastY
 * and downY fields. ACTION_DOWN stores the start time and position, and each ACTION_MOVE adds the
 * distance moved. ACTION_UP then either swallows the gesture or opens
 * CourseMyAddDetailBriefActivity with briefText.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * 嵌套 ScrollView 的触摸监听器。目标是区分用户意图：
 * - 短距离或快速的触摸视为点击事件，跳转到简介编辑页；
 * - 超过阈值则视为滚动，消耗事件不跳转。
 *
 * 原理简述：
 * - 在 ACTION_DOWN 记录时间戳与起始坐标，并重置位移累计；
 * - 在 ACTION_MOVE 通过累加坐标差判断是否发生了较大位移，以决定是否拦截点击；
 * - 在 ACTION_UP 根据总位移与时间差判断是否视为一次纯点击，若是则启动编辑页。
 */
class CourseMyAddDetailTouchListener implements View.OnTouchListener {
    final CourseMyAddDetailEditActivity activity;

    CourseMyAddDetailTouchListener(CourseMyAddDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  // 手指按下时，记录时间与坐标并重置位移累计
                activity.lastClickTime = System.currentTimeMillis();
                // lastX holds the latest X and downX the latest Y; lastY and downY hold the
                // running horizontal and vertical distances.
                activity.lastX = event.getX();
                activity.downX = event.getY();
                activity.lastY = 0;
                activity.downY = 0;
                break;
            // 当手指离开时
            case MotionEvent.ACTION_UP:
                // 越滑动, lastY越大.
                long duration = System.currentTimeMillis() - activity.lastClickTime;
                // A gesture counts as a scroll only if it lasted over 50 ms and moved over 20 px
                // on either axis. A 200 ms touch with 35 px of travel returns true, while a 40 ms
                // touch opens the editor whatever its travel.
                if (duration > 50 && (activity.lastY > 20 || activity.downY > 20)) {
                    return true;
                }
                Intent intent = new Intent();
                intent.putExtra("brief", activity.briefText);
                intent.setClass(activity, CourseMyAddDetailBriefActivity.class);
                activity.startActivityForResult(intent, 102);
                break;
            // 当手指滑动的时候
            case MotionEvent.ACTION_MOVE:
                // 阻止父布局拦截触摸事件
                view.getParent().requestDisallowInterceptTouchEvent(true);

                System.out.println("触摸了第2个ScrollView");
                // Absolute deltas are summed, so 15 px down and then 15 px back up totals 30 px.
                activity.lastY = activity.lastY + Math.abs(event.getX() - activity.lastX);
                activity.downY = activity.downY + Math.abs(event.getY() - activity.downX);
                activity.lastX = event.getX();
                activity.downX = event.getY();
                break;
        }
        // Returning false leaves every event except a swallowed ACTION_UP to the view's own
        // handling.
        return false;
    }
}
