/*
 * Success screen shown after a scan login returns code 0; it reads no extras and finishes on a
 * mqz_item_left_layout click.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.os.Bundle;
import android.view.View;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;

public class ScanCodeSuccessActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.scan_code_success_layout);
        
        // The instance is not stored; its back clicks are handled in onClick below.
        new ViewHolder(this, this);
        
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mqz_item_left_layout:
			// Plain finish: ScanCodeActivity has already finished itself, so this returns to
			// whatever lies beneath it.
			finish();
			break;
		default:
			break;
		}
	}
	
}
