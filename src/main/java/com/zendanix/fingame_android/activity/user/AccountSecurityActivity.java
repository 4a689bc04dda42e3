/*
 * Shows the account and security summary: phone, login password, withdraw password, bound accounts
 * and identity. onCreate requests security info from UserApi, and the SecurityInfo event stores
 * the model and fills the five text rows. Each row tap opens a follow-up screen with values from
 * that model, and does nothing until the model has arrived. Whatever comes back from those
 * screens, onActivityResult requests the info again, so the summary is redrawn from fresh data.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.SecurityInfo;
import com.zendanix.fingame_android.model.user.AccountModel;
import com.zendanix.fingame_android.model.user.SecurityInfoModel;
import com.zendanix.fingame_android.util.PhoneMaskUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 账号与安全
 */

public class AccountSecurityActivity extends BaseActivity {

    private LinearLayout cellphoneRow;
    private LinearLayout loginPasswordRow;
    private LinearLayout payPasswordRow;
    private LinearLayout bindAccountRow;
    private LinearLayout identityRow;
    private TextView cellphoneText;
    private TextView loginPasswordText;
    private TextView payPasswordText;
    private TextView bindAccountText;
    private TextView identityText;

    /**
     * Null until the first successful SecurityInfo event; every row click checks it first.
     */
    private SecurityInfoModel securityInfo;
    /**
     * Taken from the model in showSecurityInfo; only its size is read here.
     */
    private ArrayList<AccountModel> accountList;

    /**
     * The five request codes tell the launches apart, but onActivityResult ignores them and
     * reloads for all.
     */
    private final int REQUEST_CELLPHONE = 1001;
    private final int REQUEST_LOGIN_PASSWORD = 1002;
    private final int REQUEST_PAY_PASSWORD = 1003;
    private final int REQUEST_BIND_ACCOUNT = 1004;
    private final int REQUEST_IDENTITY = 1005;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);

        initViews();
        // The request goes out before register on the next line. With EventBus's plain register, a
        // reply posted before registration would not be delivered.
        UserApi.getInstance().getSecurityInfo();
        EventBus.getDefault().register(AccountSecurityActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(AccountSecurityActivity.this);
    }

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle(getResources().getString(R.string.account_security));
        viewHolder.showLeftIcon(R.drawable.icon_back);

        cellphoneRow = (LinearLayout) findViewById(R.id.cellphone_row);
        loginPasswordRow = (LinearLayout) findViewById(R.id.login_password_row);
        bindAccountRow = (LinearLayout) findViewById(R.id.bindAccount_row);
        payPasswordRow = (LinearLayout) findViewById(R.id.pay_password_row);
        identityRow = (LinearLayout) findViewById(R.id.identity_row);

        cellphoneText = (TextView) findViewById(R.id.phone_text);
        loginPasswordText = (TextView) findViewById(R.id.login_password_text);
        payPasswordText = (TextView) findViewById(R.id.pay_password_text);
        bindAccountText = (TextView) findViewById(R.id.bind_account_text);
        identityText = (TextView) findViewById(R.id.identity_text);

        cellphoneRow.setOnClickListener(this);
        loginPasswordRow.setOnClickListener(this);
        payPasswordRow.setOnClickListener(this);
        bindAccountRow.setOnClickListener(this);
        identityRow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int id = v.getId();
        switch (id) {
            case R.id.mqz_item_left_layout:
                finish();
                break;
            case R.id.cellphone_row: {// 修改手机号验证
                // The phone screen needs a non-empty number as well as loaded data. The
                // login-password screen below passes telNo even when it is empty.
                if (securityInfo != null && !TextUtils.isEmpty(securityInfo.telNo)) {
                    intent = new Intent();
                    intent.putExtra("cellphone", securityInfo.telNo);
                    intent.setClass(this, BindCellphoneCheckActivity.class);
                    startActivityForResult(intent, REQUEST_CELLPHONE);
                }
                break;
            }
            case R.id.login_password_row: {
                if (securityInfo != null) {
                    intent = new Intent();
                    intent.putExtra("cellphone", securityInfo.telNo);
                    intent.setClass(this, LoginPasswordCodeCheckActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN_PASSWORD);
                }
                break;
            }
            case R.id.pay_password_row: {
                if (securityInfo != null) {
                    intent = new Intent();
                    // With hasPayPassword 0, the setting screen opens with setPassword. Any other
                    // value opens the reset check with isModify and the security question.
                    if (securityInfo.hasPayPassword == 0) {
                        intent.putExtra("setPassword", true);
                        intent.setClass(this, WithdrawPasswordSettingActivity.class);
                        startActivityForResult(intent, REQUEST_PAY_PASSWORD);
                    } else {
                        intent.putExtra("isModify", true);
                        intent.putExtra("question", securityInfo.securityQuest);
                        intent.setClass(this, ResetWithdrawPasswordCheckActivity.class);
                        startActivityForResult(intent, REQUEST_PAY_PASSWORD);
                    }
                }
                break;
            }
            case R.id.bindAccount_row: {
                if (securityInfo != null) {
                    intent = new Intent();
                    // Binding an account also depends on the withdraw password: with
                    // hasPayPassword 0, the setting screen opens with bind_account instead of
                    // AccountBindActivity.
                    if (securityInfo.hasPayPassword == 0) {
                        intent.putExtra("bind_account", true);
                        intent.setClass(this, WithdrawPasswordSettingActivity.class);
                        startActivityForResult(intent, REQUEST_BIND_ACCOUNT);
                    } else {
                        intent.setClass(this, AccountBindActivity.class);
                        startActivityForResult(intent, REQUEST_BIND_ACCOUNT);
                    }
                }
                break;
            }
            case R.id.identity_row: {
                if (securityInfo != null) {
                    intent = new Intent();
                    // The identity screen receives the real name, the ID number, and the service
                    // phone plus extension under the keys hotline and hotline_.
                    intent.putExtra("name", securityInfo.realName);
                    intent.putExtra("id", securityInfo.idCardNo);
                    intent.putExtra("hotline", securityInfo.servicePhone);
                    intent.putExtra("hotline_", securityInfo.extensionNumber);
                    intent.setClass(this, IdentityBindActivity.class);
                    startActivityForResult(intent, REQUEST_IDENTITY);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reloads for every request and result code, including a cancelled screen, so each return
     * triggers one more getSecurityInfo call and a redraw.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // reload security info
        UserApi.getInstance().getSecurityInfo();
    }

    public void onEventMainThread(SecurityInfo securityInfo) {
        // Only code 0 replaces the stored model. On failure the old model and texts stay, and the
        // toast shows the result of StringFallbacks.firstNonEmpty on the server message and a
        // fixed text.
        if (securityInfo.code == 0) {//获取成功
            this.securityInfo = securityInfo.securityInfo;
            showSecurityInfo();
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(securityInfo.message, "获取信息失败"));
        }
    }

    /**
     * Reads from the stored model; the phone row shows the result of PhoneMaskUtil.maskPhone
     * rather than the raw number.
     */
    private void showSecurityInfo() {

        String phone = securityInfo.telNo;//手机号
        int hasLoginPassword = securityInfo.hasLoginPassword;//是否设置登录密码
        int hasPayPassword = securityInfo.hasPayPassword;//是否设置提现密码
        String realName = securityInfo.realName;//真实姓名
        String idCardNo = securityInfo.idCardNo;
        String securityQuest = securityInfo.securityQuest;

        accountList = securityInfo.accountList;

        String maskPhoneNum = PhoneMaskUtil.maskPhone(phone);//显示屏蔽手机号

        cellphoneText.setText(maskPhoneNum);

        // Any bound account, for example a single Alipay entry, shows 已绑定; an empty list shows
        // 未绑定.
        if (accountList.size() > 0) {
            bindAccountText.setText("已绑定");
        } else {
            bindAccountText.setText("未绑定");
        }

        // Only the value 1 counts as set; 0 or any other value shows 未设置. The withdraw-password
        // row below follows the same rule.
        if (hasLoginPassword == 1) {
            loginPasswordText.setText(getResources().getString(R.string.password_alterable));
        } else {
            loginPasswordText.setText("未设置");
        }

        if (hasPayPassword == 1) {
            payPasswordText.setText(getResources().getString(R.string.password_alterable));
        } else {
            payPasswordText.setText("未设置");
        }

        // Identity is judged by the ID number alone; a real name without an ID number still shows
        // 未绑定.
        if (!TextUtils.isEmpty(idCardNo)) {
            identityText.setText("已绑定");
        } else {
            identityText.setText("未绑定");
        }
    }
}
