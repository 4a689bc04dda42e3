/*
 * Closes QuizDetailPopup on click; it is wired to the popup's close button.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class QuizDetailCloseListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        QuizDetailPopup.dismiss();
    }
}
