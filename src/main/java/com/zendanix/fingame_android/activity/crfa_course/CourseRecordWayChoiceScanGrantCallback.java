/*
 * Opens ScanCodeActivity with fromFlg 1 once permission is granted. Unlike the add-detail scan
 * callback, it sends no uuid, and a denial does nothing.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;

import com.anthonycr.grant.PermissionsResultAction;
import com.zendanix.fingame_android.activity.quiz.ScanCodeActivity;

/**
 * 课程扫码权限授权回调。
 *
 * 逻辑：
 * - 授予后跳转到 ScanCodeActivity，带 fromFlg=1 标记。
 */
class CourseRecordWayChoiceScanGrantCallback extends PermissionsResultAction {
    final CourseRecordWayChoiceActivity activity;

    CourseRecordWayChoiceScanGrantCallback(CourseRecordWayChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent();
        intent.putExtra("fromFlg", 1);
        intent.setClass(activity, ScanCodeActivity.class);
        // This is a plain startActivity, so the scan screen returns no result here.
        activity.startActivity(intent);
    }

    @Override
    public void onDenied(String denied) {
    }
}
