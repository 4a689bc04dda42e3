/*
 * Reports free external storage and a file's size, both in megabytes of 1024 × 1024 bytes.
 */
package com.zendanix.fingame_android.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StorageUtil {

    public static double getAvailableStorageMb() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getAvailableBlocks();
        // The product is computed in long before the division. For example, 262144 free blocks of
        // 4096 bytes are 1073741824 bytes, which gives 1024.0.
        return blockCount * blockSize / (1024d * 1024);
    }

    public static double getFileSizeMb(File file) {
        long fileSize = 0;
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                try {
                    // available() is taken as the size, so 2097152 bytes give 2.0.
                    fileSize = fis.available();
                } finally {
                    fis.close();
                }
            } else {
                // A missing file is created empty and the size stays 0; I/O errors also give 0.
                file.createNewFile();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileSize / (1024d * 1024);
    }
}
