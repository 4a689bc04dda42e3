/*
 * Opens ScanCodeActivity once permission is granted, passing fromFlg 1 and the activity's
 * courseUuid as uuid. A denial does nothing.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;

import com.anthonycr.grant.PermissionsResultAction;
import com.zendanix.fingame_android.activity.quiz.ScanCodeActivity;

/**
 * 扫码权限授予后的回调。
 *
 * 逻辑：
 * - 授予：跳转到扫码页面，携带 fromFlg=1 与当前课程 UUID。
 * - 拒绝：不做处理。
 */
class CourseMyAddScanCodeGrantCallback extends PermissionsResultAction {
    final CourseMyAddDetailEditActivity activity;

    CourseMyAddScanCodeGrantCallback(CourseMyAddDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent();
        intent.putExtra("fromFlg", 1);
        intent.putExtra("uuid", activity.courseUuid);
        intent.setClass(activity, ScanCodeActivity.class);
        // This is a plain startActivity, so the scan screen sends no result back here.
        activity.startActivity(intent);
    }

    @Override
    public void onDenied(String denied) {
    }
}
