/*
 * Holds one shared popup window slot; isShowing reports false while the slot is unset.
 */
package com.zendanix.fingame_android.util.popup;

import android.widget.PopupWindow;

public class PopupHolder {

    public static PopupWindow popupWindow;

    /**
     * popup is showing
     */
    public static boolean isShowing() {
        return popupWindow != null? popupWindow.isShowing(): false;
    }
}
