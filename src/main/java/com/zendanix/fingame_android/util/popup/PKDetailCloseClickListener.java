/*
 * Closes the PK detail popup when clicked by calling PKDetailPopup.hide.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class PKDetailCloseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        PKDetailPopup.hide();
    }
}
