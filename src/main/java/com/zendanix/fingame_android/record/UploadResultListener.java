package com.zendanix.fingame_android.record;

import android.content.Intent;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zendanix.fingame_android.activity.crfa_course.CourseMyAddDetailEditActivity;
import com.zendanix.fingame_android.util.ToastUtil;

/**
 * The end of the video upload. A failure brings the preview back for another try; on success the
 * course editor opens, or in detail mode result 1 goes back to the caller, and this screen closes.
 * OSS calls both on its worker thread, so the failure's views change on the main thread.
 */
class UploadResultListener implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final VideoCaptureActivity activity;

    UploadResultListener(VideoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(activity, "上传失败，请重新尝试");
                activity.previewLayout.setVisibility(View.VISIBLE);
                activity.uploadProgress.setVisibility(View.GONE);
            }
        });
        if (clientException != null) {
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            serviceException.printStackTrace();
        }
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        if (!activity.detailMode) {
            Intent intent = new Intent();
            intent.setClass(activity, CourseMyAddDetailEditActivity.class);
            activity.startActivity(intent);
        } else {
            activity.setResult(1, new Intent());
        }
        activity.finish();
    }
}
