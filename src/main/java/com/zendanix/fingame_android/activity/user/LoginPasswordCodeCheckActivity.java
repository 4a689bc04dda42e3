/*
 * Runs the forgotten-password step that checks a phone number with an SMS code. The phone number
 * comes from the optional "cellphone" extra or is typed in. Send-code taps call sendCode and end
 * in a ReportRequest event, which starts a 60-second countdown on success. Submit calls
 * checkCellphone and ends in a CommentRequest event, which opens NewPasswordActivity with the
 * number and closes this screen.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.CommentRequest;
import com.zendanix.fingame_android.event.user.ReportRequest;
import com.zendanix.fingame_android.util.PhoneMaskUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

public class LoginPasswordCodeCheckActivity extends BaseActivity
		implements
			TextWatcher {
	EditText phoneEdit;
	private EditText codeEdit;
	private LinearLayout sendCodeLayout;
	private Button submitButton;
	private TextView sendCodeLabel;
	private ImageView sendCodeIcon;
	ImageView phoneIcon;
	String cellphone;
	/**
	 * Seconds left in the resend countdown; 0 means sending is allowed.
	 */
	private int countdownSeconds = 0;
	private LoginPasswordCodeCheckHandler countdownHandler = new LoginPasswordCodeCheckHandler(this,this);

	private void initViews() {
		new ViewHolder(this, this).setTitle(getResources().getString(
				R.string.text_pass_forget));
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		sendCodeLayout = (LinearLayout) findViewById(R.id.sms_hint_layout);
		sendCodeLabel = (TextView) findViewById(R.id.send_code_button);
		sendCodeIcon = (ImageView) findViewById(R.id.send_code_image);
		phoneIcon = (ImageView) findViewById(R.id.phone_image);
		submitButton = (Button) findViewById(R.id.next_button);
		submitButton.setEnabled(false);
		sendCodeLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new PhoneNumberWatcher(this));
		codeEdit.addTextChangedListener(this);

		// With no extra, the field is enabled for typing. With an extra, the field only displays
		// the masked number, and requests use the cellphone member.
		if (TextUtils.isEmpty(cellphone)) {
			phoneEdit.setEnabled(true);
			return;
		}
		phoneEdit.setText(PhoneMaskUtil.maskPhone(cellphone));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void finishWithCleanup() {
		// Drops a pending countdown tick after the base cleanup runs.
		super.finishWithCleanup();
		countdownHandler.removeMessages(0);
	}

	/**
	 * Works like the login screen's countdown: it shows the value, decrements it, and posts
	 * message 0 one second later. At zero it also brings back the clock icon.
	 */
	public void updateCountdown() {
		if (countdownSeconds > 0) {
			sendCodeLayout.setEnabled(false);
			sendCodeLabel.setText(countdownSeconds + "秒重新发送");
			countdownSeconds = countdownSeconds - 1;
			sendCodeLabel.setTextColor(getResources().getColor(R.color.login_text_common));
			countdownHandler.removeMessages(0);
			countdownHandler.sendEmptyMessageDelayed(0, 1000);
		} else {
			sendCodeLayout.setEnabled(true);
			sendCodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.loding_register_clock));
			sendCodeLabel.setText("获取验证码");
			sendCodeLabel.setTextColor(getResources().getColor(R.color.login_text_active));
			countdownHandler.removeMessages(0);
		}
	}

	@Override
	public void onClick(View v) {
		String code, phone;
		switch (v.getId()) {
			case R.id.next_button :
				code = codeEdit.getText().toString();
				// With a preset number, the phone check is skipped and the code is sent as typed.
				// The submit button is only enabled while the code is 4 characters long.
				if (!TextUtils.isEmpty(cellphone)) {
					UserApi.getInstance().checkCellphone(cellphone, code);
					break;
				}
				phone = phoneEdit.getText().toString();
				if (!PhoneMaskUtil.isValidPhone(phone)) {
					ToastUtil.showToast(this, "请输入正确的电话号码");
					break;
				} else if (TextUtils.isEmpty(code) || code.length() != 4) {
					ToastUtil.showToast(this, "请输入四位验证码");
					break;
				}
				UserApi.getInstance().checkCellphone(phone, code);
				break;
			case R.id.mqz_item_left_layout :
				finishWithCleanup();
				break;
			case R.id.sms_hint_layout :
				if (!TextUtils.isEmpty(cellphone)) {
					// Passes 1 and false, where the login screen passes 0 and true.
					UserApi.getInstance().sendCode(cellphone, 1, false);
					break;
				}
				phone = phoneEdit.getText().toString();
				if (PhoneMaskUtil.isValidPhone(phone)) {
					UserApi.getInstance().sendCode(phone, 1, false);
				} else {
					ToastUtil.showToast(this, "请输入正确的电话号码");
				}
				break;
			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initViews, because initViews branches on it.
		cellphone = getIntent().getStringExtra("cellphone");
		setContentView(R.layout.activity_login_check);
		initViews();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(ReportRequest reportRequest) {
		if (reportRequest.code == 0) {
			sendCodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.loding_register_key));
			ToastUtil.showToast(this, "验证码已发送，请注意查看");
			countdownSeconds = 60;
			updateCountdown();
		} else {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(reportRequest.message, "获取验证码失败，请稍后再试"));
		}
	}

	public void onEventMainThread(CommentRequest commentRequest) {
		if (commentRequest.code == 0) {
			Intent intent = new Intent();
			// The raw preset number is forwarded, not the masked text shown in the field.
			if (!TextUtils.isEmpty(cellphone)) {
				intent.putExtra("cellphone", cellphone);
			} else {
				intent.putExtra("cellphone", phoneEdit.getText().toString());
			}
			intent.setClass(this, NewPasswordActivity.class);
			startActivity(intent);
			finish();
		} else {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(commentRequest.message, "校验失败"));
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String code = codeEdit.getText().toString();
		// Enables submit only while the code is exactly 4 characters.
		if (!TextUtils.isEmpty(code) && code.length() == 4) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}
}
