/*
 * Shows a centered two-button dialog from a fixed layout. The dialog and its two button views are
 * kept in statics, so a listener can tell which button fired by comparing the clicked view with
 * confirmButton or cancelButton. showDialog reuses the dialog for the same owner activity and
 * builds a new one otherwise, and dismissDialog closes it and drops the reference.
 */
package com.zendanix.fingame_android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

/**
 * One dialog and its buttons live in statics. The dialog is reused while the same activity calls
 * showDialog, until dismissDialog clears it.
 */
public class DialogHelper {
    private static AlertDialog dialog;
    public static TextView confirmButton;
    public static TextView cancelButton;

    /**
     * 显示双按钮对话框
     *
     * @param context 上下文
     */
    public static void showDialog(Context context, View.OnClickListener listener, String content, String cancelBtnName, String confirmBtnName) {
        // 创建dialog
        if (dialog == null || dialog.getOwnerActivity() != context) {
            // A non-Activity context leaves the owner unset, so the next call will rebuild the
            // dialog.
            dialog = new AlertDialog.Builder(context).create();
            if (context instanceof Activity) dialog.setOwnerActivity((Activity) context);
        }
        // 点击对话框外部不消失。有确定和取消按钮可以点击
        dialog.setCanceledOnTouchOutside(false);

        // 设置上下左右居中
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        // show() comes before setContentView because AlertDialog installs its own content when
        // shown, which would replace a layout set earlier.
        dialog.show();

        // 设置自定义alertDialog显示的具体布局
        dialog.getWindow().setContentView(R.layout.dialog_sys_setting_logout);
        // The layout is inflated anew on each call, so a cancel button hidden by an earlier call
        // starts visible again.
        confirmButton = (TextView) dialog.getWindow().findViewById(R.id.confirm_btn);
        cancelButton = (TextView) dialog.getWindow().findViewById(R.id.cancel_btn);

        View line_vertical = dialog.findViewById(R.id.line_vertical);
        TextView contentTextView = (TextView) dialog.getWindow().findViewById(R.id.content_tv);

        confirmButton.setText(confirmBtnName);

        // An empty or null name gives a single-button dialog, with the divider hidden too.
        if (TextUtils.isEmpty(cancelBtnName)) {
            cancelButton.setVisibility(View.GONE);
            line_vertical.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelBtnName);
        }

        contentTextView.setText(content);

        // Both buttons share one listener, and neither click dismisses the dialog here.
        confirmButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
