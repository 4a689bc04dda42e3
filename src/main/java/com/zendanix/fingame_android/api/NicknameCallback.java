/*
 * Wraps the random-nickname reply in a StringHolder event, copying the status, the message and the
 * reply's object as its text, and posts it on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.StringHolder;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.NicknameResponse;

import de.greenrobot.event.EventBus;

class NicknameCallback extends DefaultApiCallback<NicknameResponse, StringHolder> {

    @Override
    public void onSuccess(NicknameResponse t, String method) {
        final StringHolder evt = new StringHolder(t.status, t.message);
        evt.text = t.object;
        EventBus.getDefault().post(evt);
    }
}
