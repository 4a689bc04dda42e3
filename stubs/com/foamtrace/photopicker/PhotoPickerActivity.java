// Stand-in for PhotoPicker (com.foamtrace.photopicker): the picker screen. It picks one of the device's images the
// same way as the MultiImageSelector stand-in and returns its path in the "select_result" string list extra.
package com.foamtrace.photopicker;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PhotoPickerActivity extends MultiImageSelectorActivity {
}
