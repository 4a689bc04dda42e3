/*
 * Relays CourseApi.getChapterDetail replies as AlbumDetailResponse2 events on the default
 * EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.AlbumDetailResponse2;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.AlbumDetailResponse;

import de.greenrobot.event.EventBus;

class ChapterDetailHandler extends DefaultApiCallback<AlbumDetailResponse, AlbumDetailResponse2> {
    final CourseApi courseApi;

    ChapterDetailHandler(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(AlbumDetailResponse what, String tag) {

        AlbumDetailResponse2 event = new AlbumDetailResponse2(what.status, what.message);
        // The album detail payload is attached only when the event's code is 0. Any other code
        // posts the status and message with albumDetail not assigned by this handler.
        if (event.code == 0) {
            event.albumDetail = what.object;
        }
        EventBus.getDefault().post(event);
    }

}
