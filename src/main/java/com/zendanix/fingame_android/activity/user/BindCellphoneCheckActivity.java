/*
 * First step of changing the bound phone number. It shows the masked current number and enables
 * the next button only once the user types that same number in full. Next opens
 * BindCellphoneActivity for result and passes the number on. Any result carrying data ends this
 * screen too, with result code 1.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.InputUtil;
import com.zendanix.fingame_android.util.PhoneMaskUtil;
import com.zendanix.fingame_android.util.ViewHolder;

/**
 * 更换手机号码的第一个界面，用于检验当前的手机号码
 */
public class BindCellphoneCheckActivity extends BaseActivity implements TextWatcher {
	/**
	 * The bound number from the launching Intent. It is shown masked and compared with the input
	 * on every edit.
	 */
	private String		cellphone;
	private TextView	boundPhoneText;
	private EditText	phoneEditText;
	private Button		nextButton;
	private ImageView	clearPhoneIcon;

	private void initViews() {
		new ViewHolder(this,this).setTitle(getResources().getString(R.string.bind_cellphone));
		boundPhoneText = (TextView) findViewById(R.id.bound_phone_text);
		phoneEditText = (EditText) findViewById(R.id.phone_text);
		nextButton = (Button) findViewById(R.id.next_button);
		clearPhoneIcon = (ImageView) findViewById(R.id.phone_clear);
		nextButton.setEnabled(false);//下一步按钮
		nextButton.setOnClickListener(this);
		phoneEditText.addTextChangedListener(this);
		boundPhoneText.setText("已绑账号" + PhoneMaskUtil.maskPhone(cellphone));
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result with a data Intent closes this screen. BindCellphoneActivity attaches one
		// only after a successful bind, so leaving that screen through its back item returns the
		// user here.
		if (data != null) {
			setResult(1);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mqz_item_left_layout:
			setResult(1);
			finish();
			break;
		case R.id.next_button:
			// 去绑定新的手机号码
			Intent intent = new Intent();
			intent.putExtra("cellphone", cellphone);
			intent.setClass(this, BindCellphoneActivity.class);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_cellphone2);
		cellphone = getIntent().getStringExtra("cellphone");
		initViews();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		InputUtil.bindClearButton(phoneEditText,clearPhoneIcon);
		String cellphone2 = phoneEditText.getText().toString();
		// This is an exact string match, so a prefix of the bound number, or the number with an
		// extra space, keeps next disabled.
		if (cellphone.equals(cellphone2)) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}

}
