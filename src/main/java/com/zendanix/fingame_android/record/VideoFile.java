package com.zendanix.fingame_android.record;

import android.os.Environment;

import java.io.File;

/**
 * The file a capture is recorded to, in the app's video folder; without a name, one made from the
 * current time.
 */
public class VideoFile {
    private final File file;

    public VideoFile(String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "fingame/video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (fileName == null || fileName.isEmpty()) {
            fileName = "video_" + System.currentTimeMillis() + ".mp4";
        }
        file = new File(dir, fileName);
    }

    public File getFile() {
        return file;
    }

    public String getFullPath() {
        return file.getAbsolutePath();
    }
}
