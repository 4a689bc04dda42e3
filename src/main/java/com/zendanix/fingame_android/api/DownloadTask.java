/*
 * Downloads the file at the updater's downloadUrl to a fixed path on external storage, on
 * whichever thread runs it. It reports through the updater's progress field and handler. Each pass
 * of the loop updates progress and posts message 1. End of stream posts message 2, which starts
 * installation, while the cancel flag ends the loop without message 2. Errors are printed, and the
 * finally block releases any stream or connection that was opened.
 */
package com.zendanix.fingame_android.api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
    final AppUpdater updater;

    DownloadTask(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        String apkUrl = updater.downloadUrl;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(apkUrl);

            // 创建连接
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();

            // 获取文件大小
            int length = conn.getContentLength();
            // 创建输入流
            is = conn.getInputStream();

            // mkdir creates only this last directory level, so its parent must already exist.
            File file = new File("/sdcard/updatedemo/");
            // 判断文件目录是否存在
            if (!file.exists()) {
                file.mkdir();
            }
            File apkFile = new File("/sdcard/updatedemo/CrazyBonus.apk");
            fos = new FileOutputStream(apkFile);
            int count = 0;
            // 缓存
            byte buf[] = new byte[1024];

            // 写入到文件中
            do {
                int numread = is.read(buf);
                count += numread;
                // 计算进度条位置
                if (length > 0) {
                    // Example: with length 2048 and count 1024 after the first read, progress
                    // becomes 50. When the server sends no length, getContentLength returns -1 and
                    // progress keeps its old value.
                    updater.progress = (int) (((float) count / length) * 100);
                }
                // 更新进度
                updater.progressHandler.sendEmptyMessage(1);
                // read returns -1 at end of stream. Message 2 is then queued after the last
                // message 1, and the loop exits before writing anything.
                if (numread <= 0) {
                    // 下载完成
                    updater.progressHandler.sendEmptyMessage(2);
                    break;
                }
                // 写入文件
                fos.write(buf, 0, numread);
            } while (!updater.cancelled);// 取消后停止下载

            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

    }
}
