/*
 * Shows a full-screen message dialog from message_layout in one of two forms and keeps its views
 * in static fields, so each show replaces the earlier state and hide() and isShowing() act on the
 * latest popup. show sets the title and button text, sends confirm clicks to the caller's listener
 * and keeps the feedback area hidden. showWithFlag keeps the layout's title and button text, makes
 * the confirm button close the popup itself, and shows the feedback area only when asked.
 * isShowing and hide need an earlier show call, because both read popupWindow.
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

public class MessagePopup {
    /**
     * Assigned by each show call and null until the first one.
     */
    public static PopupWindow popupWindow;

    private static LinearLayout container;

    private static TextView messageText;

    private static TextView confirmText;

    private static TextView titleText;

    private static Activity activity;

    /**
     * Title and buttonText go straight into the views. The caller's listener receives clicks from
     * the confirm button, the title and the feedback area, so it has to tell them apart by view.
     */
    public static void show(Activity activity, View parent, View.OnClickListener clickListener, String messageStr, String title, String buttonText) {
        MessagePopup.activity = activity;
        View content = LinearLayout.inflate(activity, R.layout.message_layout, null);
        popupWindow = new PopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);//允许点击外部消失
        titleText = (TextView) content.findViewById(R.id.title);
        titleText.setText(title);
        confirmText = (TextView) content.findViewById(R.id.confirm_text);
        confirmText.setText(buttonText);
        messageText = (TextView) content.findViewById(R.id.message_text);
        container = (LinearLayout) content.findViewById(R.id.container);
        LinearLayout feedbackContainer = (LinearLayout) content.findViewById(R.id.feedback_container);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        PopupAnimator popupAnimator = new PopupAnimator();
        popupAnimator.showScaleIn(container);
        messageText.setText(messageStr);
        // The feedback area stays hidden in this form, even though it gets the caller's listener
        // below.
        feedbackContainer.setVisibility(View.GONE);
        confirmText.setOnClickListener(clickListener);
        titleText.setOnClickListener(clickListener);
        feedbackContainer.setOnClickListener(clickListener);
    }

    public static void showWithFlag(Activity activity, View parent, View.OnClickListener clickListener, String messageStr, boolean showFlag) {
        MessagePopup.activity = activity;
        View content = LinearLayout.inflate(activity, R.layout.message_layout, null);
        popupWindow = new PopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);//允许点击外部消失
        titleText = (TextView) content.findViewById(R.id.title);
        confirmText = (TextView) content.findViewById(R.id.confirm_text);
        messageText = (TextView) content.findViewById(R.id.message_text);
        container = (LinearLayout) content.findViewById(R.id.container);
        LinearLayout feedbackContainer = (LinearLayout) content.findViewById(R.id.feedback_container);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        PopupAnimator popupAnimator = new PopupAnimator();
        popupAnimator.showScaleIn(container);
        messageText.setText(messageStr);
        // Here the confirm button closes the popup directly and never reaches the caller's
        // listener.
        confirmText.setOnClickListener(new MessageCloseClickListener());
        // When showFlag is true the feedback area is visible and forwards its clicks to the
        // caller; when false it is hidden.
        if (showFlag) {
            feedbackContainer.setVisibility(View.VISIBLE);
        } else {
            feedbackContainer.setVisibility(View.GONE);
        }
        titleText.setOnClickListener(clickListener);
        feedbackContainer.setOnClickListener(clickListener);
    }

    public static boolean isShowing() {
        // Needs an earlier show call, because popupWindow is null until then.
        return popupWindow.isShowing();
    }

    /**
     * Dismissal goes through PopupAnimator with the container that show scaled in.
     */
    public static void hide() {
        PopupAnimator popupAnimator = new PopupAnimator();
        popupAnimator.dismissWithDelay(popupWindow, container);
    }
}
