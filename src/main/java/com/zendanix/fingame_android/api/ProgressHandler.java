/*
 * Applies DownloadTask's messages on the handler's thread. Code 1 copies the updater's progress
 * into its progress bar, code 2 starts installation, and any other code is ignored.
 */
package com.zendanix.fingame_android.api;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final AppUpdater updater;

    ProgressHandler(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                updater.progressBar.setProgress(updater.progress);
                break;
            case 2: {
                updater.installApk();
                break;
            }
        }
    }
}
