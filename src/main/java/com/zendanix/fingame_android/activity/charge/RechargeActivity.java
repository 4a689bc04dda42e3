/*
 * Collects a recharge amount and a payment way, asks the server for order data, and hands that
 * data to a payment step. The way comes back from RechargeWayActivity through onActivityResult as
 * a display name plus a number: 1 for WeChat, 2 for the other way. Submitting calls
 * LiveApi.commitLiveQuestion when the activity was launched with isLive and a question, and
 * ChargeApi.getOrder otherwise. The reply arrives as an EventBus event on the main thread, which
 * is why the activity registers in onCreate and unregisters in onDestroy. The fields wayNo and
 * amountText carry the submit-time choice into the reply handlers.
 */
package com.zendanix.fingame_android.activity.charge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.event.live.LiveCommitQuestionResponse;
import com.zendanix.fingame_android.response.payment.PaymentTokenResponse;
import com.zendanix.fingame_android.model.charge.WeChatPayModel;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值界面
 * 
 */
public class RechargeActivity extends BaseActivity implements TextWatcher{

    private LinearLayout wayLayout;
    private EditText wayInput, amountInput;
    private ImageView wayIcon;
    private Button submitButton;
    private TextView tipView;
    private String wayName;
    /**
     * Read from the launching intent; when true the amount field is locked and submit pays for a
     * live question instead of topping up the account.
     */
    boolean isLive;
    private String question;
    /**
     * Stays -1 when the intent has no "money" extra, which leaves the amount field empty.
     */
    private int money;
    private long liveId;
    /**
     * Captured at submit so the WeChat branches of the reply handlers pass the same amount to
     * ChargeApi.setChargeMoney.
     */
    String amountText;
    /**
     * Stays 0 until a way is returned; the reply handlers start a payment only for 1 or 2.
     */
    private int wayNo;

    private IWXAPI wxApi;

    @SuppressLint("HandlerLeak")
	Handler handler = new PayResultHandler(this) ;
	/**
	 * 初始化界面
	 */
	private void initViews() {
			new ViewHolder(this, this).setTitle("充值");

			wayLayout   = (LinearLayout) findViewById(R.id.rechargeWayLayout);
			amountInput = (EditText) findViewById(R.id.rechargeAmountInput);
			wayInput    = (EditText) findViewById(R.id.rechargeWay);
			submitButton= (Button) findViewById(R.id.submitButton);
			tipView     = (TextView) findViewById(R.id.rechargeTipView);
			wayIcon     = (ImageView) findViewById(R.id.rechargeWayDrawable);

			// Starts disabled; onTextChanged enables it once both the amount and way fields are
			// non-empty.
			submitButton.setEnabled(false);
			wayLayout.setOnClickListener(this);
			submitButton.setOnClickListener(this);
			wayInput.setOnClickListener(this);

			// Both fields share one watcher, so a change to either re-checks the submit button.
			amountInput.addTextChangedListener(this);
			wayInput.addTextChangedListener(this);

			// Example: an intent with money 50 puts "50" in the field, and because the watcher is
			// already attached this also runs onTextChanged.
			if(money != (-1)){
				amountInput.setText("" + money);
			}

			if(isLive){
				/**
				 * 直播进入充值界面的时候，不能修改充值金额
				 */
				amountInput.setEnabled(false);
			}else{
				amountInput.setEnabled(true);
			}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An empty or missing "way" extra keeps the earlier choice, including its wayNo and icon.
		wayName = data.getStringExtra("way");
		if(!TextUtils.isEmpty(wayName)){
			wayNo   = data.getIntExtra("wayNo", 0);
			wayInput.setTextColor(getResources().getColor(R.color.gray));
			wayIcon.setVisibility(View.VISIBLE);
			// Any number other than 1 or 2 shows the icon with whatever drawable it already had.
			if(wayNo == 2){
				wayIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_alipay));	
			}else if(wayNo == 1){
				wayIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_wechat));
			}
			// Setting this text runs onTextChanged, which can enable submit.
			wayInput.setText(wayName);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.mqz_item_left_layout:
			// Result code 1 tells the caller the user left through the back layout.
			setResult(1);
			finish();
			break;
		case R.id.rechargeWayLayout:
			intent.setClass(this, RechargeWayActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.rechargeWay:
			intent.setClass(this, RechargeWayActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.submitButton:
			/**
			 * 提交充值信息到服务器
			 */
			amountText = amountInput.getText().toString();
			// The field is re-read here because the user may have changed it since
			// onActivityResult.
			wayName    = wayInput.getText().toString();

			if(TextUtils.isEmpty(amountText)){
				ToastUtil.showToast(this, "请输入充值金额");
			}else if(TextUtils.isEmpty(wayName)){
				ToastUtil.showToast(this, "请选择充值方式");
			}else{
				// This dialog is closed by the response handlers, after sendReq on success.
				if(wayNo == 1){
					showProgressDialog("正在跳转微信支付，请稍后");
				}
				// The live path sends the money value from the intent, not the field text; with an
				// empty question nothing is sent and no reply event follows.
				if(isLive){
					if(!TextUtils.isEmpty(question)){
						/*
						  直播提问付款
						 */
						LiveApi.getInstance().commitLiveQuestion(liveId,
								money, question, wayNo);
					}
				}else{
					/*
					 *  个人中心给帐户充值
					 *   1：微信 2：支付宝
					 */
					ChargeApi.getInstance().getOrder(wayNo, amountText, 0);
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent getIntent = getIntent();
		isLive   = getIntent.getBooleanExtra("isLive", false);
		question = getIntent.getStringExtra("question");
		money    = getIntent.getIntExtra("money", -1);
		liveId	 = getIntent.getLongExtra("live_id", -1);

		wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);

		wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

		setContentView(R.layout.recharge_activity);

		initViews();

		// Registered after the views exist, because the reply handlers use them and the progress
		// dialog.
		EventBus.getDefault().register(this);		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 个人中心给帐户充值，网络请求返回充值orderInfo
	 */
	public void onEventMainThread(PaymentTokenResponse event){
		// Code 0 is success; any other code closes the dialog and shows the busy toast.
		if(event.code==0){

			if(wayNo == 2){ // 支付宝支付
				String orderInfo = event.payToken;
				
				// The task gets the raw order string and runs on a new thread instead of the main
				// thread that delivers this event.
				RechargePayTaskAlt  paytask = new RechargePayTaskAlt(this, orderInfo);
				new Thread(paytask).start();
				
			}else if(wayNo == 1){// 微信支付

				// Stores the submitted amount in ChargeApi before WeChat is opened.
				ChargeApi.setChargeMoney(amountText);

				String orderInfo = event.payToken;
				WeChatPayModel weChatPayModel = new WeChatPayModel();
				try {
					// payToken is a JSON object whose "package" key fills packageValue. If a key
					// is missing, the fields after it keep their defaults and the request is still
					// sent.
					JSONObject json = new JSONObject(orderInfo);
					weChatPayModel.appid = json.getString("appid");
					weChatPayModel.noncestr = json.getString("noncestr");
					weChatPayModel.orderId = json.getString("orderId");
					weChatPayModel.packageValue = json.getString("package");  
					weChatPayModel.prepayid = json.getString("prepayid");
					weChatPayModel.partnerid = json.getString("partnerid");
					weChatPayModel.sign = json.getString("sign");
					weChatPayModel.timestamp = json.getString("timestamp");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				PayReq request = new PayReq();
				// appId comes from the same constant used to register wxApi, not from the parsed
				// appid, and orderId is parsed but not put into the request.
				request.appId        = "WECHAT_APP_ID_PLACEHOLDER";  
				request.partnerId    = weChatPayModel.partnerid;  
				request.prepayId     = weChatPayModel.prepayid;  
				request.nonceStr     = weChatPayModel.noncestr;  
				request.timeStamp    = weChatPayModel.timestamp;  
				request.packageValue = weChatPayModel.packageValue;  
				request.sign         = weChatPayModel.sign;  
				wxApi.sendReq(request);  
			
				// Closes the dialog that submit opened for way 1, right after the request goes
				// out.
				dismissProgressDialog();
			}

		}else{
			dismissProgressDialog();
			ToastUtil.showToast(this, "系统繁忙，请稍后再试");
		}
	}

	/**
	 * 直播提问付款，网络请求返回orderInfo
	 */
	public void onEventMainThread(LiveCommitQuestionResponse event){
		if(event.code==0){
			// Only needThirdPay == 1 starts a payment. Other values close the dialog without a
			// toast; a non-zero code shows the busy toast.
			if(event.commitQuestion.needThirdPay == 1){
				if(wayNo == 2){ // 支付宝支付

					String orderInfo = event.commitQuestion.orderInfo;

					// Uses RechargePayTask here, while the account top-up reply uses
					// RechargePayTaskAlt.
					RechargePayTask  paytask = new RechargePayTask(this, orderInfo);
					new Thread(paytask).start();

				}else if(wayNo == 1){// 微信支付

					ChargeApi.setChargeMoney(amountText);

					String orderInfo = event.commitQuestion.orderInfo;
					WeChatPayModel weChatPayModel = new WeChatPayModel();
					try {
						JSONObject json = new JSONObject(orderInfo);
						weChatPayModel.appid = json.getString("appid");
						weChatPayModel.noncestr = json.getString("noncestr");
						weChatPayModel.orderId = json.getString("orderId");
						weChatPayModel.packageValue = json.getString("package");  
						weChatPayModel.prepayid = json.getString("prepayid");
						weChatPayModel.partnerid = json.getString("partnerid");
						weChatPayModel.sign = json.getString("sign");
						weChatPayModel.timestamp = json.getString("timestamp");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					PayReq request = new PayReq();
					request.appId        = "WECHAT_APP_ID_PLACEHOLDER";  
					request.partnerId    = weChatPayModel.partnerid;  
					request.prepayId     = weChatPayModel.prepayid;  
					request.nonceStr     = weChatPayModel.noncestr;  
					request.timeStamp    = weChatPayModel.timestamp;  
					request.packageValue = weChatPayModel.packageValue;  
					request.sign         = weChatPayModel.sign;  
					wxApi.sendReq(request);  

					dismissProgressDialog();
				}else{
					// Reached when wayNo is neither 1 nor 2; submit opened no dialog for such
					// values, so there is nothing to close.
					ToastUtil.showToast(this, "系统繁忙，请稍后再试");
				}
			}else{
				dismissProgressDialog();
			}
		}else{
			dismissProgressDialog();
			ToastUtil.showToast(this, "系统繁忙，请稍后再试");
		}
	}


	/**
	 * Left empty: the button and tip checks run in onTextChanged.
	 */
	@Override
    public void afterTextChanged(Editable arg0) {
    	
    }


	@Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) {
    	
    }


	@Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    	
    	// Both fields are read here, not just the changed text, so one watcher can serve both
    	// inputs.
    	String way = wayInput.getText().toString();
    	String amount = amountInput.getText().toString();
    	
    	if(!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(way)){
    		submitButton.setEnabled(true);
    	}else{
    		submitButton.setEnabled(false);
    	}
    	
    	// The tip appears whenever an amount is entered, whether or not a way is chosen.
    	if(TextUtils.isEmpty(amount)){
    		tipView.setVisibility(View.GONE);
    	}else{
    		tipView.setVisibility(View.VISIBLE);
    	}
    }
}
