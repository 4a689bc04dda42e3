/*
 * Shows a share menu with four option cells dropped from a parent view, and keeps the window in a
 * static field so isShowing and dismiss act on the latest menu. Clicks on the options go to the
 * caller's listener, which can tell them apart by view id. A tap on the menu layout outside the
 * cells closes the menu. Unlike the scale-in popups in this package, it uses the ShareMenuStyle
 * window animation and closes without a delayed animation.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zendanix.fingame_android.R;

public class ShareMenuPopup {

    /**
     * Null until the first show, so isShowing needs an earlier show call.
     */
    public static PopupWindow popupWindow;

    private static ImageView option1Icon;
    private static ImageView option2Icon;
    private static ImageView option3Icon;
    private static ImageView option4Icon;

    private static LinearLayout menuLayout;

    public static void show(Context context, View parent, View.OnClickListener clickListener, int gravity) {
        View content = LinearLayout.inflate(context, R.layout.share_layout, null);
        popupWindow = new PopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);//允许点击外部消失
        FrameLayout option1Container = (FrameLayout) content.findViewById(R.id.option_1_container);
        FrameLayout option2Container = (FrameLayout) content.findViewById(R.id.option_2_container);
        FrameLayout option3Container = (FrameLayout) content.findViewById(R.id.option_3_container);
        FrameLayout option4Container = (FrameLayout) content.findViewById(R.id.option_4_container);
        option1Icon = (ImageView) content.findViewById(R.id.option_1_icon);
        option2Icon = (ImageView) content.findViewById(R.id.option_2_icon);
        option3Icon = (ImageView) content.findViewById(R.id.option_3_icon);
        option4Icon = (ImageView) content.findViewById(R.id.option_4_icon);
        menuLayout = (LinearLayout) content.findViewById(R.id.menu_layout);
        option2Container.setOnClickListener(clickListener);
        option3Container.setOnClickListener(clickListener);
        option4Container.setOnClickListener(clickListener);
        option1Container.setOnClickListener(clickListener);
        // Tapping the menu layout itself closes the menu; taps inside an option container are
        // taken by that container's click handler.
        menuLayout.setOnClickListener(new ShareMenuCloseClickListener());
        // This is set before showAsDropDown so that the style applies to this showing.
        popupWindow.setAnimationStyle(R.style.ShareMenuStyle);
        // Places the window 4 pixels right of and 4 pixels below the parent's bottom-left corner.
        popupWindow.showAsDropDown(parent, 4, 4);
    }

    public static boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Dismisses at once, and does nothing before the first show.
     */
    public static void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
