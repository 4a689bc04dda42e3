/*
 * Relays the CourseApi.listNormalChapters reply as a ChapterListResponse on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.ChapterListResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.ListChaptersResponse;

import de.greenrobot.event.EventBus;

class ListChaptersHandler extends DefaultApiCallback<ListChaptersResponse, ChapterListResponse> {
    final CourseApi courseApi;

    ListChaptersHandler(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(ListChaptersResponse what, String tag) {

        ChapterListResponse event = new ChapterListResponse(what.status, what.message);
        // The chapter list is copied from the nested response object only when the event's code is
        // 0. Other codes post status and message with chapters not assigned here.
        if (event.code == 0) {
            event.chapters = what.object.chapters;
        }
        EventBus.getDefault().post(event);
    }

}
