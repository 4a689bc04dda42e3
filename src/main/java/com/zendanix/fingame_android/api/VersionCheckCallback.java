/*
 * Posts a VersionCheck event for a VersionCheckResponse on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.VersionCheck;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.VersionCheckResponse;
import de.greenrobot.event.EventBus;

class VersionCheckCallback extends DefaultApiCallback<VersionCheckResponse, VersionCheck> {
    final UserApi session;

    VersionCheckCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(VersionCheckResponse t, String tag) {
        VersionCheck versionCheckEvent = new VersionCheck(t.status, t.message);
        // The object is copied with no status check, so the event carries whatever the server
        // returned, even on failure.
        versionCheckEvent.versionCheck = t.object;
        EventBus.getDefault().post(versionCheckEvent);
    }
}
