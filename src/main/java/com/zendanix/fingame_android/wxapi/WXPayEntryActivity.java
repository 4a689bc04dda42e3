/*
 * Receives WeChat SDK payment callbacks and shows the outcome. onCreate passes the launching
 * intent to the SDK and reads the charge state and amount from ChargeApi. onResp records whether
 * the payment succeeded, and on failure it posts the error text to PayResultHandler. The back key
 * and the buttons all lead to sendPayResultAndFinish. That method broadcasts one result action
 * after a success, always clears the ChargeApi recharge flags, and closes the screen.
 */
package com.zendanix.fingame_android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.util.PrefsHelper;
import com.zendanix.fingame_android.util.ViewHolder;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler, View.OnClickListener {
	/**
	 * Created in onCreate and reused by onNewIntent for later intents.
	 */
	private IWXAPI api;

	private String payMessage;
	private boolean payFlag;
	private boolean payCourseFlag;
	private boolean payCoursesFlag;
	private boolean payLiveTicketFlag;
	/**
	 * Set only by onResp and false by default, so closing before any response sends no broadcast.
	 */
	private boolean paySucceeded;

	/**
	 * These are package-visible so that PayResultHandler can switch between them.
	 */
	LinearLayout contentLayout;
	LinearLayout errorLayout;
	private TextView titleText;
	TextView errorText;
	private TextView messageText;
	private Button okButton;
	private Button closeButton;

	/**
	 * Built with no Looper argument, so it delivers messages on the thread that constructed the
	 * activity.
	 */
	private Handler handler = new PayResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "");
		// This can call onResp before the views exist. The failure path therefore posts a message
		// instead of touching views, and the message is handled after initViews has run.
		api.handleIntent(getIntent(), this);

		// This must be read before initViews, because showPayResult shows this value.
		payMessage = ChargeApi.getChargeMoney();

		payFlag = ChargeApi.isCoinRecharge();
		payCourseFlag = ChargeApi.isCourseRecharge();
		payCoursesFlag = ChargeApi.isCoursesRecharge();
		payLiveTicketFlag = ChargeApi.isLiveTicketRecharge();

		setContentView(R.layout.activity_pay);
		initViews();

		String backString = PrefsHelper.getPayBackLabelString();
		if (backString == null) {
			System.out.print("ddd");
		} else {
			System.out.print("nnn");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the new one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	private void initViews() {
		ViewHolder holder = new ViewHolder(this, this);
		holder.setTitle("");

		contentLayout = (LinearLayout) findViewById(R.id.appPayStatusLayout);
		errorLayout = (LinearLayout) findViewById(R.id.appPayErrorLayout);

		titleText = (TextView) findViewById(R.id.titleText);
		errorText = (TextView) findViewById(R.id.appPayErrorText);
		messageText = (TextView) findViewById(R.id.appPayMessage);
		okButton = (Button) findViewById(R.id.appPayOkButton);
		closeButton = (Button) findViewById(R.id.appPayCloseButton);
		closeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		showPayResult();
	}

	private void showPayResult() {
		// A non-empty "fail" extra switches the screen to the error layout instead of the amount.
		String errorMessage = getIntent().getStringExtra("fail");
		if (TextUtils.isEmpty(errorMessage)) {
			messageText.setText(payMessage);
		} else {
			errorLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			errorText.setText(errorMessage);
		}
	}

	public void sendPayResultAndFinish() {
		if (paySucceeded) {
			// The flags are read again here instead of reusing the values read in onCreate.
			payFlag = ChargeApi.isCoinRecharge();
			payCourseFlag = ChargeApi.isCourseRecharge();
			payCoursesFlag = ChargeApi.isCoursesRecharge();
			payLiveTicketFlag = ChargeApi.isLiveTicketRecharge();

			// A stored label overrides the flags. Otherwise the first true flag picks the action:
			// if both the coin and course flags are true, only "pay" is sent. With no flag set,
			// the action falls back to "pay_live_question".
			if (PrefsHelper.getPayBackLabelString() == null) {
				if (payFlag) {
					Intent intent = new Intent("pay");
					sendBroadcast(intent);
				} else if (payCourseFlag) {
					Intent intent = new Intent("pay_course");
					sendBroadcast(intent);
				} else if (payCoursesFlag) {
					Intent intent = new Intent("pay_courses");
					sendBroadcast(intent);
				} else if (payLiveTicketFlag) {
					Intent intent = new Intent("pay_live_ticket_result");
					sendBroadcast(intent);
				} else {
					Intent intent = new Intent("pay_live_question");
					sendBroadcast(intent);
				}
			} else {
				String backString = PrefsHelper.getPayBackLabelString();
				Intent intent = new Intent(backString);
				sendBroadcast(intent);

				// The label is used once and then cleared, so the next payment falls back to the
				// flags.
				PrefsHelper.setPayBackLabelString(null);
			}
		}

		// The recharge flags are reset whether or not the payment succeeded.
		ChargeApi.setCoinRecharge(false);
		ChargeApi.setCourseRecharge(false);
		ChargeApi.setCoursesRecharge(false);
		ChargeApi.setLiveTicketRecharge(false);

		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed here, because sendPayResultAndFinish closes the activity
			// itself.
			sendPayResultAndFinish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// An errCode of 0 counts as success, and any other value is handled as a failure.
		if (resp.errCode == 0) {
			paySucceeded = true;
		} else {
			paySucceeded = false;
			Message message = new Message();
			message.obj = resp.errStr;
			// This must match case 1 in PayResultHandler, or the message is ignored.
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View view) {
		// All three views lead to the same broadcast-and-close path.
		switch (view.getId()) {
		case R.id.appPayCloseButton:
			sendPayResultAndFinish();
			break;
		case R.id.appPayOkButton:
			sendPayResultAndFinish();
			break;
		case R.id.mqz_item_left_layout:
			sendPayResultAndFinish();
			break;
		}
	}
}
