/*
 * Takes an image Uri from the "uri" intent extra and hands it, with a load listener, to a crop
 * view set to circle-square mode; on confirm it passes a fixed cache-file Uri plus two more
 * listeners to the same view. The activity is registered with EventBus from onCreate to onDestroy,
 * so a SyncRequest posted in that window ends the flow: code 0 dismisses the progress dialog,
 * toasts success, sets result 0 and finishes, while any other code dismisses the dialog and toasts
 * a failure. The back button goes to finishWithCleanup.
 */
package com.zendanix.fingame_android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.event.user.SyncRequest;
import com.zendanix.fingame_android.util.ToastUtil;
import com.isseiaoki.simplecropview.CropImageView;

import de.greenrobot.event.EventBus;

import java.io.File;

/*
    裁剪图片
 */
public class CropActivity extends BaseActivity {

    /**
     * 源地址
     */
    private Uri mSourceUri;

    private CropImageView mCropImageView;

    private Button mBtnCrop;

    private Button mBtnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        // 首先获得待裁剪的图片的源地址
        Intent intent = getIntent();
        // The extra is read with no null check, and the value goes straight to the crop view
        // below, so the launching intent has to carry a Uri under "uri".
        mSourceUri = intent.getParcelableExtra("uri");

        // 初始化界面
        initViews();
        // The mode is set before the source Uri is handed over on the next line.
        mCropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
        mCropImageView.a(mSourceUri, mLoadCallback);

        // 注册消息事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销消息事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        mBtnCrop = (Button) findViewById(R.id.crop_confirm);
        mBtnBack = (Button) findViewById(R.id.crop_back);
        mCropImageView = (CropImageView) findViewById(R.id.crop_image);

        // Both buttons use the activity itself as listener, so every click arrives in onClick and
        // is told apart there by view id.
        mBtnBack.setOnClickListener(this);
        mBtnCrop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crop_back:
                finishWithCleanup();
                break;
            case R.id.crop_confirm:
                // This dialog is dismissed in this class by any SyncRequest. A failed sync
                // also shows a toast and keeps the screen open.
                showProgressDialog("开始压缩图片");
                startCrop();
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls a method named onEventMainThread on the main thread for each posted event
     * whose type matches the parameter, so UI calls here need no thread switch.
     */
    public void onEventMainThread(SyncRequest request) {
        if (request.code == 0) {
            dismissProgressDialog();
            ToastUtil.showToast(this, "图片上传成功");
            // Result code 0 is what the launching screen receives in onActivityResult.
            setResult(0);
            finish();
        } else {
            dismissProgressDialog();
            ToastUtil.showToast(this, "保存失败");
        }
    }

    public void startCrop() {
        // The output Uri is the same on every confirm, so a second crop overwrites the first.
        Uri outputUri = getCropOutputUri();
        mCropImageView.a(outputUri, mCropCallback, mSaveCallback);
    }

    /**
     * These listeners are built during construction with a reference to this activity, before
     * onCreate runs, and are reused for every load and crop.
     */
    private final com.isseiaoki.simplecropview.b.c mLoadCallback = new CropLoadListener(this);

    /**
     * 裁剪完成后的结果
     */
    private final com.isseiaoki.simplecropview.b.b mCropCallback = new CropSaveListener(this);

    /**
     * 裁剪结果保存完毕之后的回调
     */
    private final com.isseiaoki.simplecropview.b.d mSaveCallback = new CropUriListener(this);

    /**
     * 获得裁剪好图片的输出地址
     *
     * @return Uri
     */
    public Uri getCropOutputUri() {
        // The file lives in the app's own cache directory under the fixed name "cropped"; the
        // system may clear that directory, so the file is only meant to last until the upload.
        File file = new File(getCacheDir(), "cropped");
        Uri outputUri = Uri.fromFile(file);

        return outputUri;
    }
}
