/*
 * Handles the result of a call-permission request from ResetWithdrawPasswordCheckActivity. When
 * granted, it dials the activity's servicePhone through an ACTION_CALL intent, unless the device
 * reports no phone type. When denied, it shows a toast instead.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.anthonycr.grant.PermissionsResultAction;
import com.zendanix.fingame_android.util.ToastUtil;

class ResetWithdrawCallPermission extends PermissionsResultAction {

    /**
     * Serves as the Context for the telephony lookup and toasts, and supplies the service number.
     */
    final ResetWithdrawPasswordCheckActivity activity;

    ResetWithdrawCallPermission(ResetWithdrawPasswordCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // servicePhone is read when the grant arrives, so whatever value the activity holds at
        // that moment is dialed.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.servicePhone));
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
