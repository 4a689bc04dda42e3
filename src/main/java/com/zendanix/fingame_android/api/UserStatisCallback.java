/*
 * Converts a UserStatisResponse into a UserStatisResponse2 event and posts it on the default
 * EventBus. It fills statis from response.object when the event code is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.UserStatisResponse2;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.UserStatisResponse;
import de.greenrobot.event.EventBus;

class UserStatisCallback extends DefaultApiCallback<UserStatisResponse, UserStatisResponse2> {
    final CourseApi courseApi;

    UserStatisCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(UserStatisResponse response, String tag) {
        UserStatisResponse2 event = new UserStatisResponse2(response.status, response.message);
        // The payload is copied as it is, so a null object on success arrives as a null statis.
        if (event.code == 0) {
            event.statis = response.object;
        }
        EventBus.getDefault().post(event);
    }
}
