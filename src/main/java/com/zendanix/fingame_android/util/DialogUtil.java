/*
 * Shows a centred confirm/cancel popup built from popup_common_layout, with the title and button
 * texts given on each call. The buttons from the latest showDialog call are kept in static fields.
 * Both buttons share one listener, so the listener must tell them apart by the clicked view.
 * dismissDialog and the dialog's own dismiss listener both clear the shared dialog field.
 */
package com.zendanix.fingame_android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

public class DialogUtil {
    /**
     * Point to the views of the most recent showDialog call and are replaced on each call.
     */
    public static TextView confirmButton;
    public static TextView cancelButton;
    /**
     * One shared dialog is reused by showDialog while it is showing. Once it is closed, the next
     * call builds a new one with that call's Context.
     */
    private static AlertDialog mAlertDialog;

    public static void dismissDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    public static void showDialog(Context context, View.OnClickListener listener, CharSequence title, String cancel, String confirm) {
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            mAlertDialog = new AlertDialog.Builder(context).create();
            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The field is cleared only if the dismissed dialog is still the shared one,
                    // so dismissing an older dialog does not drop a newer one.
                    if (mAlertDialog == dialog) {
                        mAlertDialog = null;
                    }
                }
            });
        }
        // When a dialog is already showing it is reused, and this call replaces its layout, texts
        // and listeners.
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        mAlertDialog.getWindow().setAttributes(params);
        // 先显示对话框，再设置内容布局
        mAlertDialog.show();
        // setContentView replaces the whole default AlertDialog content, so the three views below
        // come from popup_common_layout.
        mAlertDialog.getWindow().setContentView(R.layout.popup_common_layout);
        confirmButton = (TextView) mAlertDialog.getWindow().findViewById(R.id.tv_confirm);
        cancelButton = (TextView) mAlertDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView textView = mAlertDialog.getWindow().findViewById(R.id.txt_title);
        confirmButton.setText(confirm);
        cancelButton.setText(cancel);
        textView.setText(title);
        confirmButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);

    }
}
