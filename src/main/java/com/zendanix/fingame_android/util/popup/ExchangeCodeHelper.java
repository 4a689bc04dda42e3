/*
 * Shows a focusable, full-screen popup for entering an exchange code, and keeps the window and its
 * views in public static fields that each show overwrites. The caller's listener handles the
 * confirm button, while the close icon and the cancel button reach dismiss through their own
 * listeners. The container scales in when the popup opens. dismiss hands the window and the
 * container to PopupAnimator for a delayed close.
 */
package com.zendanix.fingame_android.util.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

public class ExchangeCodeHelper {
    public static PopupWindow popupWindow;
    public static LinearLayout container;
    public static TextView confirmButton;
    public static EditText codeInput;
    public static TextView cancelButton;
    public static ImageView closeIcon;

    /**
     * Does nothing before the first show; after that it acts on the window from the latest show.
     */
    public static void dismiss() {
        if (popupWindow != null) {
            new PopupAnimator().dismissWithDelay(popupWindow, container);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void show(Context mContext, View targetView, OnClickListener listener) {
        View rootView = LinearLayout.inflate(mContext, R.layout.popup_exchange_code, null);

        // Focusable, so the code field can take keyboard input.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setOutsideTouchable(true);

        container = (LinearLayout) rootView.findViewById(R.id.exchange_code_container);
        codeInput = (EditText) rootView.findViewById(R.id.exchange_code_input);
        closeIcon = (ImageView) rootView.findViewById(R.id.exchange_close);
        confirmButton = (TextView) rootView.findViewById(R.id.exchange_confirm);
        cancelButton = (TextView) rootView.findViewById(R.id.exchange_cancel);

        confirmButton.setOnClickListener(listener);

        closeIcon.setOnClickListener(new ExchangeCodeCloseListener());
        cancelButton.setOnClickListener(new ExchangeCodeCancelListener());

        popupWindow.showAtLocation(targetView, Gravity.CENTER, 0, 0);
        new PopupAnimator().showScaleIn(container);
    }
}
