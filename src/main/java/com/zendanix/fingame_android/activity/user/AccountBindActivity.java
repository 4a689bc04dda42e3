/*
 * Manages binding and unbinding of one WeChat and one Alipay withdraw account, each gated by a
 * password check. onCreate asks UserApi for the bound accounts, and the AccountList reply builds
 * the AccountPickerPopup and fills both rows. A bind or unbind tap records the pending action and
 * account type, then shows the popup. Its confirm sends the typed password for checking. The
 * ModifyRequest reply then either starts WeChat authorization through ShareSDK, opens
 * AccountAliPayBindActivity, or asks ChargeApi to unbind. pendingAction and pendingAccountType are
 * shared state read by every later reply, so a second tap before replies arrive changes how they
 * are handled.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.response.payment.PaymentNotifyResponse;
import com.zendanix.fingame_android.event.user.AccountInfo;
import com.zendanix.fingame_android.event.user.AccountList;
import com.zendanix.fingame_android.event.user.ModifyRequest;
import com.zendanix.fingame_android.model.user.AccountModel;
import com.zendanix.fingame_android.util.JsonUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.dialog.DialogDismisser;
import com.zendanix.fingame_android.util.popup.AccountPickerPopup;
import com.zendanix.fingame_android.wxapi.WeChatAuthModel;
import com.mob.tools.utils.UIHandler;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 绑定账户
 * 1、查询是否绑定过微信和支付宝，绑定后，显示已绑定和直接解除绑定按钮（隐藏绑定账号按钮）
 * 2、如果没有绑定，点击绑定->输入二级密码->绑定账户界面
 * 3、绑定微信（将微信信息传给后台）
 * 4、绑定支付宝（支付宝账号、真实姓名）
 */

public class AccountBindActivity extends BaseActivity
        implements Handler.Callback, TextWatcher, PlatformActionListener {

    private TextView wechatAccountText;//微信帐号
    private TextView wechatBindButton;//绑定微信按钮
    private TextView wechatUnbindButton;//解绑微信按钮

    private TextView alipayBindButton;//绑定支付宝按钮
    private TextView alipayUnbindButton;//解绑支付宝按钮
    private TextView alipayAccountText;//支付宝帐号

    /**
     * Last list from a successful AccountList event, scanned by refreshAccounts; stays null until
     * that event succeeds.
     */
    private List<AccountModel> accountList;//绑定的账户列表
    /**
     * Copied from AccountList.count and passed to the popup's constructor. The value 1 sends the
     * reset-password button to ResetWithdrawPasswordCheckActivity; any other value sends it to
     * WithdrawPasswordSettingActivity.
     */
    private int hasPayPassword;//是否设置提现密码
    private boolean passwordSetting;

    /**
     * Null until the first successful AccountList event; while null, every bind and unbind tap
     * only shows a wait toast.
     */
    private AccountPickerPopup accountPicker;//提现密码输入框

    /**
     * Supplies the id used for Alipay unbinding. It is set by refreshAccounts or by
     * onActivityResult after an Alipay bind, but not by the AccountInfo handler.
     */
    private AccountModel alipayAccount;//已绑定支付宝账号详情
    /**
     * Set by refreshAccounts, or by the AccountInfo handler after a WeChat bind; its id is sent
     * when WeChat is unbound.
     */
    private AccountModel wechatAccount;//已绑定微信账号详情

    private final int BIND_MODE = 1000;//绑定
    private final int UNBIND_MODE = 1001;//解绑
    /**
     * Holds BIND_MODE or UNBIND_MODE, written on each bind or unbind tap and read when the
     * ModifyRequest reply arrives. Its initial 0 matches neither, so a passed password check
     * before any tap only closes the popup.
     */
    private int pendingAction;//操作类型
    /**
     * Also read by the AccountInfo and PaymentNotifyResponse handlers to decide which row to
     * update.
     */
    private int pendingAccountType;//账户类型：1 微信，2 支付宝

    /**
     * Set in handleMessage from the exported ShareSDK data and shown by the AccountInfo handler
     * once binding succeeds.
     */
    private WeChatAuthModel wechatAuthModel;//微信认证信息

    /**
     * Matched in onActivityResult together with result code 1, the code AccountAliPayBindActivity
     * sets on success.
     */
    private final int ALIPAY_BIND_REQUEST = 100;//绑定支付宝账号页面返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        passwordSetting = getIntent().getBooleanExtra("password_setting", false);

        setContentView(R.layout.activity_user_bind);
        initViews();
        // ShareSDK
        ShareSDK.initSDK(AccountBindActivity.this, "YOUR_SHARESDK_APP_KEY");

        // Registering before getAccounts is called means the AccountList reply finds this activity
        // already subscribed.
        EventBus.getDefault().register(AccountBindActivity.this);
        UserApi.getInstance().getAccounts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(AccountBindActivity.this);
    }

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle(getResources().getString(R.string.account_bind));

        wechatAccountText = (TextView) findViewById(R.id.wechat_text);
        wechatBindButton = (TextView) findViewById(R.id.btn_wechat_bind);
        wechatUnbindButton = (TextView) findViewById(R.id.btn_wechat_unbind);
        alipayBindButton = (TextView) findViewById(R.id.btn_alipay_bind);
        alipayUnbindButton = (TextView) findViewById(R.id.btn_alipay_unbind);
        alipayAccountText = (TextView) findViewById(R.id.alipay_text);

        wechatBindButton.setOnClickListener(this);
        wechatUnbindButton.setOnClickListener(this);
        alipayBindButton.setOnClickListener(this);
        alipayUnbindButton.setOnClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String security;
        int id = v.getId();
        switch (id) {
            // left_btn finishes with result code 1, while mqz_item_left_layout below finishes with
            // RESULT_OK (-1).
            case R.id.left_btn: {
                setResult(1);
                finish();
                break;
            }
            case R.id.mqz_item_left_layout: {
                setResult(RESULT_OK);
                finish();
                break;
            }
            case R.id.btn_wechat_bind: {
                // The same guard and sequence repeat for all four buttons: record the mode and the
                // type (1 WeChat, 2 Alipay), then pass the tapped view to the popup's show.
                if (accountPicker != null) {
                    pendingAction = BIND_MODE;
                    pendingAccountType = 1;
                    accountPicker.show(v);
                } else {
                    ToastUtil.showToast(this, "正在初始化数据，请稍后。。。");
                }
                break;
            }
            case R.id.btn_wechat_unbind: {
                if (accountPicker != null) {
                    pendingAction = UNBIND_MODE;
                    pendingAccountType = 1;
                    accountPicker.show(v);
                } else {
                    ToastUtil.showToast(this, "正在初始化数据，请稍后。。。");
                }
                break;
            }
            case R.id.btn_alipay_bind: {// 绑定支付宝账号
                if (accountPicker != null) {
                    pendingAction = BIND_MODE;
                    pendingAccountType = 2;
                    accountPicker.show(v);// 显示密码输入提示框
                } else {
                    ToastUtil.showToast(this, "正在初始化数据，请稍后。。。");
                }
                break;
            }
            case R.id.btn_alipay_unbind: {// 解绑定支付宝账号
                if (accountPicker != null) {
                    pendingAction = UNBIND_MODE;
                    pendingAccountType = 2;
                    accountPicker.show(v);
                } else {
                    ToastUtil.showToast(this, "正在初始化数据，请稍后。。。");
                }
                break;
            }
            // popup_close, withdraw_confirm and btn_reset_withdraw_password are not registered in
            // initViews; this activity is the last argument to the AccountPickerPopup constructor.
            case R.id.popup_close: {// 关闭密码输入提示框
                DialogDismisser.dismiss();
                break;
            }
            case R.id.withdraw_confirm: {
                // Sends the popup text as the security password; the outcome comes back as a
                // ModifyRequest event handled below.
                security = accountPicker.getInputText();
                UserApi.getInstance().checkSecurityPassword(security);
                break;
            }
            case R.id.btn_reset_withdraw_password: {
                if (hasPayPassword == 1) {
                    intent = new Intent();
                    intent.setClass(this, ResetWithdrawPasswordCheckActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent();
                    intent.putExtra("setPassword", true);
                    intent.setClass(this, WithdrawPasswordSettingActivity.class);
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Turns a completed WeChat authorization into a message with what 5, carrying the exported
     * platform data string. UIHandler delivers it to handleMessage on this callback, where parsing
     * and the bind request run.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        dismissProgressDialog();
        String exportData = platform.getDb().exportData();
        Message message = new Message();
        message.what = 5;
        message.obj = exportData;

        UIHandler.sendMessage(message, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 5: {
                String jsonString = (String) msg.obj;
                // The raw JSON is sent as the third bind argument and the nickname as the account
                // name. The parsed model is kept so the nickname can be shown after the bind
                // succeeds.
                wechatAuthModel = JsonUtil.fromJson(jsonString, WeChatAuthModel.class);
                ChargeApi.getInstance().bindWithdrawAccount(1, wechatAuthModel.nickname, jsonString);
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Failure and cancel only close the progress dialog; pendingAction stays as it was and the
        // WeChat row does not change.
        dismissProgressDialog();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        dismissProgressDialog();
    }

    public void onEventMainThread(AccountList accountList) {
        if (accountList.code == 0) {
            this.accountList = accountList.accounts;
            hasPayPassword = accountList.count;
            // A new popup is built on each successful list reply, replacing any earlier one.
            accountPicker = new AccountPickerPopup(this, null, hasPayPassword, this);

            refreshAccounts();
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(accountList.message, "获取账户列表失败，请稍后重试"));
        }
    }

    public void onEventMainThread(ModifyRequest eventObject) {
        if (eventObject.code == 0) {
            // Code 0 means the password passed; the popup closes before the pending action runs.
            accountPicker.dismiss();

            if (pendingAction == BIND_MODE) {
                if (pendingAccountType == 1) {//微信绑定
                    showProgressDialog("正在跳转微信，请稍后");
                    Platform platform = ShareSDK.getPlatform(this, Wechat.NAME);
                    platform.setPlatformActionListener(this);
                    // Authorization outcomes come back through this activity's onComplete, onError
                    // or onCancel.
                    platform.authorize();
                } else if (pendingAccountType == 2) {
                    Intent intent = new Intent();
                    intent.setClass(this, AccountAliPayBindActivity.class);
                    // Result code 1 from that screen is picked up in onActivityResult under
                    // request code 100.
                    startActivityForResult(intent, ALIPAY_BIND_REQUEST);
                }
            } else if (pendingAction == UNBIND_MODE) {//解绑处理
                if (pendingAccountType == 1) {//微信解绑
                    // Uses the id recorded for the account; the PaymentNotifyResponse reply then
                    // resets the matching row.
                    ChargeApi.getInstance().unbindWithdrawAccount(wechatAccount.id);
                } else if (pendingAccountType == 2) {//支付宝解绑
                    ChargeApi.getInstance().unbindWithdrawAccount(alipayAccount.id);
                }
            }
        } else if (eventObject.code == -1) {
            // Code -1 keeps the popup open and reveals its hint layout instead of showing a toast.
            accountPicker.getHintLayout().setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(eventObject.message, "请求失败，请稍后再试"));
        }
    }

    // 绑定账户结果
    public void onEventMainThread(AccountInfo accountInfo) {
        // Alipay results also pass through here while this activity is registered. The Alipay row
        // can therefore be updated both here and in onActivityResult with the same account.
        if (accountInfo.code == 0) {
            if (pendingAccountType == 1) {// 微信账号
                // The displayed name comes from the WeChat auth model, while the stored account
                // comes from the server reply.
                showWeChatAccount(wechatAuthModel);
                wechatAccount = accountInfo.account;
            } else if (pendingAccountType == 2) {//支付宝账号
                AccountModel accountModel = accountInfo.account;
                alipayAccountText.setText(accountModel.account);
                alipayUnbindButton.setVisibility(View.VISIBLE);
                alipayBindButton.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(accountInfo.message, "绑定失败，请重试"));
        }
    }

    /**
     * Unbind success resets only the row named by pendingAccountType; wechatAccount and
     * alipayAccount keep their values.
     */
    public void onEventMainThread(PaymentNotifyResponse paymentNotifyResponse) {
        if (paymentNotifyResponse.code == 0) {
            resetAccountViews();
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(paymentNotifyResponse.message, "解绑失败，请重试"));
        }
    }

    public void showWeChatAccount(WeChatAuthModel wechatAuthModel) {
        // A null model, as when no authorization has finished on this screen, leaves the row
        // untouched.
        if (wechatAuthModel != null) {
            wechatAccountText.setText(wechatAuthModel.nickname);
            wechatUnbindButton.setVisibility(View.VISIBLE);
            wechatBindButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishWithCleanup() {
        accountPicker.dismiss();
        setResult(RESULT_OK);
        finish();
        DialogDismisser.dismiss();
    }

    public void resetAccountViews() {
        if (pendingAccountType == 1) {
            wechatAccountText.setText(getResources().getString(R.string.unbind_account));
            wechatUnbindButton.setVisibility(View.GONE);
            wechatBindButton.setVisibility(View.VISIBLE);
        } else if (pendingAccountType == 2) {
            alipayAccountText.setText(getResources().getString(R.string.no_alipay_account));
            alipayUnbindButton.setVisibility(View.GONE);
            alipayBindButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a null list nothing changes. Each entry of type 1 fills wechatAccount and each of type
     * 2 fills alipayAccount, so with two type-2 entries the later one wins; other types are
     * ignored. The fields are not cleared first, so a type missing from a new list keeps its
     * earlier account. Each row then shows either its account name with the unbind button, or the
     * not-bound text with the bind button.
     */
    private void refreshAccounts() {
        if (accountList != null) {
            for (int i = 0; i < accountList.size(); i++) {
                AccountModel account = accountList.get(i);
                if (account.type == 1) { // 微信
                    wechatAccount = account;
                } else if (account.type == 2) {//支付宝
                    alipayAccount = account;
                }
            }

            if (wechatAccount != null) {
                wechatAccountText.setText(wechatAccount.account);
                wechatBindButton.setVisibility(View.GONE);
                wechatUnbindButton.setVisibility(View.VISIBLE);
            } else {
                wechatAccountText.setText(getResources().getString(R.string.unbind_account));
                wechatBindButton.setVisibility(View.VISIBLE);
                wechatUnbindButton.setVisibility(View.GONE);
            }

            if (alipayAccount != null) {
                alipayAccountText.setText(alipayAccount.account);
                alipayBindButton.setVisibility(View.GONE);
                alipayUnbindButton.setVisibility(View.VISIBLE);
            } else {
                alipayAccountText.setText(getResources().getString(R.string.no_alipay_account));
                alipayBindButton.setVisibility(View.VISIBLE);
                alipayUnbindButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 with result 1 counts. The returned account becomes alipayAccount, so a
        // later unbind has its id.
        if (requestCode == ALIPAY_BIND_REQUEST) {
            if (resultCode == 1) {
                AccountModel accountModel = (AccountModel) data.getSerializableExtra("account");
                alipayAccount = accountModel;
                alipayAccountText.setText(accountModel.account);
                alipayUnbindButton.setVisibility(View.VISIBLE);
                alipayBindButton.setVisibility(View.GONE);
            }
        }
    }
}
