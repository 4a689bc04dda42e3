/*
 * Writes a bitmap as a full-quality JPEG into the shared Pictures directory. It then asks the
 * media scanner to index the new file and reports the outcome to the user by toast.
 */
package com.zendanix.fingame_android.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture to the phone's album (the public Pictures folder) and tells the media scanner.
 */
public class ImageSaver {

    public static void saveBitmap(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is the current time in milliseconds plus .jpg, so successive saves get
        // separate files.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "图片保存失败");
            // Returning here skips the scan broadcast and the success toast, but the finally block
            // still closes the stream first.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This is reached only after the write succeeded, and the scan makes the new file show up
        // in gallery apps.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.showToast(context, "图片已保存到相册");
    }
}
