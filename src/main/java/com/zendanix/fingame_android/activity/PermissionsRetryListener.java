/*
 * A dialog button handler that opens the app's settings through
 * PermissionsActivity.openAppSettings. It does not finish the activity.
 */
package com.zendanix.fingame_android.activity;

import android.content.DialogInterface;

class PermissionsRetryListener implements DialogInterface.OnClickListener {
    final PermissionsActivity permissionsActivity;

    PermissionsRetryListener(PermissionsActivity activity) {
        super();
        permissionsActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int v) {
        permissionsActivity.openAppSettings();
    }
}
