/*
 * Click handler for the sheet's dismiss area; it closes the current image picker.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;
import android.view.View.OnClickListener;

final class ImagePickerBackListener implements OnClickListener {
    @Override
    public void onClick(View v) {
        ImagePicker.dismiss();
    }
}
