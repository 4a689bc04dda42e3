/*
 * Shows a full-screen, centred message popup whose ok and cancel buttons both report to the
 * caller's listener. Any type other than 2 leaves the hint layout as the layout file defines it.
 * dismiss shrinks the action frame with PopupAnimator and hands the window over once the
 * animation's 200 ms have passed.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.ActionBar;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

public class TipPopup {

    public static PopupWindow popupWindow;
    private static TextView okButton;
    private static TextView cancelButton;
    private static TextView messageText;
    private static LinearLayout hintLayout;
    private static FrameLayout actionLayout;

    /**
     * tip popup; type 2 hides the hint layout
     */
    public static void show(int type, String message, View parent, Context context, View.OnClickListener listener) {
        View content = LinearLayout.inflate(context, R.layout.popup_tip, null);
        popupWindow = new PopupWindow(content, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        okButton = (TextView) content.findViewById(R.id.ok);
        cancelButton = (TextView) content.findViewById(R.id.cancel);
        messageText = (TextView) content.findViewById(R.id.message);
        hintLayout = (LinearLayout) content.findViewById(R.id.hint);
        actionLayout = (FrameLayout) content.findViewById(R.id.action);
        // Both buttons share one listener, so the caller must tell them apart by the clicked view.
        okButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        messageText.setText(message);
        if(type == 2) {
            hintLayout.setVisibility(View.GONE);
        }
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * popup is showing
     */
    public static boolean isShowing() {
        return popupWindow != null? popupWindow.isShowing(): false;
    }

    /**
     * dismiss the popup with animation
     */
    public static void dismiss() {
        // Shrinks the action frame before closing; if no popup was ever shown, popupWindow is
        // still null and nothing happens.
        new PopupAnimator().dismissWithDelay(popupWindow, actionLayout);
    }
}
