/*
 * Crops the image from the "uri" extra at a 16:9 ratio and saves the result to a "cropped" file in
 * the app cache. A progress dialog is shown when saving starts. The outcome arrives as a
 * CourseSearchResponse on EventBus, which dismisses the dialog and, on code 0, closes the screen
 * with result 0. Registration in onCreate and unregistration in onDestroy bound the window in
 * which those events are received.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.event2.CourseSearchResponse;
import com.zendanix.fingame_android.util.ToastUtil;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;

public class CropGImgActivity extends BaseActivity {
    private Button confirmButton;
    private Button cancelButton;
    private CropImageView cropView;
    private Uri sourceUri;
    String uuid;
    /**
     * loadListener is passed with the source uri in onCreate. saveListener and progressListener
     * are passed on save.
     */
    private final com.isseiaoki.simplecropview.b.c loadListener = new CropStateListener(this);
    private final com.isseiaoki.simplecropview.b.b saveListener = new CropSaveListener(this);
    private final com.isseiaoki.simplecropview.b.d progressListener = new CropLoadListener(this);

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.btn_gimg_positive);
        cancelButton = (Button) findViewById(R.id.btn_gimg_negative);
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void saveCrop() {
        // Writes to the fixed path from getOutputUri, so each save targets the same file.
        cropView.a(getOutputUri(), saveListener, progressListener);
    }

    public Uri getOutputUri() {
        // A single fixed name under the cache directory: every crop overwrites the same location.
        File outDir = new File(getCacheDir(), "cropped");
        return Uri.fromFile(outDir);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_gimg);
        Intent intent = getIntent();
        sourceUri = intent.getParcelableExtra("uri");
        uuid = intent.getStringExtra("uuid");
        initViews();
        // The crop mode is set before the image is loaded into the view.
        cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
        cropView.a(sourceUri, loadListener);
        // EventBus 2 delivers events to methods named onEventMainThread on the main thread, so
        // this registration is what lets the save outcome reach the screen.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gimg_negative: {
                finishWithCleanup();
                break;
            }
            case R.id.btn_gimg_positive:{
                // The dialog is dismissed in onEventMainThread.
                showProgressDialog("开始压缩图片");
                saveCrop();
                break;
            }
        }
    }

    public void onEventMainThread(CourseSearchResponse uploadEvent){
        // Code 0 means success: the screen returns result 0 and closes. Any other code dismisses
        // the dialog, shows a toast and the screen stays open.
        if (uploadEvent.code == 0){
            dismissProgressDialog();
            ToastUtil.showToast(CropGImgActivity.this,"图片上传成功");
            setResult(0,new Intent());
            finish();
        } else{
            dismissProgressDialog();
            ToastUtil.showToast(CropGImgActivity.this,"保存失败");
        }
    }
}
