/*
 * Collects an Alipay account and real name, checks that both are non-empty, and sends them to
 * ChargeApi as a type-2 withdraw account binding. The answer arrives later as an AccountInfo event
 * on the main thread. On success, the bound AccountModel is returned under the extra "account"
 * with result code 1 and the screen closes; that is the pair AccountBindActivity's
 * onActivityResult checks for. EventBus registration lasts from onCreate to onDestroy, so replies
 * are only heard while the screen exists.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.event.user.AccountInfo;
import com.zendanix.fingame_android.model.user.AccountModel;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

/**
 * 绑定支付宝账号
 */
public class AccountAliPayBindActivity extends BaseActivity {

    private EditText accountInput;//支付宝账号
    private EditText realNameInput;//真实姓名
    private Button submitButton;//确定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_alipay);
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle("绑定支付宝账号");

        accountInput = (EditText) findViewById(R.id.input_alipay_account);
        realNameInput = (EditText) findViewById(R.id.input_real_name);

        submitButton = (Button) findViewById(R.id.left_btn);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.mqz_item_left_layout: {
                finish();
                break;
            }
            case R.id.left_btn: {
                String account = accountInput.getText().toString();
                String name = realNameInput.getText().toString();

                // The account is checked first, so with both fields empty only the account toast
                // appears. Text made only of spaces passes TextUtils.isEmpty.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showToast(this, "账户不能为空");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(this, "真实姓名不能为空");
                    return;
                }

                // bind
                ChargeApi.getInstance().bindWithdrawAccount(2, account, name);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Any AccountInfo posted while registered lands here. AccountBindActivity, which stays
     * registered until its own onDestroy, receives the same event.
     */
    public void onEventMainThread(AccountInfo info) {
        if (info.code == 0) {
            AccountModel accountModel = info.account;
            Intent intent = new Intent();
            intent.putExtra("account", accountModel);
            setResult(1, intent);
            finish();
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(info.message, "绑定失败，请重试"));
        }
    }
}
