/*
 * Implements another crop library interface for CropGImgActivity. It only stores the activity, and
 * both callbacks have empty bodies.
 */
package com.zendanix.fingame_android.activity.crfa_course;

class CropStateListener implements com.isseiaoki.simplecropview.b.c {
    final CropGImgActivity activity;

    CropStateListener(CropGImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
