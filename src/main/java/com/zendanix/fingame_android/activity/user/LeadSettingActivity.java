/*
 * Collects optional first-run settings: a password, a nickname and a referral code, sent together
 * through UserApi.setInitInfo. The random-nickname icon asks the server for a nickname, which
 * arrives as a StringHolder event and fills the field. A DeleteRequest with code 0, or the
 * mqz_item_right_layout skip, opens MainActivity_ and finishes. The back key is swallowed and the
 * left title item is hidden, so those two are the only exits in this screen. EventBus registration
 * spans onCreate to onDestroy.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.DeleteRequest;
import com.zendanix.fingame_android.event.user.StringHolder;
import com.zendanix.fingame_android.util.InputUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.dialog.ImageDialog;

import de.greenrobot.event.EventBus;

/**
 * 新人引导设置界面
 */
public class LeadSettingActivity extends BaseActivity implements TextWatcher {

	/**
	 * The visibility toggle compares getInputType with this value. TYPE_CLASS_TEXT is 1 and the
	 * password combination is 129, so any current type other than exactly 1 is treated as hidden,
	 * and a tap reveals it.
	 */
	private final int		plainInputType		= InputType.TYPE_CLASS_TEXT;
	private final int		passwordInputType	= InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

	private EditText		passwordEditText;
	private EditText		nicknameEditText;
	private EditText		referralEditText;
	private ImageView		callIcon;
	private ImageView		togglePasswordIcon;
	private ImageView		helpIcon;
	private Button			submitButton;

	private ImageView		nicknameClearIcon;
	private ImageView		passwordClearIcon;
	private ImageView		referralClearIcon;

	private void initViews() {
		ViewHolder viewHolder = new ViewHolder(this,this);
		viewHolder.setTitle(getResources().getString(R.string.leadsetting_bind));
		// The skip label goes on the count text; onClick handles the skip under
		// mqz_item_right_layout.
		viewHolder.setCountText(getResources().getString(R.string.skip));
		viewHolder.hideLeftLayout();

		passwordEditText = (EditText) findViewById(R.id.password_text);
		nicknameEditText = (EditText) findViewById(R.id.nickname_text);
		referralEditText = (EditText) findViewById(R.id.referral_text);

		// Holds the random_nickname_icon view, whose tap requests a random nickname.
		callIcon = (ImageView) findViewById(R.id.random_nickname_icon);
		togglePasswordIcon = (ImageView) findViewById(R.id.password_icon);
		helpIcon = (ImageView) findViewById(R.id.help_icon);

		nicknameClearIcon = (ImageView) findViewById(R.id.nickname_clear);
		passwordClearIcon = (ImageView) findViewById(R.id.password_clear);
		referralClearIcon = (ImageView) findViewById(R.id.referral_clear);

		submitButton = (Button) findViewById(R.id.complete_button);

		submitButton.setOnClickListener(this);
		callIcon.setOnClickListener(this);
		togglePasswordIcon.setOnClickListener(this);
		helpIcon.setOnClickListener(this);

		// All three fields share this watcher; any edit refreshes every clear icon.
		passwordEditText.addTextChangedListener(this);
		referralEditText.addTextChangedListener(this);
		nicknameEditText.addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void finish() {
		// Dismisses the static ImageDialog on every finish, including both exits to MainActivity_,
		// so a help dialog opened here does not outlive the screen.
		super.finish();
		ImageDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.random_nickname_icon:
			UserApi.getInstance().randomNickname();
			break;
		case R.id.password_icon:
			// Tapping while the type is exactly plain text masks the field and shows the invisible
			// icon. Any other type switches to plain text and shows the visibility icon.
			if (passwordEditText.getInputType() == plainInputType) {
				passwordEditText.setInputType(passwordInputType);
				togglePasswordIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_invisible_big));
			} else {
				passwordEditText.setInputType(plainInputType);
				togglePasswordIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_visibility_big));
			}
			break;
		case R.id.help_icon:
			ImageDialog.show(this, getResources().getString(R.string.from_referral),getResources().getString(R.string.instruction));
			break;
		case R.id.complete_button:
			// Values are kept in fields that are declared below onClick.
			password = passwordEditText.getText().toString();
			nickname = nicknameEditText.getText().toString();
			referralCode = referralEditText.getText().toString();

			// Empty values are allowed; only a non-empty password or referral code shorter than 6
			// characters is rejected. For example, "12345" shows a toast and returns, while "" or
			// "123456" passes. The nickname is sent unchecked.
			if (!TextUtils.isEmpty(password) && password.length() < 6) {
				ToastUtil.showToast(this, "请输入超过6位密码");
				return;
			} else if (!TextUtils.isEmpty(referralCode) && referralCode.length() < 6) {
				ToastUtil.showToast(this, "推荐码大于6位！");
				return;
			}
			UserApi.getInstance().setInitInfo(referralCode, password, nickname);
			break;
		case R.id.mqz_item_right_layout:
			// Skip goes to MainActivity_ without sending anything.
			Intent intent = new Intent();
			intent.setClass(this, MainActivity_.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	private String	password;
	private String	nickname;
	private String	referralCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead_setting);
		initViews();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(StringHolder event) {
		if (event.code == 0) {
			String nickname = event.text;
			// An empty nickname in a successful reply leaves the field unchanged.
			if (!TextUtils.isEmpty(nickname)) {
				nicknameEditText.setText(nickname);
			}
		} else {
			String message = event.message;
			ToastUtil.showToast(this,TextUtils.isEmpty(message) ? "获取昵称失败，请稍后再试" : message);
		}
	}

	public void onEventMainThread(DeleteRequest event) {
		if (event.code == 0) {
			// On code 0 this opens MainActivity_ and finishes, the same as skip; otherwise it
			// shows the server message or a fallback.
			Intent intent = new Intent();
			intent.setClass(this, MainActivity_.class);
			startActivity(intent);
			finish();
		} else {
			String message = event.message;
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(message, "设置失败，请稍后重试"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back returns true without calling super, so it neither finishes nor navigates; other
		// keys keep the default handling.
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode,event);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The three clear icons are refreshed together because one watcher serves all fields.
		InputUtil.bindClearButton(nicknameEditText,nicknameClearIcon);
		InputUtil.bindClearButton(passwordEditText,passwordClearIcon);
		InputUtil.bindClearButton(referralEditText,referralClearIcon);
	}
}
