/*
 * Dismisses the PopupWindow given to its constructor when run; it must run on the UI thread, since
 * dismissing a PopupWindow removes its views from the window.
 */
package com.zendanix.fingame_android.util.popup;

import android.widget.PopupWindow;

class PopupDismissRunnable implements Runnable {
    final PopupAnimator helper;
    final PopupWindow popup;

    PopupDismissRunnable(PopupAnimator pAnimator, PopupWindow pPopup) {
        this.helper = pAnimator;
        this.popup = pPopup;
    }

    @Override
    public void run() {
        this.popup.dismiss();
    }
}
