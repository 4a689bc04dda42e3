/*
 * Keeps a CropActivity reference and implements the crop library's two-method listener, including
 * a(Uri), with empty bodies, so both calls have no effect.
 */
package com.zendanix.fingame_android.activity;

import android.net.Uri;

class CropUriListener implements com.isseiaoki.simplecropview.b.d {
    final CropActivity cropActivity;

    CropUriListener(CropActivity activity) {
        super();
        cropActivity = activity;
    }

    @Override
    public void a(Uri uri) {
    }

    @Override
    public void b() {
    }
}
