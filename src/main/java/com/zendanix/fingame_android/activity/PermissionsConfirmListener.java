/*
 * A dialog button handler that sets result code 1 on PermissionsActivity and finishes it, so the
 * caller receives that code. The dialog and button arguments are ignored.
 */
package com.zendanix.fingame_android.activity;

import android.content.DialogInterface;

class PermissionsConfirmListener implements DialogInterface.OnClickListener {
    final PermissionsActivity permissionsActivity;

    PermissionsConfirmListener(PermissionsActivity activity) {
        super();
        permissionsActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int v) {
        permissionsActivity.setResult(1);
        permissionsActivity.finish();
    }
}
