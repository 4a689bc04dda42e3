/*
 * Receives the cropped Bitmap from the crop library in a. It passes the bitmap through
 * BitmapUtil.compress and saves the result at a fresh path from newImagePath. It then shows a
 * progress dialog and uploads that file with uploadGuideImage for the activity's uuid. The b
 * callback does nothing.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.graphics.Bitmap;

import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.util.BitmapUtil;

import java.io.File;

class CropSaveListener implements com.isseiaoki.simplecropview.b.b {
    final CropGImgActivity activity;

    CropSaveListener(CropGImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap) {
        String path = BitmapUtil.newImagePath();
        BitmapUtil.save(BitmapUtil.compress(bitmap), path);

        File file = new File(path);
        activity.showProgressDialog("图片压缩成功，开始上传");
        CourseApi.getInstance().uploadGuideImage(activity.uuid, file);
    }

    @Override
    public void b() {
    }
}
