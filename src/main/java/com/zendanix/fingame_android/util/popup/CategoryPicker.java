/*
 * Shows a full-screen bottom sheet with two category options and a cancel row, and keeps the
 * single current window and its views in static fields. show inflates the layout and wires the
 * dismiss area and the cancel text to small listeners that call dismiss. It hands both options to
 * the caller's listener, then shows the window and slides the bottom container in.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

public class CategoryPicker {
    /**
     * Replaced on each show, so dismiss only reaches the window from the latest call.
     */
    public static PopupWindow popupWindow;
    private static LinearLayout dismissArea;
    private static LinearLayout optionOne;
    private static LinearLayout optionTwo;

    public static void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static void show(View targetView, Context context, OnClickListener listener) {
        View rootView = LinearLayout.inflate(context, R.layout.popup_category_container, null);

        // Created non-focusable, while setOutsideTouchable below allows touches outside the
        // window.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        popupWindow.setOutsideTouchable(true);

        dismissArea = (LinearLayout) rootView.findViewById(R.id.category_dismiss_area);
        optionOne = (LinearLayout) rootView.findViewById(R.id.category_select_one);
        optionTwo = (LinearLayout) rootView.findViewById(R.id.category_select_two);
        LinearLayout showContainer = (LinearLayout) rootView.findViewById(R.id.category_bottom_container);
        TextView cancelText = (TextView) rootView.findViewById(R.id.category_pick_cancel);

        dismissArea.setOnClickListener(new CategoryPickerBackListener());
        cancelText.setOnClickListener(new CategoryPickerCloseListener());

        // Both options share the caller's listener, which receives the clicked view and can tell
        // the two apart by its id.
        optionOne.setOnClickListener(listener);
        optionTwo.setOnClickListener(listener);

        popupWindow.showAtLocation(targetView, Gravity.CENTER, 0, 0);
        showContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_up_bottom));
    }
}
