/*
 * Handles the crop library's result callback. a(bitmap) compresses the cropped bitmap, saves it to
 * a new image path, shows a progress dialog on CropActivity, and uploads the file as the user's
 * head image through UserApi. b() has an empty body.
 */
package com.zendanix.fingame_android.activity;

import android.graphics.Bitmap;

import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.util.BitmapUtil;

import java.io.File;

class CropSaveListener implements com.isseiaoki.simplecropview.b.b {
    final CropActivity cropActivity;

    CropSaveListener(CropActivity activity) {
        super();
        cropActivity = activity;
    }

    @Override
    public void a(Bitmap bitmap) {
        String absPath = BitmapUtil.newImagePath();
        BitmapUtil.save(BitmapUtil.compress(bitmap), absPath);
        File file = new File(absPath);
        // Shown after the file has been written, just before the upload starts. This listener
        // never dismisses the dialog.
        cropActivity.showProgressDialog("图片压缩成功，开始上传");
        UserApi.getInstance().setUserHeadImg(file);
    }

    @Override
    public void b() {
    }
}
