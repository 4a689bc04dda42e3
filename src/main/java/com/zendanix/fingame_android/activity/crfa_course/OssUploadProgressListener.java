/*
 * Turns OSS upload progress into a what==100 message on activity.timerHandler, whose handler moves
 * the progress bar on the handler's own thread.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.os.Message;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * OSS 上传进度监听：实时接收上传进度百分比，通过 Handler 转发到 UI。
 *
 * 逻辑：
 * - 根据已传字节与总字节计算百分比，封装到 what==100 的消息中发送给 timerHandler，UI 线程进行进度条更新。
 */
class OssUploadProgressListener implements OSSProgressCallback<PutObjectRequest> {
    final CourseMp3RecordActivity activity;

    OssUploadProgressListener(CourseMp3RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        Message msg = activity.timerHandler.obtainMessage();
        msg.what = 100;
        // Float division avoids integer truncation: 512 of 2048 bytes gives 25. A totalSize of 0
        // with currentSize 0 gives NaN, which casts to 0.
        msg.arg1 = (int)((float) currentSize / totalSize * 100);
        activity.timerHandler.sendMessage(msg);
    }
}
