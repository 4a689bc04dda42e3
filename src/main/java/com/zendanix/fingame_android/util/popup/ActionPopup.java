/*
 * Shows a full-screen confirm/cancel popup whose window and views live in static fields, so
 * isShowing and dismiss always act on the most recently shown popup. show inflates the layout and
 * wires the caller's listener to confirm and cancel. It wires the package listeners to the
 * backdrop and the more item, and both of those just call dismiss. It then displays the window
 * centred and plays an entry animation on the action panel.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.ActionBar;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

public class ActionPopup {

    /**
     * Replaced on every show and null until the first show, which is why isShowing and dismiss
     * test it before use.
     */
    public static PopupWindow popupWindow;
    private static LinearLayout contentLayout;
    private static TextView confirmText;
    private static TextView cancelText;
    private static TextView moreText;

    public static void show(View parent, Context context, View.OnClickListener listener) {
        View content = LinearLayout.inflate(context, R.layout.popup_action, null);
        // MATCH_PARENT in both directions makes the window cover the screen, so taps beside the
        // action panel land on contentLayout; false leaves the window unfocusable.
        popupWindow = new PopupWindow(content, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        contentLayout = (LinearLayout)content.findViewById(R.id.content_layout);
        confirmText = (TextView) content.findViewById(R.id.confirm);
        cancelText = (TextView)content.findViewById(R.id.cancel);
        moreText = (TextView)content.findViewById(R.id.more);
        LinearLayout actionLayout = (LinearLayout)content.findViewById(R.id.action_layout);
        contentLayout.setOnClickListener(new ActionPopupCloseListener());
        moreText.setOnClickListener(new ActionPopupMoreListener());
        confirmText.setOnClickListener(listener);
        cancelText.setOnClickListener(listener);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The animation runs only on the action panel, so the full-screen backdrop appears at once
        // while the panel animates in.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.action_popup);
        actionLayout.startAnimation(animation);
    }

    /**
     * action popup is showing
     */
    public static boolean isShowing() {
        return popupWindow != null? popupWindow.isShowing(): false;
    }

    /**
     * dismiss
     */
    public static void dismiss() {
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
