/*
 * Launches the system camera so the photo is written to a new JPEG file under a MyCameraApp folder
 * in the public Pictures directory. startCamera asks createImageUri for a file URI, passes it as
 * the capture output and starts the camera with request code 1001. The same file is also kept in
 * the static imageFile, where it can be read after the result comes back.
 */
package com.zendanix.fingame_android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraUtil {

    /**
     * Last file made by createMediaFile; each startCamera call that creates a file overwrites it.
     */
    public static File imageFile;

    private static Uri createImageUri() {
        File file = createMediaFile();
        // Null when the folder could not be created.
        return file == null ? null : Uri.fromFile(file);
    }

    public static Uri startCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = createImageUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//指定照片路径
        // The caller's onActivityResult receives request code 1001. The returned URI may be null,
        // and the intent then carries a null output extra.
        activity.startActivityForResult(intent, 1001);
        return uri;
    }

    /**
     * Create a File for saving an image
     */
    private static File createMediaFile() {
        File mediaStorageDir = null;

        try {
            /** Create a File for saving an image or video */
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "MyCameraApp");
            Log.d("ddd", "Successfully created mediaStorageDir: " + mediaStorageDir);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LocalMediaUtil", "Error in Creating mediaStorageDir: " + mediaStorageDir);

        }
        /** Create the storage directory if it does not exist */
        if (!mediaStorageDir.exists()) {

            // mkdirs also creates missing parent folders. On failure the method returns null and
            // leaves imageFile unchanged.
            if (!mediaStorageDir.mkdirs()) {

                Log.d("LocalMediaUtil", "failed to create directory, check if you have the WRITE_EXTERNAL_STORAGE permission");
                return null;
            }
        }

        /** Create a media file name */
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Names follow IMG_yyyyMMdd_HHmmss.jpg, so two captures within the same second get the
        // same path.
        imageFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        return imageFile;
    }
}
