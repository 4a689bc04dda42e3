/*
 * Offers three recording choices. Each first requests its own set of permissions through
 * requestPermissions with a grant callback. startRecording builds a capture configuration (720p,
 * high quality, 30-minute and storage-based size limits) and launches VideoCaptureActivity with
 * it, a temporary output file name, the course id and the isDetail flag. In the detail flow the
 * capture screen is started for a result, and any result closes this screen with result code 1.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.record.VideoCaptureActivity;
import com.zendanix.fingame_android.record.configuration.CaptureConfiguration;
import com.zendanix.fingame_android.record.configuration.PredefinedCaptureConfigurations;
import com.zendanix.fingame_android.util.StorageUtil;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

public class CourseRecordWayChoiceActivity extends BaseActivity {
    private LinearLayout fullRecordOption;
    private LinearLayout quickRecordOption;
    private ImageView cameraRecordOption;
    /**
     * Defaults to "0". onCreate also resets it to "0" when the "id" extra is missing or empty.
     */
    String courseId = "0";
    boolean isDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_record_way_choice);
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        courseId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(courseId)) {
            courseId = "0";
        }
        initViews();
    }

    /**
     * Index 0, 1 or 2 maps to 1080p, 720p or 480p. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private PredefinedCaptureConfigurations.CaptureResolution resolutionAt(int index) {
        PredefinedCaptureConfigurations.CaptureResolution[] values = new PredefinedCaptureConfigurations.CaptureResolution[]{
                PredefinedCaptureConfigurations.CaptureResolution.RES_1080P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_720P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_480P};
        return values[index];
    }

    /**
     * Index 0, 1 or 2 maps to HIGH, MEDIUM or LOW. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private PredefinedCaptureConfigurations.CaptureQuality qualityAt(int index) {
        PredefinedCaptureConfigurations.CaptureQuality[] values = new PredefinedCaptureConfigurations.CaptureQuality[]{
                PredefinedCaptureConfigurations.CaptureQuality.HIGH,
                PredefinedCaptureConfigurations.CaptureQuality.MEDIUM,
                PredefinedCaptureConfigurations.CaptureQuality.LOW};
        return values[index];
    }

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle("录制作品");
        fullRecordOption = (LinearLayout) findViewById(R.id.ll_full_record);
        quickRecordOption = (LinearLayout) findViewById(R.id.ll_quick_record);
        cameraRecordOption = (ImageView) findViewById(R.id.iv_camera_record);
        fullRecordOption.setOnClickListener(this);
        quickRecordOption.setOnClickListener(this);
        cameraRecordOption.setOnClickListener(this);
    }

    final void startRecording() {
        CaptureConfiguration captureDemoConfiguration = buildCaptureConfiguration();
        // A null configuration means storage was too low and a toast was already shown, so nothing
        // is launched.
        if (captureDemoConfiguration != null) {
            // The current time in milliseconds makes each recording's temporary file name
            // distinct.
            final String outputFileName = "crazyVoice_" + System.currentTimeMillis() + "_temp.mp4";
            final Intent intent = new Intent(this, VideoCaptureActivity.class);
            // The capture screen reads these extras by their key strings, so the keys must not
            // change.
            intent.putExtra("com.jmolsmobile.extracaptureconfiguration", captureDemoConfiguration);
            intent.putExtra("com.jmolsmobile.extraoutputfilename", outputFileName);
            intent.putExtra("id", courseId);
            intent.putExtra("isDetail", isDetail);
            // Only the detail flow waits for a result; onActivityResult then closes this screen
            // too.
            if (isDetail) {
                startActivityForResult(intent, 2);
            } else {
                startActivity(intent);
            }
        }
    }

    private CaptureConfiguration buildCaptureConfiguration() {
        // Both limits stay at -1 if the corresponding try block throws before assigning them.
        int limitFileSizeMb = -1;
        PredefinedCaptureConfigurations.CaptureResolution resolution = resolutionAt(1);
        PredefinedCaptureConfigurations.CaptureQuality quality = qualityAt(0);
        int limitDurationSeconds = -1;
        try {
            // 30 * 60 = 1800 seconds, a 30-minute cap.
            limitDurationSeconds = Integer.valueOf(30 * 60);
        } catch (final Exception ignore) {
        }
        // If StorageUtil throws, the size limit stays -1 and recording proceeds anyway.
        try {
            double availableStorageMb = StorageUtil.getAvailableStorageMb();
            // Below 3 MB free, recording is refused.
            if (availableStorageMb < 3) {
                ToastUtil.showToast(this, "您的存储空间不足，无法录制视频，请清除部分文件后尝试");
                return null;
            }
            // The cap is 3 * 1024 = 3072 MB, lowered to keep 2 MB free. For example, 1000.5 MB
            // available gives (int) 998.5 = 998, while 5000 MB available keeps 3072.
            limitFileSizeMb = Integer.valueOf(3 * 1024);
            if (limitFileSizeMb > availableStorageMb - 2) {
                limitFileSizeMb = (int) (availableStorageMb - 2);
            } else {
                limitFileSizeMb = Integer.valueOf(3 * 1024);
            }
        } catch (final Exception ignore) {
        }
        final boolean showRecordingTime = true;
        final boolean lockOrientation = true;
        return new CaptureConfiguration(resolution, quality, limitDurationSeconds, limitFileSizeMb, showRecordingTime, lockOrientation);
    }

    @Override
    public void finishWithCleanup() {
        // Result code 1 tells the opener that recording went through the detail flow.
        setResult(1, new Intent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code and result code closes this screen with result 1.
        finishWithCleanup();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout: {
                finish();
                break;
            }
            case R.id.ll_full_record: {
                // Full recording asks for camera, storage read and microphone. Quick recording
                // below omits the camera, and the camera icon asks only for the camera.
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO},
                        new CourseRecordWayChoiceGrantCallback(this));
                break;
            }
            case R.id.ll_quick_record: {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO},
                        new CourseRecordWayChoiceRecordGrantCallback(this));
                break;
            }
            case R.id.iv_camera_record: {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,},
                        new CourseRecordWayChoiceScanGrantCallback(this));
                break;
            }
        }
    }
}
