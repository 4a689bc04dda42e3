/*
 * Shows a web page passed in the intent's "url" extra and lets the user share its link, save it,
 * or share a snapshot of it. onCreate enables whole-document drawing, reads the current user from
 * UserApi for the share text, and loads the page with JavaScript on through a WebViewShareClient.
 * Sharing the image first calls captureWebView, which renders the whole page into a bitmap, writes
 * it as a JPEG to external storage and keeps the file path; saving goes through a permission
 * request with a WebViewSharePermission callback.
 */
package com.zendanix.fingame_android.activity.user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.util.ShareUtil;

import java.io.FileOutputStream;

public class WebViewShareActivity extends BaseActivity {

    private WebView webView;
    private ImageView shareLinkButton;
    private ImageView saveImageButton;
    private ImageView shareImageButton;
    private ImageView closeButton;
    LinearLayout contentLayout;
    private Bitmap captureBitmap;
    String capturePath;
    private UserInfoModel userInfo;

    private String url;
    private final String appId = "YOUR_WECHAT_APP_ID";

    //initializer

    private void configureWebView() {

        // enableSlowWholeDocumentDraw exists from API 21 and must be called before any WebView is
        // created, which is why onCreate runs this before setContentView inflates the layout.
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        shareLinkButton = (ImageView) findViewById(R.id.share_link);
        saveImageButton = (ImageView) findViewById(R.id.save_image);
        shareImageButton = (ImageView) findViewById(R.id.share_image);
        closeButton.setOnClickListener(this);
        shareImageButton.setOnClickListener(this);
        saveImageButton.setOnClickListener(this);
        shareLinkButton.setOnClickListener(this);
        loadWebPage();
    }

    private void loadWebPage() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocusFromTouch();

        webView.setWebViewClient(new WebViewShareClient(this));
        webView.loadUrl(url);
    }

    //get web view image

    final void captureWebView() {
        // After the first successful write, later calls return here and reuse that file.
        if(!TextUtils.isEmpty(capturePath)) {
            return;
        }
        Picture picture = webView.capturePicture();
        int w = picture.getWidth();
        int h = picture.getHeight();
        // A zero width or height skips the capture and leaves capturePath unset.
        if (w > 0 && h > 0) {
            // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 5000 page needs about 21.6 MB.
            captureBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            picture.draw(new Canvas(captureBitmap));

            try {
                String path = Environment.getExternalStorageDirectory().getPath() + "/webview_capture1.jpg";
                FileOutputStream fos = new FileOutputStream(path);
                // Quality 100 is the highest JPEG setting; the bitmap is recycled right after,
                // since only the file is used from then on.
                boolean written = captureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                captureBitmap.recycle();
                // The path is kept only when compress reports success; an exception anywhere in
                // the block leaves it unset.
                if (written) {
                    capturePath = path;
                }
            } catch (Exception e) {
            }
        }
    }

    //-----OnClickListener

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.share_link:
                // userInfo comes from UserApi in onCreate; the title puts the user's nickname in
                // front of a fixed invitation text.
                ShareUtil.share(this, userInfo.nickName + "邀您来“疯狂奖学金”用金融知识变现！","让中国亿万个人投资者明明白白投资，消费！",userInfo.headImg,url, 1, null);
                break;
            case R.id.save_image:
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new WebViewSharePermission(this));
                break;
            case R.id.share_image:
                captureWebView();
                // Capture runs synchronously just before sharing, so the path is set whenever the
                // page had a size and the file was written.
                ShareUtil.shareImage(this, capturePath, 1, null);
                break;
        }
    }

    //-----super overridden methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configureWebView();
        userInfo = UserApi.getInstance().getUserInfo();
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_webview_share);
        initViews();
        showProgressDialog("正在加载");
    }
}
