// Stand-in for PhotoPicker (com.foamtrace.photopicker.intent.PhotoPickerIntent): the Intent that opens the picker.
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    /** One image is picked (SINGLE): the only selection this picker has. */
    public void setSelectModel(SelectModel model) {
    }

    /** Whether the picker offers the camera too. */
    public void a(boolean showCamera) {
        putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
    }
}
