/*
 * Holds a CropActivity reference and implements both callbacks of the crop library's listener
 * interface with empty bodies, so neither call does anything.
 */
package com.zendanix.fingame_android.activity;

class CropLoadListener implements com.isseiaoki.simplecropview.b.c {
    final CropActivity cropActivity;

    CropLoadListener(CropActivity activity) {
        super();
        cropActivity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
