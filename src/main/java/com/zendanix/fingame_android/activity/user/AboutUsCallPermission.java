/*
 * Handles the result of a phone-call permission request made from AboutUsActivity. When the
 * permission is granted it builds an ACTION_CALL intent for a fixed tel: number and starts it
 * through the activity. When it is denied it shows a toast instead.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.anthonycr.grant.PermissionsResultAction;
import com.zendanix.fingame_android.util.ToastUtil;

class AboutUsCallPermission extends PermissionsResultAction {

    /**
     * Serves as the Context for the telephony service and for toasts, and starts the call intent.
     */
    final AboutUsActivity activity;

    AboutUsCallPermission(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
                // Unlike the other call callbacks, the number here is a literal and is not read
                // from the activity.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-00000000"));
                final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                // Devices without telephony only show a toast; others start the call intent.
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    ToastUtil.showToast(activity, "当前设备不支持拨打电话");
                } else {
                    activity.startActivity(callIntent);
                }

    }

    @Override
    public void onDenied(String permission) {
            ToastUtil.showToast(activity, "由于未授权拨打电话功能，您将无法在app内直接拨打客服电话");
    }
}
