/*
 * Click handler for the sheet's dismiss area; it closes the current category picker window.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;
import android.view.View.OnClickListener;

final class CategoryPickerBackListener implements OnClickListener {
    @Override
    public void onClick(View v) {
        CategoryPicker.dismiss();
    }
}
