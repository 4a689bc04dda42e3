package com.zendanix.fingame_android.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinning wait dialog with one line of text (setMessage) shown while a request runs.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
