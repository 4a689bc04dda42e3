/*
 * Handles the user-info reply by posting a UserInfoHolder event. On status zero it first persists
 * the info through UserApi.saveUserInfo and attaches it to the event.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.UserInfoHolder;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.UserInfoResponse;

import de.greenrobot.event.EventBus;

class UserInfoCallback extends DefaultApiCallback<UserInfoResponse, UserInfoHolder> {

    @Override
    public void onSuccess(UserInfoResponse t, String method) {
        final UserInfoHolder evt = new UserInfoHolder(t.status, t.message);
        if(t.status == 0) {
            // Stored so that UserApi.getUserInfo can read it back later without another request.
            UserApi.saveUserInfo(t.object);
            evt.userInfo = t.object;
        }
        EventBus.getDefault().post(evt);
    }
}
