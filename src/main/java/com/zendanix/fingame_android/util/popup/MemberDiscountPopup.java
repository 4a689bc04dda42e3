/*
 * Shows a full-screen member discount prompt and keeps its views in static fields, so each show
 * replaces the last one and hide() acts on the most recent popup. show must run before hide,
 * because hide reads the window and container that show assigns. The cancel text closes the popup,
 * and the discount text passes clicks to the caller's listener.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

public class MemberDiscountPopup {

    public static PopupWindow popupWindow;

    private static LinearLayout container;

    private static TextView discountText;

    private static TextView cancelText;

    private static TextView titleText;

    private static Activity activity;

    /**
     * Passes the window and the container that show scaled in to PopupAnimator, which carries out
     * the dismissal.
     */
    public static void hide() {
        PopupAnimator popupAnimator = new PopupAnimator();
        popupAnimator.dismissWithDelay(popupWindow, container);
    }

    public static void show(Activity activity, View parent, View.OnClickListener clickListener, String title, int stage) {
        MemberDiscountPopup.activity = activity;
        View content = LinearLayout.inflate(activity, R.layout.member_discount_layout, null);
        popupWindow = new PopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);//允许点击外部消失
        discountText = (TextView) content.findViewById(R.id.discount_text);
        cancelText = (TextView) content.findViewById(R.id.cancel_text);
        titleText = (TextView) content.findViewById(R.id.title);
        container = (LinearLayout) content.findViewById(R.id.container);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        PopupAnimator popupAnimator = new PopupAnimator();
        popupAnimator.showScaleIn(container);
        titleText.setText(title);
        // A stage of 8 produces the text "会员8折购买".
        discountText.setText("会员" + stage + "折购买");
        cancelText.setOnClickListener(new MemberDiscountCloseClickListener());
        // The caller's listener decides what a purchase tap does; this class does not close the
        // popup for it.
        discountText.setOnClickListener(clickListener);
    }
}
