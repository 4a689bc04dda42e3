/*
 * Shows why a withdraw failed and lets the user leave. onCreate reads the "message" extra before
 * calling initViews, because initViews ends by writing "提现失败," plus that text into the reason
 * label. The confirm button and mqz_item_left_layout both finish the screen.
 */
package com.zendanix.fingame_android.activity.charge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;

public class WithdrawResultFailActivity extends BaseActivity {
	
	private TextView messageText; // 消息
	private Button confirmButton; // 确认按钮
	private String failMessage;
	
	private void initViews() {
		ViewHolder holder = new ViewHolder(this, this);
		holder.setTitle(getResources().getString(R.string.title_activity_charge_withdraw));
		messageText= (TextView) findViewById(R.id.textview_failReason);
		confirmButton= (Button) findViewById(R.id.nextbutton);
		confirmButton.setOnClickListener(this);
		showFailMessage();
	}
	
	/**
	 * 展示失败原因
	 */
	private void showFailMessage() {
		// If the extra is missing, string concatenation adds the text "null".
		messageText.setText("提现失败,"+failMessage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_fail);
		failMessage=getIntent().getStringExtra("message");
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextbutton:
			finish();
			break;
		case R.id.mqz_item_left_layout:
			finish();
			break;
		default:
			break;
		}
	}
}
