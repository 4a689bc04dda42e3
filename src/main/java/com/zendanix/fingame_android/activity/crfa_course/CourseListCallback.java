/*
 * Turns the result of a course-list request into updates on CourseListByTagActivity: its refresh
 * layout, content visibility, loading helper, empty view, recycler-view load state and adapter.
 * Both callbacks call refreshLayout.a() first. onSuccess then branches on the response code and on
 * the activity's loadingMore flag.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.view.View;

import com.zendanix.fingame_android.event2.NormalCourseDetailResponse;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.crfa.ListNormalCoursesResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;

import java.util.List;

class CourseListCallback extends DefaultApiCallback<ListNormalCoursesResponse, NormalCourseDetailResponse> {
    final CourseListByTagActivity activity;

    CourseListCallback(CourseListByTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SystemError error, String requestId) {
        activity.refreshLayout.a();
        // Only error code 1001 hides the content and shows the loading helper. Any other error
        // changes nothing beyond the refresh-layout call.
        if (error.getCode() == 1001){
            activity.contentLayout.setVisibility(View.GONE);
            activity.loadingHelper.show();
        }
    }

    @Override
    public void onSuccess(ListNormalCoursesResponse data, String requestId) {
        activity.refreshLayout.a();
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.loadingHelper.hide();
        // The code and message checked below are read from this wrapper, built from data.status
        // and data.message.
        NormalCourseDetailResponse courseListResponse = new NormalCourseDetailResponse(data.status,data.message);
        if (courseListResponse.code == 0){
            courseListResponse.normalCourse = data.object;
            List<CourseModel> courseModels = courseListResponse.normalCourse.courseList;
            // On a first load, the empty view is updated even when the list is empty. On a
            // load-more, an empty page marks the list finished instead of touching the empty view.
            if (!activity.loadingMore){
                activity.updateEmptyView(courseModels);
                if (courseModels.size() > 0){
                    activity.recyclerView.setLoadCompleteState();
                    activity.adapter.a(courseModels,activity.loadingMore);
                }

            } else {
                if (courseModels.size() > 0){
                    activity.recyclerView.setLoadCompleteState();
                    activity.adapter.a(courseModels,activity.loadingMore);
                } else {
                    activity.recyclerView.setLoadFinishState();
                }
            }
        } else if (courseListResponse.code != -131){
            String string = StringFallbacks.firstNonEmpty(courseListResponse.message, "获取数据失败失败");
            ToastUtil.showToast(activity,string);
        }
    }
}
