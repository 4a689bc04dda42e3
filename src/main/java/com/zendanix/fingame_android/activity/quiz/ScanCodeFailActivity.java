/*
 * Failure screen shown after a rejected scan. A click on mqz_item_left_layout runs
 * finishWithCleanup, which opens a new ScanCodeActivity and finishes this one rather than just
 * going back.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;

public class ScanCodeFailActivity extends BaseActivity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.scan_code_fail_layout);
        
        // Not stored; nothing else in this class uses the instance.
        new ViewHolder(this, this);
        
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mqz_item_left_layout:
			finishWithCleanup();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The new ScanCodeActivity is started with this activity's extras, so its fromFlg and uuid
	 * are carried over.
	 */
	@Override
	public void finishWithCleanup() {
		Intent intent = new Intent();
		
		intent.setClass(this, ScanCodeActivity.class);
		intent.putExtras(getIntent());
		startActivity(intent);
		
		finish();
	}
	
}
