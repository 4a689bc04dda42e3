/*
 * Handles the course-detail reply for CourseVideoActivity. Status 0 with event code 0 shows the
 * content, hides quizLoader and the loading dialog, stores the detail and its chapterId, and calls
 * bindCourseData. Code -131, arriving either through onError or in the event, posts a retry
 * runnable that calls loadCourseDetail for the same courseId after 1000 ms. Error code 1001 hides
 * rootLayout and shows quizLoader instead.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.os.Handler;
import android.view.View;

import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.event2.CourseDetailResponse;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.crfa.DetailCourseResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;

class CourseDetailCallback2 extends DefaultApiCallback<DetailCourseResponse, CourseDetailResponse> {
    final CourseVideoActivity activity;
    final String courseId;

    CourseDetailCallback2(CourseVideoActivity activity, String courseId) {
        this.activity = activity;
        this.courseId = courseId;
    }

    @Override
    public void onError(SystemError error, String apiName) {
        int code = error.getCode();
        // Error codes other than 1001 and -131 fall through with no action.
        if (code == 1001) {
            activity.dismissLoading();
            activity.rootLayout.setVisibility(View.GONE);
            activity.quizLoader.show();
        } else if (code == -131) {
            new Handler().postDelayed(new CourseDetailRetryOnError(this), 1000);
        }
    }

    @Override
    public void onSuccess(DetailCourseResponse response, String apiName) {
        CourseDetailResponse event =
                new CourseDetailResponse(response.status, response.message);
        if (response.status == 0) {
            event.detail = response.object;
            if (event.code == 0) {
                activity.rootLayout.setVisibility(View.VISIBLE);
                activity.quizLoader.hide();
                activity.dismissLoading();

                activity.courseDetail = event.detail;
                // bindCourseData runs only when the server returned a non-null object, so a null
                // detail leaves the layout shown but unbound.
                if (activity.courseDetail != null) {
                    activity.chapterId = activity.courseDetail.chapterId;
                    activity.bindCourseData();
                }
            } else if (event.code == -131) {
                new Handler().postDelayed(new CourseDetailRetryTask2(this), 1000);
            } else {
                String errorText =
                        StringFallbacks.firstNonEmpty(event.message, "获取视频信息失败");
                ToastUtil.showToast(activity, errorText);
            }
        } else {
            // A non-zero status only dismisses the loading dialog and shows a toast; rootLayout
            // visibility is left as it was.
            activity.dismissLoading();
            // 错误提示
            String errorText =
                    StringFallbacks.firstNonEmpty(event.message, "获取视频信息失败");
            ToastUtil.showToast(activity, errorText);
        }
    }
}
