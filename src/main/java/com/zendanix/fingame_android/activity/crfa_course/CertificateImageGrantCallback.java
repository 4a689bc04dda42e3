/*
 * Saves the bundled certificate picture once permission is granted. It decodes
 * R.drawable.image_test_card from the activity's resources and passes the Bitmap to
 * ImageSaver.saveBitmap. A denial does nothing.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.anthonycr.grant.PermissionsResultAction;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.util.ImageSaver;

/**
 * CRFA 证书图片的权限申请回调（权限授予后执行）。
 *
 * 逻辑：
 * - 授予：
 *   1. 从资源中取出证书图片并解码为 Bitmap；
 *   2. 调用 ImageSaver.saveBitmap 保存图片。
 * - 拒绝：不做处理。
 */
class CertificateImageGrantCallback extends PermissionsResultAction {
    final CRFACertificateLevel1ImageActivity activity;

    CertificateImageGrantCallback(CRFACertificateLevel1ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // The Bitmap is decoded anew on each grant, and nothing here keeps it between calls.
        Bitmap bitmap = BitmapFactory.decodeResource(
                activity.getResources(),
                R.drawable.image_test_card
        );
        ImageSaver.saveBitmap(activity, bitmap);
    }

    @Override
    public void onDenied(String denied) {
    }
}
