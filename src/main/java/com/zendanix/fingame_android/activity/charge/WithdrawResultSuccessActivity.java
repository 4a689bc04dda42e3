/*
 * Confirms a submitted withdraw, showing the amount and the labelled account that WithdrawActivity
 * passes as the "money" and "nickname" extras. onCreate reads both extras before calling
 * initViews, because showResult runs at the end of initViews. The confirm button and
 * mqz_item_left_layout both finish the screen.
 */
package com.zendanix.fingame_android.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;

public class WithdrawResultSuccessActivity extends BaseActivity {
	
	private TextView amountText; // 提现金额
	private TextView nicknameText; // 账号
	private String amountValue; // 提现金额
	private String nicknameValue;
	private Button confirmButton; // 确定按钮
	
	private void initViews() {
		ViewHolder holder = new ViewHolder(this, this);
		holder.setTitle(getResources().getString(R.string.title_activity_charge_withdraw));
		amountText= (TextView) findViewById(R.id.textview_msg1);
		nicknameText= (TextView) findViewById(R.id.textview_nickName);
		confirmButton= (Button) findViewById(R.id.nextbutton);
		confirmButton.setOnClickListener(this);
		showResult();
	}
	
	/**
	 * 展示结果
	 */
	private void showResult() {
		// A missing or empty extra leaves that label as the layout defines it; money "100" reads
		// "提现 ¥100 已提交申请".
		if (!TextUtils.isEmpty(amountValue)) {
			amountText.setText("提现 ¥"+amountValue+" 已提交申请");
		}
		if (!TextUtils.isEmpty(nicknameValue)) {
			nicknameText.setText(nicknameValue);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_success);
		Intent intent=getIntent();
		amountValue=intent.getStringExtra("money");
		nicknameValue=intent.getStringExtra("nickname");
		initViews();
	}

	@Override
	public void onClick(View v) {
		// Other view ids are ignored.
		switch (v.getId()) {
		case R.id.nextbutton:
			finish();
			break;
		case R.id.mqz_item_left_layout:
			finish();
			break;
		}
	}
}
