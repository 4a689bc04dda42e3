/*
 * Ends the recording upload. On failure it restores the upload panel and hides the progress bar,
 * then logs the client exception's stack trace and the service exception's error code, request id,
 * host id and raw message. On success it logs the ETag and request id. It then either opens
 * CourseMyAddDetailEditActivity or, when activity.isDetail is true, sets result code 1, and both
 * paths finish the recording activity.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zendanix.fingame_android.util.ToastUtil;

/**
 * OSS 上传完成/失败回调。
 *
 * 逻辑：
 * - 失败：提示失败，展示上传面板、隐藏进度条，打印详细错误日志，便于排查（clientException/serviceException）。
 * - 成功：打印上传结果日志，跳转到 CourseMyAddDetailEditActivity 进行表单编辑；若为详情页模式，则回传结果并关闭当前页面。
 */
class OssUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final CourseMp3RecordActivity activity;

    OssUploadCallback(CourseMp3RecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the upload panel again and hides the progress bar, so the user can start another
     * upload. OSS calls this on its worker thread, so the views change on the main thread.
     */
    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(activity, "上传失败，请重新尝试");
                activity.uploadPanel.setVisibility(View.VISIBLE);
                activity.uploadProgress.setVisibility(View.GONE);
            }
        });
        // 请求异常
        if (clientException != null) {
            // 本地异常如网络异常等
            clientException.printStackTrace();
        }
        // Each exception is checked on its own, so both are logged when both are present.
        if (serviceException != null) {
            // 服务异常
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
        }
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        Log.d("PutObject", "UploadSuccess");
        Log.d("ETag", result.getETag());
        Log.d("RequestId", result.getRequestId());

        Intent intent = new Intent();
        intent.setClass(activity, CourseMyAddDetailEditActivity.class);
        if (!activity.isDetail) {
            // The edit screen starts with an Intent that carries no extras.
            activity.startActivity(intent);
        } else {
            // Result code 1 equals Activity.RESULT_FIRST_USER, and the Intent sent with it has no
            // extras.
            activity.setResult(1, new Intent());
        }
        // Both branches finish the recording screen, so pressing Back on the edit screen does not
        // return to it.
        activity.finish();
    }
}
