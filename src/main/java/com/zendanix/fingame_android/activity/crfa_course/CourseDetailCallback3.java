/*
 * Handles the course detail reply for the video activity. On success it hides the quiz loading
 * view, shows the top layout and wraps the response. When both status and code are 0, it stores
 * the detail on the activity and binds it to the screen. On error code 1001 the top layout is
 * hidden and the quiz loading view is shown instead; loading is dismissed on both paths.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.view.View;

import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.crfa.DetailCourseResponse;
import com.zendanix.fingame_android.event2.CourseDetailResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;

class CourseDetailCallback3 extends DefaultApiCallback<DetailCourseResponse, CourseDetailResponse> {
    final CRFACourseVideoActivity activity;

    CourseDetailCallback3(CRFACourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SystemError error, String extra) {
        if (error.getCode() == 1001) {
            activity.topLayout.setVisibility(View.GONE);
            activity.quizLoadingHelper.show();
        }
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(DetailCourseResponse response, String extra) {
        activity.dismissLoading();
        activity.topLayout.setVisibility(View.VISIBLE);
        activity.quizLoadingHelper.hide();
        CourseDetailResponse detailResponse = new CourseDetailResponse(response.status, response.message);
        // A non-zero status skips everything below, so neither binding nor a toast happens.
        if (response.status == 0) {
            detailResponse.detail = response.object;
            if (detailResponse.code == 0) {
                activity.courseDetail = detailResponse.detail;
                // A null detail is still stored on the activity but is not bound.
                if (activity.courseDetail != null) {
                    activity.bindCourseDetail();
                }
            } else {
                // Codes other than 0 and -131 toast a text chosen from the response message and a
                // fixed failure string; -131 shows nothing.
                if (detailResponse.code != -131) {
                    String errors = StringFallbacks.firstNonEmpty(detailResponse.message, "获取视频信息失败");
                    ToastUtil.showToast(activity, errors);
                }
            }
        }
    }
}
