/*
 * Receives the self profile from the Tencent IM SDK and copies it into the manager's shared
 * profile, then reports to the caller's callback, which may be null.
 */
package com.zendanix.fingame_android.chat;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

class ProfileCallback implements TIMValueCallBack {
    final ChatUserManager manager;
    final ResultCallback callback;

    ProfileCallback(ChatUserManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        onProfileLoaded((TIMUserProfile) o);
    }

    public void onProfileLoaded(TIMUserProfile res) {
        Log.e(manager.tag, "queryUserInfo  success!");
        manager.profile.userId = res.getIdentifier();
        // An empty nickname falls back to the identifier, so after a successful load nickname is
        // blank only if the identifier is.
        if (TextUtils.isEmpty(res.getNickName())) {
            manager.profile.nickname = res.getIdentifier();
        } else {
            manager.profile.nickname = res.getNickName();
        }
        manager.profile.faceUrl = res.getFaceUrl();
        manager.profile.signature = res.getSelfSignature();
        manager.profile.gender = res.getGender();
        manager.profile.location = res.getLocation();
        // loadState is set only after every field is copied, and the callback then gets code 0
        // with a null message.
        manager.profile.loadState = 0;
        if (callback != null) {
            callback.onResult(0, null);
        }
    }

    @Override
    public void onError(int code, String desc) {
        // On failure the profile is left as it was, and the SDK code and description pass straight
        // through.
        Log.e(manager.tag, "queryUserInfo  failed  , " + code + " : " + desc);
        if (callback != null) {
            callback.onResult(code, desc);
        }
    }
}
