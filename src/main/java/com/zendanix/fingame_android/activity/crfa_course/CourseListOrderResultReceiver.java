/*
 * Handles a payment-result broadcast for CRFACourseListActivity, but only while payFlag is false.
 * It first sets payFlag, so later broadcasts are ignored until the flag is cleared. It then hides
 * the animated popup and either reloads the course list or opens the order-failure screen.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.util.popup.AnimatedPopup;

class CourseListOrderResultReceiver extends BroadcastReceiver {
    final CRFACourseListActivity activity;

    CourseListOrderResultReceiver(CRFACourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.payFlag) {
            activity.payFlag = true;

            AnimatedPopup.hide();

            // A missing successFlg defaults to -1, so only an explicit 1 reloads the list. For
            // example, 0 or an absent extra both open CRFACourseOrderDealFailActivity.
            int result = intent.getIntExtra("successFlg", -1);
            if (result == 1) {
                // loadMore is set to false before adapter.c reads it for the listCourses call.
                activity.loadMore = false;
                CourseApi.getInstance()
                        .listCourses(activity.courseId, activity.adapter.c(activity.loadMore), activity.adapter.j());
            } else {
                Intent i = new Intent();
                i.setClass(activity,
                        CRFACourseOrderDealFailActivity.class);
                activity.startActivity(i);
            }
        }
    }
}
