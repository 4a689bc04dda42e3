/*
 * Implements a crop library interface for CropGImgActivity. It only stores the activity, and both
 * of its callback methods have empty bodies.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.net.Uri;

class CropLoadListener implements com.isseiaoki.simplecropview.b.d {
    final CropGImgActivity activity;

    CropLoadListener(CropGImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Uri uri) {
    }

    @Override
    public void b() {
    }
}
