/*
 * Converts a course-list reply into a CourseListResponse event for EventBus subscribers, keeping
 * the status and message of every reply.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseListResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.ListCoursesResponse;
import de.greenrobot.event.EventBus;

class ListCoursesCallback extends DefaultApiCallback<ListCoursesResponse, CourseListResponse> {

    final CourseApi owner;

    ListCoursesCallback(CourseApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ListCoursesResponse object, String message) {
        CourseListResponse response = new CourseListResponse(object.status, object.message);

        // The list is copied only on status 0; any other status leaves courseList at whatever the
        // event's constructor sets.
        if (object.status == 0) {
            response.courseList = object.object;
        }

        EventBus.getDefault().post(response);
    }

}
