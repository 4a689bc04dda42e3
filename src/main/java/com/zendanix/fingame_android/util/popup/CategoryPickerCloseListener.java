/*
 * Click handler for the cancel text; it closes whichever category picker window the latest show
 * stored.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;
import android.view.View.OnClickListener;

final class CategoryPickerCloseListener implements OnClickListener {
    @Override
    public void onClick(View v) {
        CategoryPicker.dismiss();
    }
}
