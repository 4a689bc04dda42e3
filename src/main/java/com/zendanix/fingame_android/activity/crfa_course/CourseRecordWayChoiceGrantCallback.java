/*
 * Calls the activity's startRecording once permission is granted.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import com.anthonycr.grant.PermissionsResultAction;

/**
 * 选择录制方式页面的权限授权回调。
 *
 * 逻辑说明：
 * - 权限授予后，直接调用 activity.startRecording() 开始录制流程。
 */
class CourseRecordWayChoiceGrantCallback extends PermissionsResultAction {
    final CourseRecordWayChoiceActivity activity;

    CourseRecordWayChoiceGrantCallback(CourseRecordWayChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startRecording();
    }

    /**
     * On denial the screen stays as it is and shows no message.
     */
    @Override
    public void onDenied(String denied) {
    }
}
