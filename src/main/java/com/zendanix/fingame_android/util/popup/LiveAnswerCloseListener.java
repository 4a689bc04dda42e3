/*
 * Closes LiveAnswerPopup on click; show wires it to the close image.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class LiveAnswerCloseListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        LiveAnswerPopup.dismiss();
    }
}
