/*
 * Republishes a UserCrfaProgressResponse as a UserCrfaProgressResponse2 on the default EventBus,
 * copying the progress object across only when the status is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.UserCrfaProgressResponse2;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.UserCrfaProgressResponse;
import de.greenrobot.event.EventBus;

class UserCrfaProgressCallback extends DefaultApiCallback<UserCrfaProgressResponse, UserCrfaProgressResponse2> {
    final CourseApi courseApi;

    UserCrfaProgressCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(UserCrfaProgressResponse response, String tag) {
        UserCrfaProgressResponse2 event = new UserCrfaProgressResponse2(response.status, response.message);
        // For any non-zero status, progress is not assigned, but the status and message still
        // reach subscribers so they can tell failure from success.
        if (response.status == 0) {
            event.progress = response.object;
        }
        EventBus.getDefault().post(event);
    }
}
