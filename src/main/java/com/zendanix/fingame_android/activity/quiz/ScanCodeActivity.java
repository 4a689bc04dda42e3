/*
 * Scanning screen that registers itself as the ZBarView's delegate. Its a(String) sends the
 * string, together with the fromFlg and uuid extras, to UserApi.loginByScan and vibrates. The
 * outcome comes in as a FeedbackRequest event: code 0 opens ScanCodeSuccessActivity, any other
 * code opens ScanCodeFailActivity with the same extras, and this activity finishes in both cases.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.FeedbackRequest;

public class ScanCodeActivity extends BaseActivity implements cn.bingoogolapple.qrcode.core.j {
	private ImageView backButton = null;
	private QRCodeView qrCodeView = null;
	private String uuid = null;
	private int fromFlg = 0;
	
	private final static String TAG = ScanCodeActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read before layout; a missing fromFlg gives 0 and a missing uuid gives null, and both go
		// unchanged to loginByScan.
		fromFlg = this.getIntent().getIntExtra("fromFlg", 0);
		uuid = this.getIntent().getStringExtra("uuid");

		setContentView(R.layout.scan_code_layout);
		
		backButton = (ImageView) this.findViewById(R.id.scanBackImage);
		qrCodeView = (ZBarView)this.findViewById(R.id.qrCodeView);
		qrCodeView.setDelegate(this);
		qrCodeView.d();

		backButton.setOnClickListener(this);
		
		// Stays registered until onDestroy, so a FeedbackRequest posted while the activity is
		// stopped is still delivered.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        qrCodeView.b();
        qrCodeView.d();
        
    }

    @Override
    protected void onStop() {
    	qrCodeView.c();
    	super.onStop();
    }
    
    @Override
    protected void onDestroy() {
    	qrCodeView.g();
    	super.onDestroy();
    	
    	de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
	
	@Override
	public void finishWithCleanup() {
		qrCodeView.c();
		finish();
	}
	
	@Override
	public void a(String result) {
		UserApi.getInstance().loginByScan(result, fromFlg, uuid);
		
		vibrate();
	}
	
	@Override
	public void b_() {
		Log.e(TAG, "打开相机出错");
	}
	
	private void vibrate() {
		Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		
		// Requires the VIBRATE permission; without it vibrate throws SecurityException.
		vibrator.vibrate(200);
	}
	
	/**
	 * Handled on the main thread; finishing in both branches keeps back from returning to the
	 * scanner.
	 */
	public void onEventMainThread(FeedbackRequest result) {
		if(result.code == 0) {
			Intent intent = new Intent();
			intent.setClass(this, ScanCodeSuccessActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, ScanCodeFailActivity.class);
			// Forwards fromFlg and uuid so the fail screen can start a new scan with the same
			// values.
			intent.putExtras(getIntent());
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.scanBackImage:
			// Plain finish here, while finishWithCleanup calls qrCodeView.c() before finishing.
			finish();
			break;
		default:
			break;
		}
	}
}
