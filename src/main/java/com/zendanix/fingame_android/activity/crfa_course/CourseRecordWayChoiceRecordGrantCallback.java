/*
 * Checks free storage after permission is granted, then opens CourseMp3RecordActivity with the
 * activity's courseId and isDetail flag. When isDetail is true, the recorder is started for a
 * result with request code 1. Otherwise it is started plainly and sends nothing back.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;

import com.anthonycr.grant.PermissionsResultAction;
import com.zendanix.fingame_android.util.StorageUtil;
import com.zendanix.fingame_android.util.ToastUtil;

/**
 * 课程录制权限授权回调。
 *
 * 逻辑：
 * - 授予后：
 *   1. 检查设备可用空间是否不少于 3MB；不足则提示；
 *   2. 若空间充足：
 *     - 跳转到 CourseMp3RecordActivity 页面开始录制；
 *     - 如果 activity.isDetail 为 true，则通过 startActivityForResult 打开以接收结果；
 *       否则直接通过 startActivity 进入录制页面。
 */
class CourseRecordWayChoiceRecordGrantCallback extends PermissionsResultAction {
    final CourseRecordWayChoiceActivity activity;

    CourseRecordWayChoiceRecordGrantCallback(CourseRecordWayChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // 校验是否有足够的空间
        if (StorageUtil.getAvailableStorageMb() < 3) {
            // Below 3 MB, for example with 2.5 MB free, only this toast appears and no screen
            // opens.
            ToastUtil.showToast(activity, "您的存储空间不足，无法录制视频，请清除部分文件后尝试");
        } else {
            Intent intent = new Intent();
            intent.putExtra("id", activity.courseId);
            intent.putExtra("isDetail", activity.isDetail);
            intent.setClass(activity, CourseMp3RecordActivity.class);
            if(activity.isDetail) {
                activity.startActivityForResult(intent, 1);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onDenied(String denied) {
    }
}
