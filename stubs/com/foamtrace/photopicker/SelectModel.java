// Stand-in for PhotoPicker (com.foamtrace.photopicker.SelectModel): how many images the picker returns.
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE
}
