/*
 * Click handler for the cancel text; it closes the current image picker.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;
import android.view.View.OnClickListener;

final class ImagePickerCloseListener implements OnClickListener {
    @Override
    public void onClick(View v) {
        ImagePicker.dismiss();
    }
}
