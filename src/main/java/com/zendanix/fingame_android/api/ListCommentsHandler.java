/*
 * Relays CourseApi.listCourseComments replies as CommentListResponse events on the default
 * EventBus, both on success and for one specific error code.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CommentListResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.crfa.ListCourseCommentsResponse;

import de.greenrobot.event.EventBus;

class ListCommentsHandler extends DefaultApiCallback<ListCourseCommentsResponse, CommentListResponse> {
    final CourseApi courseApi;
    ListCommentsHandler(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onError(SystemError err, String tag) {

        // The inherited handling always runs first. Afterwards only the -131 code produces an
        // event, with a fixed message, and every other error posts nothing, so subscribers get no
        // reply for those.
        super.onError(err, tag);
        // -131: the same request was sent again
        if(err.getCode() == -131){
            CommentListResponse event = new CommentListResponse(-131, "请不要重复请求");
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onSuccess(ListCourseCommentsResponse what, String tag) {

        CommentListResponse event = new CommentListResponse(what.status, what.message);
        // Comments are attached only at status 0.
        if(what.status == 0){
            event.comments = what.object;
        }
        EventBus.getDefault().post(event);
    }

}
