/*
 * Click handler that empties its EditText and hides the clicked view, which keeps its layout space
 * because INVISIBLE is used; InputUtil attaches it to clear buttons.
 */
package com.zendanix.fingame_android.util;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
    final EditText editText;

    ClearTextClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.getText().clear();
        v.setVisibility(View.INVISIBLE);
    }
}
