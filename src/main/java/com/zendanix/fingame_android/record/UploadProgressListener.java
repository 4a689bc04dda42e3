/*
 * Turns each OSS progress report for the upload into a whole percentage on the capture screen's
 * bar.
 */
package com.zendanix.fingame_android.record;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * Shows the upload's progress in percent on the progress bar.
 */
class UploadProgressListener implements OSSProgressCallback<PutObjectRequest> {
    final VideoCaptureActivity activity;

    UploadProgressListener(VideoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        if (totalSize > 0) {
            // Multiplying before dividing keeps the fraction: 512 of 2048 bytes gives 51200 / 2048
            // = 25 percent.
            activity.uploadProgress.setProgress((int) (currentSize * 100 / totalSize));
        }
    }
}
