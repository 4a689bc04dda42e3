/*
 * Lets the user bind a new phone number in place of the one passed in the "cellphone" extra. A
 * send-code tap validates the number and asks UserApi for a code, and a submit tap sends the
 * number with the typed code. Both replies come back as EventBus events handled on the main
 * thread, so the activity registers in onCreate and unregisters in onDestroy. A successful
 * ReportRequest starts a 60-second countdown that keeps the send-code control disabled. A
 * successful SignRequest returns the submitted number to the caller in a result Intent with result
 * code 1.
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
import com.zendanix.fingame_android.event.user.ReportRequest;
import com.zendanix.fingame_android.event.user.SignRequest;
import com.zendanix.fingame_android.util.InputUtil;
import com.zendanix.fingame_android.util.PhoneMaskUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

public class BindCellphoneActivity extends BaseActivity implements TextWatcher {
	/**
	 * Seconds left before another code can be requested; 0 means the send-code control is
	 * available. Only a successful ReportRequest sets it, to 60, and updateCountdown decrements it
	 * on each tick.
	 */
	private int				countdown				= 0;
	private BindCellphoneHandler	countdownHandler	= new BindCellphoneHandler(this, BindCellphoneActivity.this);

	private EditText			phoneEditText;
	private EditText			codeEditText;
	private Button				bindButton;
	private TextView			sendCodeText;
	private ImageView			sendCodeIcon;
	private LinearLayout		sendCodeLayout;
	private ImageView			clearPhoneIcon;

	/**
	 * The currently bound number from the launching Intent; both click paths refuse to bind it
	 * again.
	 */
	private String				originalCellphone;
	/**
	 * Set only just before setTelNo is called, and read by the SignRequest handler.
	 */
	private String				submittedCellphone;

	private void initViews() {
		new ViewHolder(this,this).setTitle(getResources().getString(R.string.bind_cellphone));
		phoneEditText = (EditText) findViewById(R.id.phone_text);
		codeEditText = (EditText) findViewById(R.id.code_text);
		sendCodeText = (TextView) findViewById(R.id.send_code_text);
		sendCodeIcon = (ImageView) findViewById(R.id.send_code_icon);
		bindButton = (Button) findViewById(R.id.submit_button);
		clearPhoneIcon = (ImageView) findViewById(R.id.phone_clear);

		// Starts disabled; onTextChanged enables it once both fields are non-empty.
		bindButton.setEnabled(false);//绑定按钮
		sendCodeLayout = (LinearLayout) findViewById(R.id.send_code_layout);//发送验证码按钮
		sendCodeLayout.setOnClickListener(this);
		bindButton.setOnClickListener(this);

		// One watcher serves both fields, so onTextChanged rereads both texts instead of using its
		// arguments.
		phoneEditText.addTextChangedListener(this);
		codeEditText.addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	/**
	 * One countdown tick. While countdown is positive it shows the value, decrements it, and
	 * replaces any pending message 0 with a new one delayed by one second, so at most one tick is
	 * queued. For example, right after a send, countdown 60 shows "60秒重新发送" and leaves 59. At 0 it
	 * re-enables the control, restores the text, colour and inactive icon, and drops any pending
	 * tick.
	 */
	public void updateCountdown() {
		if (countdown > 0) {
			sendCodeLayout.setEnabled(false);
			sendCodeText.setText(countdown + "秒重新发送");
			sendCodeText.setTextColor(getResources().getColor(R.color.text_7D7D7D));
			countdown--;
			countdownHandler.removeMessages(0);
			countdownHandler.sendEmptyMessageDelayed(0, 1000);
		} else {
			sendCodeLayout.setEnabled(true);
			sendCodeText.setText("获取验证码");
			sendCodeText.setTextColor(getResources().getColor(R.color.text_BBBBBB));
			sendCodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_send_code));
			sendCodeText.setTextColor(getResources().getColor(R.color.text_BBBBBB));
			countdownHandler.removeMessages(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mqz_item_left_layout:
			setResult(1);
			finish();
			break;
		case R.id.send_code_layout:
			// The checks run in order: format first, then the same-number check, and only then is
			// the code requested. Each failure shows a toast and returns without sending.
			String cellphone = phoneEditText.getText().toString();
			if (!PhoneMaskUtil.isValidPhone(cellphone)) {
				ToastUtil.showToast(this, "请输入正确的手机号");
				return;
			} else if (originalCellphone.equals(cellphone)) {
				ToastUtil.showToast(this, "不能绑定当前账号");
				return;
			}
			UserApi.getInstance().sendCode(cellphone, 2, false);
			break;
		case R.id.submit_button:
			//去绑定手机号码
			cellphone = phoneEditText.getText().toString();
			String code = codeEditText.getText().toString();
			if (!PhoneMaskUtil.isValidPhone(cellphone)) {
				ToastUtil.showToast(this, "请输入正确的手机号");
			} else if (originalCellphone.equals(cellphone)) {
				ToastUtil.showToast(this, "不能绑定当前账号");
			} else if (code.length() != 4) {
				ToastUtil.showToast(this, "请输入4位验证码");
			} else {
				submittedCellphone = cellphone;
				UserApi.getInstance().setTelNo(cellphone, code);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_cellphone);
		// Read before initViews so the comparisons in onClick have it.
		originalCellphone = getIntent().getStringExtra("cellphone");
		initViews();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending countdown tick so it is not delivered after the activity is destroyed.
		countdownHandler.removeMessages(0);
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(SignRequest event) {
		// Code 0 is success. The returned number is the value that was submitted, not the field
		// text when the event arrives.
		if (event.code == 0) {
			String cellphone = submittedCellphone;
			Intent resultIntent = new Intent();
			resultIntent.putExtra("cellphone", cellphone);
			setResult(1, resultIntent);
			finish();
		} else {
			String message = event.message;
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(message, "绑定失败"));
		}
	}

	public void onEventMainThread(ReportRequest event) {
		if (event.code == 0) {
			sendCodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_send_code_active));
			ToastUtil.showToast(this, "验证码已发送，请注意查看");
			// Restarts from 60 and runs the first tick at once, so the label shows 60 immediately.
			countdown = 60;
			updateCountdown();
		} else {
			String message = event.message;
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(message, "获取验证码失败，请稍后再试"));
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		InputUtil.bindClearButton(phoneEditText,clearPhoneIcon);
		String cellphone = phoneEditText.getText().toString();
		String code = codeEditText.getText().toString();
		// Only emptiness is checked here; format and length are checked on submit.
		if (!TextUtils.isEmpty(cellphone) && !TextUtils.isEmpty(code)) {
			bindButton.setEnabled(true);
		} else {
			bindButton.setEnabled(false);
		}
	}

}
