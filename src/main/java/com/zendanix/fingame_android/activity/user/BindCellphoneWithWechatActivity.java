/*
 * Completes a WeChat sign-in that has no phone number. The user requests a code for a number, then
 * submits the number and code, along with the uid from the Intent and the channel name, to
 * UserApi.completeWxInfo. Replies arrive as EventBus events on the main thread between
 * registration in onCreate and unregistration in onDestroy. A successful ReportRequest starts a
 * 60-second resend countdown. A successful WxCompleteInfo binds the push token, then sends new
 * users to LeadSettingActivity and everyone else to MainActivity_.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.ReportRequest;
import com.zendanix.fingame_android.event.user.WxCompleteInfo;
import com.zendanix.fingame_android.util.ChannelUtil;
import com.zendanix.fingame_android.util.PhoneMaskUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

/**
 * 微信登录后未绑定手机，进入的界面
 */
public class BindCellphoneWithWechatActivity extends BaseActivity {
	private int							countdown			= 0;
	/**
	 * Receives the delayed message 0 that updateCountdown posts.
	 */
	private BindCellphoneWechatHandler	countdownHandler	= new BindCellphoneWechatHandler(this,BindCellphoneWithWechatActivity.this);

	private LinearLayout				sendCodeLayout;
	/**
	 * Overwritten from the field on each send-code or submit tap.
	 */
	private String						cellphone;
	/**
	 * From the "uid" extra; -1 when the extra is absent.
	 */
	private long						uid;
	private String						deviceId;

	/**
	 * Package-private, like clearPhoneIcon, bindButton and isInputValid, so other classes in this
	 * package can reach them.
	 */
	EditText							phoneEditText;
	private EditText					codeEditText;
	ImageView							clearPhoneIcon;
	private ImageView					sendCodeIcon;
	Button								bindButton;
	private TextView					sendCodeText;

	/**
	 * 跳转到相应的界面
	 */
	private void goToNextPage(int isNewUser) {
		// Fetches the JPush registration id only when none is cached on MyApplication and stores
		// it there. The id is bound as the push token in either case.
		if (TextUtils.isEmpty(MyApplication.registrationId)) {
			MyApplication.registrationId = JPushInterface.getRegistrationID(this);
			UserApi.getInstance().bindPushToken(MyApplication.registrationId);
		} else {//绑定jpush
			UserApi.getInstance().bindPushToken(MyApplication.registrationId);
		}
		// Only the value 1 counts as a new user and goes to LeadSettingActivity; every other value
		// goes to MainActivity_. Both branches finish this screen, so back does not return here.
		if (isNewUser == 1) {
			Intent intent = new Intent();
			intent.setClass(this, LeadSettingActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity_.class);
			startActivity(intent);
			finish();
		}
	}

	private void initViews() {
		new ViewHolder(this,this).setTitle("绑定手机号");
		sendCodeLayout = (LinearLayout) findViewById(R.id.send_code_layout);
		phoneEditText = (EditText) findViewById(R.id.bind_phone_text);
		codeEditText = (EditText) findViewById(R.id.code_text);
		clearPhoneIcon = (ImageView) findViewById(R.id.phone_clear);
		sendCodeIcon = (ImageView) findViewById(R.id.send_code_icon);
		sendCodeText = (TextView) findViewById(R.id.send_code_text);
		bindButton = (Button) findViewById(R.id.submit_button);
		bindButton.setOnClickListener(this);
		sendCodeLayout.setOnClickListener(this);
		clearPhoneIcon.setOnClickListener(this);
		// Separate watcher objects each receive this activity; unlike the other screens, the
		// activity itself is not the TextWatcher.
		phoneEditText.addTextChangedListener(new PhoneInputWatcher(this));
		codeEditText.addTextChangedListener(new CodeInputWatcher(this));
	}

	/**
	 * 判断输入是否valid
	 */
	final boolean isInputValid() {
		// True only when both fields have text; the format is not checked.
		String cellphone = phoneEditText.getText().toString();
		String code = codeEditText.getText().toString();
		return !TextUtils.isEmpty(cellphone) && !TextUtils.isEmpty(code);
	}

	@Override
	public void finishWithCleanup() {
		// Runs the base cleanup, then returns RESULT_OK with an empty Intent before finishing.
		super.finishWithCleanup();
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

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
			countdownHandler.removeMessages(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mqz_item_left_layout:
			finishWithCleanup();
			break;
		case R.id.send_code_layout:// 获取验证码
			cellphone = phoneEditText.getText().toString();
			if (!PhoneMaskUtil.isValidPhone(cellphone)) {
				ToastUtil.showToast(this, getResources().getString(R.string.cellphone_invalid));
				return;
			}
			// Only the number format is checked here; there is no check against a current number.
			UserApi.getInstance().sendCode(cellphone, 0, false);
			break;
		// region 绑定手机
		case R.id.submit_button:
			// There is no client-side check on this path; the code and number go to the server as
			// typed.
			String code = codeEditText.getText().toString();
			cellphone = phoneEditText.getText().toString();
			UserApi.getInstance().completeWxInfo(uid, cellphone, code, deviceId);
			break;
		// endregion
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The channel name is sent as the deviceId argument of completeWxInfo.
		deviceId = ChannelUtil.getChannelName(this);
		uid = getIntent().getLongExtra("uid", -1);
		setContentView(R.layout.activity_bind_cellphone3);
		initViews();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(WxCompleteInfo event) {

		if (event.code == 0) {
			// The reply's isNewUser value decides the next screen in goToNextPage.
			goToNextPage(event.wxCompleteInfo.isNewUser);
		} else {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "绑定失败，请稍后再试"));
		}
	}

	public void onEventMainThread(ReportRequest event) {
		if (event.code == 0) {
			sendCodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_send_code_active));
			ToastUtil.showToast(this, "验证码已发送，请注意查看");
			// Starts at 60 and shows it immediately; later ticks come from the delayed message on
			// countdownHandler.
			countdown = 60;
			updateCountdown();
		} else {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "获取验证码失败，请稍后再试"));
		}
	}
}
