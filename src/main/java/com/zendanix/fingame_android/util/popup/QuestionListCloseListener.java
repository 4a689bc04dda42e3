/*
 * Closes QuestionListPopup on click; it is wired to the popup's back image.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class QuestionListCloseListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        QuestionListPopup.dismiss();
    }
}
