/*
 * Posts the reply to a chapter-list request as a ChapterProgressResponse on the default EventBus,
 * splitting the reply's object into the chapter list and the user's progress.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.ChapterProgressResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.ListChaptersResponse;

import de.greenrobot.event.EventBus;

class ListChaptersCallback extends DefaultApiCallback<ListChaptersResponse, ChapterProgressResponse> {

    final CourseApi owner;

    ListChaptersCallback(CourseApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ListChaptersResponse response, String body) {
        ChapterProgressResponse result = new ChapterProgressResponse(response.status, response.message);

        // The reply's object is read only when status is 0; on other statuses it is never touched,
        // so both chapters and userProgress stay unset.
        if (response.status == 0) {
            result.chapters = response.object.chapters;
            result.userProgress = response.object.userProgress;
        }
        EventBus.getDefault().post(result);
    }
}
