/*
 * Handles the course detail response for the activity. On success it shows the main layout, hides
 * the quiz panel, stores the detail and binds it. On code -131 it schedules a reload one second
 * later, and other failures show a toast. Error code 1001 hides the layout and shows the quiz
 * panel instead.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.os.Handler;
import android.view.View;

import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.crfa.DetailCourseResponse;
import com.zendanix.fingame_android.event2.CourseDetailResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;

class CourseDetailCallback extends DefaultApiCallback<DetailCourseResponse, CourseDetailResponse> {
    final CourseMP3Activity activity;
    /**
     * Id the request was made with; the delayed retry tasks read it so the repeat request targets
     * the same item.
     */
    final String chapterId;

    CourseDetailCallback(CourseMP3Activity activity, String chapterId) {
        this.activity = activity;
        this.chapterId = chapterId;
    }

    @Override
    public void onError(SystemError code, String message) {
        int errorCode = code.getCode();
        if (errorCode == 1001) {
            activity.dismissProgress();
            activity.rootLayout.setVisibility(View.GONE);
            activity.quizPanel.show();
            return;
        }

        if (errorCode == -131) {
            // new Handler() binds to the calling thread's looper, so this callback must run on a
            // looper thread; the retry fires after 1000 ms.
            new Handler().postDelayed(new CourseDetailRetryTask(this), 1000L);
        }
    }

    @Override
    public void onSuccess(DetailCourseResponse data, String message) {
        CourseDetailResponse detail = new CourseDetailResponse(data.status, data.message);
        if (data.status != 0) {
            activity.dismissProgress();
            String tip = StringFallbacks.firstNonEmpty(detail.message, "\u83b7\u53d6\u89c6\u9891\u4fe1\u606f\u5931\u8d25");
            ToastUtil.showToast(activity, tip);
            return;
        }

        detail.detail = data.object;
        if (detail.code == 0) {
            activity.rootLayout.setVisibility(View.VISIBLE);
            activity.quizPanel.hide();
            activity.dismissProgress();
            activity.courseDetail = detail.detail;
            // courseDetail is only bound when non-null; a null object still leaves the layout
            // visible and the progress dismissed.
            if (activity.courseDetail != null) {
                activity.chapterId = activity.courseDetail.chapterId;
                activity.bindCourseData();
            }
            return;
        }

        if (detail.code == -131) {
            new Handler().postDelayed(new CourseDetailReloadTask(this), 1000L);
            return;
        }

        String tip = StringFallbacks.firstNonEmpty(detail.message, "\u83b7\u53d6\u89c6\u9891\u4fe1\u606f\u5931\u8d25");
        ToastUtil.showToast(activity, tip);
    }
}
