/*
 * Opens the single-choice photo picker once permission is granted. It uses request code 11, so the
 * chosen image returns through the activity's onActivityResult. A denial does nothing.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import com.anthonycr.grant.PermissionsResultAction;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;

/**
 * 选择封面图片权限授予后的回调。
 *
 * 逻辑：
 * - 授予：以单选模式打开图片选择器（requestCode 11）。
 */
class CourseMyAddPhotoPickGrantCallback extends PermissionsResultAction {
    final CourseMyAddDetailEditActivity activity;

    CourseMyAddPhotoPickGrantCallback(CourseMyAddDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        PhotoPickerIntent intent = new PhotoPickerIntent(activity);
        intent.setSelectModel(SelectModel.SINGLE);
        intent.a(true);
        // The picker is started on the activity, not on this callback, so the result reaches
        // CourseMyAddDetailEditActivity.
        activity.startActivityForResult(intent, 11);
    }

    @Override
    public void onDenied(String denied) {
    }
}
