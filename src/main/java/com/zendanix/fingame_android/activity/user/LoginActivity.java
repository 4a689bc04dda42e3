/*
 * Runs the phone login screen, where the user signs in with an SMS code or a password, depending
 * on which panel is showing, or through WeChat authorization. Clicks check the input and call
 * UserApi, and the results come back as EventBus events to the onEventMainThread methods. Those
 * methods navigate on code 0, show a dialog for code -141, and otherwise toast the server message
 * or a fallback. WeChat login goes through ShareSDK authorize, onComplete, a UI-thread message
 * with what 5, and handleMessage before it reaches UserApi. A successful code request starts a
 * 60-second countdown on the send button, driven by countdownHandler.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.activity.message.MessageWebViewActivity;
import com.zendanix.fingame_android.api.AppUpdater;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.CancelRequest;
import com.zendanix.fingame_android.event.user.UserLoginHolderA;
import com.zendanix.fingame_android.event.user.UserLoginHolderB;
import com.zendanix.fingame_android.event.user.WxLogin;
import com.zendanix.fingame_android.model.user.WXLoginModel;
import com.zendanix.fingame_android.net.ApiConfig;
import com.zendanix.fingame_android.util.AppUtil;
import com.zendanix.fingame_android.util.ChannelUtil;
import com.zendanix.fingame_android.util.DialogHelper;
import com.zendanix.fingame_android.util.PhoneMaskUtil;
import com.zendanix.fingame_android.util.SmsObserver;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.TipPopup;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Timer;

/**
 * Acts as its own ShareSDK listener and as the Handler.Callback that receives the message posted
 * from onComplete.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
	EditText phoneEdit,passwordEdit;
	private EditText codeEdit;
	TextView loginButton;
	private TextView codeTabLabel,passwordTabLabel,sendCodeButton;
	private LinearLayout passwordTabLayout,codeTabLayout,codePanel,passwordPanel,smsHintLayout,forgotPasswordLayout,userAgreementLayout,wechatLoginLayout;
	private ImageView passwordTabIcon,phoneTabIcon,sendCodeIcon;
	ImageView phoneIcon,logoImage;
	/**
	 * Refreshed from the fields on each login or send-code click, so later handlers see the number
	 * as it was at the last click.
	 */
	private String phoneNumber;
	/**
	 * channelId is set once in onCreate and passed to every login request made here.
	 */
	private String password,verifyCode,channelId;

	private SmsObserver smsObserver;
	/**
	 * Seconds left before another code may be requested; 0 means the send button is active.
	 */
	private int countdownSeconds = 0;

	private LoginHandler countdownHandler = new LoginHandler(this,this);

	/**
	 * Set by the first back press in finishWithCleanup; while it stays true, the next press exits
	 * the app.
	 */
	boolean exitPending = false;
	private String userAgreementUrl = ApiConfig.protocolUrl;
	/**
	 * Request code for the WeChat phone-binding screen, matched in onActivityResult.
	 */
	private final int REQUEST_BIND_PHONE = 12000;

	private void openUrl(String url) {
		Intent view = new Intent(Intent.ACTION_VIEW);
		view.setData(Uri.parse(url));
		startActivity(view);
	}

	/**
	 * Called from every login success path, so the push registration id is bound to the account
	 * before the screen changes.
	 */
	private void navigateAfterLogin(int isNewUser) {
		// The JPush registration id is fetched only when MyApplication does not hold one yet;
		// either way the id is sent with bindPushToken.
		if (TextUtils.isEmpty(MyApplication.registrationId)) {
			MyApplication.registrationId = JPushInterface
					.getRegistrationID(this);
			UserApi.getInstance().bindPushToken(
					MyApplication.registrationId);
		} else {
			UserApi.getInstance().bindPushToken(
					MyApplication.registrationId);
		}

		// Only the value 1 leads to LeadSettingActivity, and any other value opens the main
		// screen. Both branches call finish so that back does not return to login.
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

	/**
	 * Shown for result code -141. The keyboard is hidden for all three fields first, because any
	 * of them may hold focus.
	 */
	private void showLoginError(String message) {
		InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
		imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(codeEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
		DialogHelper.showDialog(this, this, message, null, "确定");
	}

	private void clearLoadingFlag() {
		// Mode 0 is MODE_PRIVATE. commit writes synchronously, so the flag is already false when
		// the next screen reads it.
		SharedPreferences prefs = getSharedPreferences("Loading", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(MainActivity_.firstUsingKey, false);
		editor.commit();
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		codeTabLabel = (TextView) findViewById(R.id.code_tab_label);
		passwordTabLabel = (TextView) findViewById(R.id.password_tab_label);
		sendCodeButton = (TextView) findViewById(R.id.send_code_button);
		passwordTabLayout = (LinearLayout) findViewById(R.id.tab_layout_1_a_pass);
		codeTabLayout = (LinearLayout) findViewById(R.id.tab_layout_2_b_pass);
		codePanel = (LinearLayout) findViewById(R.id.login_code_layout);
		passwordPanel = (LinearLayout) findViewById(R.id.login_pass_layout);
		smsHintLayout = (LinearLayout) findViewById(R.id.sms_hint_layout);
		forgotPasswordLayout = (LinearLayout) findViewById(R.id.forget_pass_layout);
		userAgreementLayout = (LinearLayout) findViewById(R.id.agreement_state_layout);
		wechatLoginLayout = (LinearLayout) findViewById(R.id.wxlogin_layout);
		loginButton = (TextView) findViewById(R.id.login_final_button);
		passwordTabIcon = (ImageView) findViewById(R.id.tab_image_1_a_pass);
		phoneTabIcon = (ImageView) findViewById(R.id.tab_image_2_b_pass);
		sendCodeIcon = (ImageView) findViewById(R.id.send_code_image);
		phoneIcon = (ImageView) findViewById(R.id.phone_image);
		logoImage = (ImageView) findViewById(R.id.logo_image);

		loginButton.setOnClickListener(this);
		// The login button starts disabled; the text watchers attached below are the only hooks
		// here that react to typing.
		loginButton.setEnabled(false);
		wechatLoginLayout.setOnClickListener(this);
		userAgreementLayout.setOnClickListener(this);
		forgotPasswordLayout.setOnClickListener(this);
		codeTabLayout.setOnClickListener(this);
		passwordTabLayout.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
		passwordEdit.addTextChangedListener(new FieldInputWatcher(this));
		codeEdit.addTextChangedListener(new FieldInputWatcher(this));

		// Brings the tab styling in line with whichever panel the layout shows at start.
		refreshTabs();
	}

	/**
	 * Returns true for VISIBLE and INVISIBLE, and false only when passwordPanel is GONE. The tab
	 * clicks in onClick always set one panel to VISIBLE and the other to GONE.
	 */
	private boolean isPasswordMode() {
		int visibility = passwordPanel.getVisibility();
		if (visibility == View.VISIBLE || visibility != View.GONE) {
			return true;
		}
		return false;
	}

	private void refreshTabs() {
		if (isPasswordMode()) {
			// The active tab is made unclickable, so tapping it again does nothing; only the other
			// tab switches panels.
			passwordTabLayout.setClickable(false);
			codeTabLayout.setClickable(true);
			codeTabLabel.setTextColor(getResources().getColor(R.color.login_text_normal));
			passwordTabLabel.setTextColor(getResources().getColor(R.color.login_text_selected));
			phoneTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.loding_tab_code_normal));
			passwordTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.loding_tab_pass_selected));
		} else {
			codeTabLayout.setClickable(false);
			passwordTabLayout.setClickable(true);
			codeTabLabel.setTextColor(getResources().getColor(R.color.login_text_selected));
			passwordTabLabel.setTextColor(getResources().getColor(R.color.login_text_normal));
			phoneTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.loding_tab_code_selected));
			passwordTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.loding_tab_pass_normal));
		}
	}

	/**
	 * Which field is read depends on isPasswordMode: passwordEdit when it is true. Whitespace-only
	 * text counts as filled.
	 */
	final boolean isInputFilled() {
		String phone = phoneEdit.getText().toString();
		String secret = !isPasswordMode()
				? codeEdit.getText().toString()
				: passwordEdit.getText().toString();
		return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(secret);
	}

	/**
	 * The version code is sent as a decimal string, for example 42 becomes "42". onCreate calls
	 * this only when no flag is saved under that string.
	 */
	public void checkVersion(int currentVersion) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", currentVersion + "");
		new LoginVersionCheckCallback(this).postSigned("user", "versionCheck", params);
	}

	@Override
	public void finish() {
		// Also unregisters the SMS observer registered in onCreate.
		super.finish();
		getContentResolver().unregisterContentObserver(smsObserver);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			// Message 5 comes only from onComplete, and its obj is the exported ShareSDK platform
			// data string; the result arrives later as a WxLogin event.
			case 5 :
				String db = (String) msg.obj;
				UserApi.getInstance().wxLogin(db, channelId);
				break;
			default :
				break;
		}
		// Returning false reports the message as not consumed.
		return false;
	}

	// Back must be pressed twice within two seconds to exit the app
	@Override
	public void finishWithCleanup() {
		getContentResolver().unregisterContentObserver(smsObserver);
		if (!exitPending) {
			// Duration 0 is Toast.LENGTH_SHORT; the task is scheduled on a Timer thread after 2000
			// ms.
			Toast.makeText(this, "再次点击退出", 0).show();
			exitPending = true;
			new Timer().schedule(new LoginResetTimerTask(this), 2000L);
		} else {
			((MyApplication) MyApplication.getInstance()).exitApp();
		}
	}

	/**
	 * Shows the current value and then decrements it, so a start of 60 shows 60 first. When the
	 * value reaches 0, the button gets back its enabled state and label.
	 */
	public void updateCountdown() {
		if (countdownSeconds > 0) {
			sendCodeButton.setEnabled(false);
			sendCodeButton.setText(countdownSeconds + "秒重新发送");
			sendCodeButton.setTextColor(getResources().getColor(R.color.standard_blue_gray));
			countdownSeconds = countdownSeconds - 1;
			// Clearing any pending message 0 before posting keeps at most one tick queued.
			countdownHandler.removeMessages(0);
			countdownHandler.sendEmptyMessageDelayed(0, 1000L);
		} else {
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText("获取验证码");
			sendCodeButton.setTextColor(getResources().getColor(R.color.standard_text_black));
			countdownHandler.removeMessages(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of 1 from the binding screen means login finished there, so this screen
		// closes too. Request code 1 only dismisses the progress dialog.
		if (requestCode == REQUEST_BIND_PHONE) {
			if (resultCode == 1) {
				finish();
				dismissProgressDialog();
			}
		} else if (requestCode == 1) {
			dismissProgressDialog();
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		dismissProgressDialog();
	}

	@Override
	public void onClick(View v) {
		// Besides this layout's views, this also handles popup and dialog buttons
		// (copy_public_account, cancel, ok) that use this activity as their
		// listener.
		switch (v.getId()) {
			case R.id.agreement_state_layout :
				Intent intent = new Intent();
				intent.putExtra("url", userAgreementUrl);
				intent.putExtra("title", "用户协议");
				intent.setClass(this, MessageWebViewActivity.class);
				startActivity(intent);
				break;
			case R.id.login_final_button :
				// Fields are read into members before validation, and the mode decides which
				// checks and which API call apply.
				boolean passwordMode = isPasswordMode();
				phoneNumber = phoneEdit.getText().toString();
				password = passwordEdit.getText().toString();
				verifyCode = codeEdit.getText().toString();
				// Code mode: the phone must pass isValidPhone, and the code must be exactly 4
				// characters, so "123" and "12345" are both rejected.
				if (!passwordMode) {
					if (!PhoneMaskUtil.isValidPhone(phoneNumber)) {
						ToastUtil.showToast(this, getResources().getString(R.string.phone_alert_info));
						break;
					}
					if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 4) {
						ToastUtil.showToast(this, "请输入4位验证码");
						break;
					}
					UserApi.getInstance().loginWithCode(phoneNumber, verifyCode, channelId);
					break;
				}
				if (!PhoneMaskUtil.isValidPhone(phoneNumber)) {
					ToastUtil.showToast(this, getResources().getString(R.string.phone_alert_info));
					break;
				}
				// Password mode accepts any password of 6 or more characters.
				if (TextUtils.isEmpty(password) || password.length() < 6) {
					ToastUtil.showToast(this, getResources().getString(R.string.password_alert_info));
					break;
				}
				UserApi.getInstance().loginWithPassword(phoneNumber, password, channelId);
				break;
			case R.id.forget_pass_layout :
				intent = new Intent();
				intent.setClass(this, LoginPasswordCodeCheckActivity.class);
				startActivity(intent);
				break;
			case R.id.wxlogin_layout :
				// The progress dialog stays up until onComplete, onError or onCancel dismisses it.
				showProgressDialog("正在跳转微信，请稍后");
				Platform platform = ShareSDK.getPlatform(this, Wechat.NAME);
				platform.setPlatformActionListener(this);
				platform.authorize();
				break;
			case R.id.tab_layout_1_a_pass :
				codePanel.setVisibility(View.GONE);
				passwordPanel.setVisibility(View.VISIBLE);
				refreshTabs();
				break;
			case R.id.tab_layout_2_b_pass :
				codePanel.setVisibility(View.VISIBLE);
				passwordPanel.setVisibility(View.GONE);
				refreshTabs();
				break;
			case R.id.copy_public_account :
				((ClipboardManager) getSystemService("clipboard")).setText("示例公众号");
				ToastUtil.showToast(this, "公众号名称已复制");
				DialogHelper.dismissDialog();
				break;
			case R.id.send_code_button :
				phoneNumber = phoneEdit.getText().toString();
				if (PhoneMaskUtil.isValidPhone(phoneNumber)) {
					UserApi.getInstance().sendCode(phoneNumber, 0, true);
				} else {
					ToastUtil.showToast(this, getResources().getString(R.string.phone_alert_info));
				}
				break;
			case R.id.cancel :
				// Saves the skip flag under the current version code, so onCreate no longer runs
				// the version check for this version.
				AppUpdater.saveFlag("" + AppUtil.getVersionCode(this), true);
				TipPopup.dismiss();
				break;
			case R.id.ok :
				openUrl("http://app.qq.com/#id=detail&appid=YOUR_APP_ID");
				break;
			default :
				break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> platDataMap) {
		dismissProgressDialog();
		// onComplete may not run on the UI thread, so the data is handed on through UIHandler
		// instead of calling UserApi here.
		String db = platform.getDb().exportData();
		Message msg = new Message();
		msg.what = 5;
		msg.obj = db;
		// Handled on the UI thread in handleMessage
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here. ShareSDK is set up before any platform use, channelId before any
		// login call, and setContentView before initViews looks up views.
		clearLoadingFlag();
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		channelId = ChannelUtil.getChannelName(this);
		setContentView(R.layout.activity_login);
		initViews();
		smsObserver = new SmsObserver(new Handler(), codeEdit, this);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
				true, smsObserver);
		EventBus.getDefault().register(this);
		int currentVersion = AppUtil.getVersionCode(this);
		// readFlag becomes true once the user cancels the update popup for this version.
		if (!AppUpdater.readFlag("" + currentVersion)) {
			checkVersion(currentVersion);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending countdown tick so it cannot fire after the activity is destroyed.
		countdownHandler.removeMessages(0);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		dismissProgressDialog();
	}

	public void onEventMainThread(WxLogin wxLoginEvent) {
		// Code 0 either opens phone binding for a result or completes login; code -141 gets a
		// dialog, and any other code gets a toast with a fallback text.
		if (wxLoginEvent.code == 0) {
			WXLoginModel wXLoginModel = wxLoginEvent.wxLogin;
			// needBindPhone 1 sends the user's uId to the binding screen; onActivityResult then
			// finishes this screen on resultCode 1.
			if (wXLoginModel.needBindPhone == 1) {
				Intent intent = new Intent();
				intent.putExtra("uid", wXLoginModel.uId);
				intent.setClass(this, BindCellphoneWithWechatActivity.class);
				startActivityForResult(intent, REQUEST_BIND_PHONE);
			} else {
				navigateAfterLogin(wXLoginModel.isNewUser);
			}
		} else if (wxLoginEvent.code == -141) {
			showLoginError(wxLoginEvent.message);
		} else {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(wxLoginEvent.message, "微信登录失败，请稍后再试"));
		}
	}

	public void onEventMainThread(CancelRequest cancelRequestEvent) {
		if (cancelRequestEvent.code == 0) {
			sendCodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.loding_register_key));
			ToastUtil.showToast(this, "验证码已发送，请注意查看");
			// Send-code success starts the countdown at 60 and shows the key icon.
			countdownSeconds = 60;
			updateCountdown();
		} else {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(cancelRequestEvent.message, "获取验证码失败，请稍后再试"));
		}
	}

	public void onEventMainThread(UserLoginHolderA userLoginEventA) {
		if (userLoginEventA.code == 0) {
			ToastUtil.showToast(this, "登录成功");
			navigateAfterLogin(userLoginEventA.userLogin.isNewUser);
			// Reports the phoneNumber member, which holds the value from the last login click.
			MobclickAgent.onProfileSignIn(phoneNumber);
		} else if (userLoginEventA.code == -141) {
			showLoginError(userLoginEventA.message);
		} else {
			String msg = userLoginEventA.message;
			if (TextUtils.isEmpty(msg)) {
				ToastUtil.showToast(this, "登录失败，请稍后再试");
			} else {
				ToastUtil.showToast(this, msg);
			}
		}
	}

	public void onEventMainThread(UserLoginHolderB userLoginEventB) {
		if (userLoginEventB.code == 0) {
			ToastUtil.showToast(this, "登录成功");
			navigateAfterLogin(userLoginEventB.userLogin.isNewUser);
			// Runs the same registration-id lookup and bind that navigateAfterLogin has just run.
			if (TextUtils.isEmpty(MyApplication.registrationId)) {
				MyApplication.registrationId = JPushInterface
						.getRegistrationID(this);
				UserApi.getInstance().bindPushToken(
						MyApplication.registrationId);
			} else {
				UserApi.getInstance().bindPushToken(
						MyApplication.registrationId);
			}
		} else if (userLoginEventB.code == -141) {
			showLoginError(userLoginEventB.message);
		} else {
			String msg = userLoginEventB.message;
			if (TextUtils.isEmpty(msg)) {
				ToastUtil.showToast(this, "登录失败，请稍后再试");
			} else {
				ToastUtil.showToast(this, msg);
			}
		}
	}
}
