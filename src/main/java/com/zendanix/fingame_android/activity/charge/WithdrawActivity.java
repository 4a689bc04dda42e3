/*
 * Drives the withdraw screen: it loads balances, bound payout accounts and fee rates, lets the
 * user pick an account and enter an amount, previews service fee, tax and net payout, and submits
 * through a password popup. onStart asks ChargeApi for the pre-withdraw data, and the
 * WithdrawResponse event stores it in preWithdrawData and builds the popup. That event then runs
 * refreshAccountViews, which calls refreshBalanceViews, which calls selectAccount, which calls
 * updateFeeDisplay. Typing reaches updateFeeDisplay through AmountTextWatcher, and account rows
 * reach selectAccount through WithdrawOptionClickListener. A PaymentCancelResponse event,
 * documented as the password check result, opens the success or fail screen.
 */
package com.zendanix.fingame_android.activity.charge;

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
import com.zendanix.fingame_android.activity.user.AccountBindActivity;
import com.zendanix.fingame_android.activity.user.IdentityBindActivity;
import com.zendanix.fingame_android.activity.user.WithdrawPasswordSettingActivity;
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.model.charge.PreWithdrawModel;
import com.zendanix.fingame_android.model.user.AccountModel;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;
import com.zendanix.fingame_android.response.payment.PaymentCancelResponse;
import com.zendanix.fingame_android.response.payment.WithdrawResponse;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.dialog.WaitDialog;
import com.zendanix.fingame_android.util.popup.AccountPickerPopup;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class WithdrawActivity extends BaseActivity implements TextWatcher {

    /**
     * Bound accounts of type 1 and type 2, rebuilt on each refreshAccountViews; null when that
     * type is not bound.
     */
    private AccountModel wechatAccount;
    private AccountModel alipayAccount;
    /**
     * Package-private view fields like this one are also used directly by AmountTextWatcher.
     */
    EditText amountInput;
    private TextView balanceText; // 余额
    private TextView maxAmountButton; // 全部
    TextView personalTaxText; // 个税
    TextView serviceFeeText; // 服务费
    TextView actualAmountText; // 实际到账
    private TextView accountNumberText; // 提现账号
    private Button submitButton;
    private TextView hintText;
    private TextView serviceFeeLabel;
    private TextView personalTaxLabel;
    private TextView actualAmountLabel;
    private ImageView accountTypeIcon;
    private ImageView infoIcon;
    /**
     * Null until the first WithdrawResponse with code 0; selectAccount, updateFeeDisplay and
     * several click cases dereference it.
     */
    PreWithdrawModel preWithdrawData;
    /**
     * Built together with preWithdrawData; while it is null, submit shows a wait toast instead.
     */
    private AccountPickerPopup passwordDialog;
    private ImageView wechatCheckIcon;
    private ImageView alipayCheckIcon;
    private LinearLayout accountOptionLayout1;
    private LinearLayout accountOptionLayout2;
    private LinearLayout payPasswordLayout;
    private View accountDivider;
    /**
     * Service fee percent for the chosen slot, e.g. 1.5 means 1.5 percent; 0 until selectAccount
     * sets it.
     */
    private double serviceRate;
    /**
     * Total balance text from BalanceUtil; parsed as a double for the submit balance check and
     * copied into the field by the 全部 button.
     */
    private String availableBalanceText;
    /**
     * Entry of accountList at the last selected slot; null when that slot's account is not bound.
     */
    private AccountModel selectedAccount;

    /**
     * Parallel lists indexed by slot: slot 0 is accountOptionLayout1, the first check icon and the
     * type 1 account; slot 1 is accountOptionLayout2, the second icon and the type 2 account.
     */
    private List<LinearLayout> accountOptionLayouts = new ArrayList<>();
    private List<ImageView> accountOptionChecks = new ArrayList<>();
    private List<AccountModel> accountList = new ArrayList<AccountModel>();

    /**
     * Loads the fee percent of slot 0 or 1, stores that slot's account, leaves only that slot's
     * check icon selected, and recomputes fees if an amount is entered. Needs preWithdrawData and
     * the two-entry accountList built by refreshBalanceViews.
     */
    void selectAccount(int selectedIndex) {
        if (selectedIndex == 0) {
            serviceRate = preWithdrawData.servicePercent;
        } else if (selectedIndex == 1) {
            serviceRate = preWithdrawData.alipayServicePercent;
        }
        for (int index = 0; index < accountOptionChecks.size(); index++) {
            if (index == selectedIndex) {
                selectedAccount = accountList.get(selectedIndex);
                ImageView currentOption = accountOptionChecks.get(index);
                currentOption.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected));
            } else {
                ImageView currentOption = accountOptionChecks.get(index);
                currentOption.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
            }
        }
        // An empty field is skipped because updateFeeDisplay parses the field as a number.
        String amountString = amountInput.getText().toString();
        if (!TextUtils.isEmpty(amountString)) {
            updateFeeDisplay(amountString);
        }
    }

    /**
     * Charges the service percent on the whole amount and personal tax only on the part beyond
     * available main plus bonus money; each available figure is the balance minus its frozen part.
     * Writes all three results with 元. Example: main 100, bonus 50, input 180, rate 1, tax 20
     * gives excess 30, fee 1.80, tax 6.00, net 172.20.
     */
    void updateFeeDisplay(String amount) {
        BigDecimal mainMoney = new BigDecimal(0);
        BigDecimal totalMoney = new BigDecimal(0);
        BigDecimal excessAmount = new BigDecimal(0);
        UserBalanceModel balanceModel = preWithdrawData.userBalance;
        mainMoney = balanceModel.getMainMoney().subtract(balanceModel.getFrozenMainMoney());
        String amountString = amountInput.getText().toString();
        // Both BigDecimals come from the field's current text; text that is not a decimal number
        // makes the constructor throw NumberFormatException.
        BigDecimal inputAmount = new BigDecimal(amountString); // 输入的提现余额
        totalMoney = new BigDecimal(amountString);
        // Only the part beyond available main money counts against bonus money, and only the part
        // beyond both becomes excessAmount.
        if (inputAmount.compareTo(mainMoney) > 0) {
            inputAmount = inputAmount.subtract(mainMoney);
            BigDecimal leftBonus = balanceModel.getBonusMoney().subtract(balanceModel.getFrozenBonusMoney());
            if (inputAmount.compareTo(leftBonus) > 0) {
                inputAmount = inputAmount.subtract(leftBonus);
                excessAmount = inputAmount;
                leftBonus = balanceModel.getPlatformBonus().subtract(balanceModel.getFrozenPlatformBonus());
                if (excessAmount.compareTo(leftBonus) <= 0) {

                }
            }
        }

        BigDecimal personalTax = new BigDecimal(0);
        BigDecimal serListConvertAmount = new BigDecimal(0);
        BigDecimal serviceCharge = new BigDecimal(0);
        // The fee is on the full amount: 200 at rate 1.5 gives 3.00.
        serviceCharge = totalMoney.multiply(new BigDecimal(serviceRate / 100.0));
        if (excessAmount.compareTo(new BigDecimal(0)) > 0) {
            // Tax is charged only when part of the amount lies beyond main and bonus money.
            personalTax = excessAmount.multiply(new BigDecimal(preWithdrawData.personTaxPercent / 100.0));
        }
        BigDecimal withdrawal = totalMoney.subtract(serviceCharge).subtract(personalTax);
        String taxShow = personalTax.toString();
        double realAmountD = Double.parseDouble(amount);
        double actualAmount = realAmountD * 0.2;
        // Each label rounds half-up to two decimals, e.g. 3.0000 shows as 3.00元.
        personalTaxText.setText(personalTax.setScale(2, RoundingMode.HALF_UP).toString() + "元");
        serviceFeeText.setText(serviceCharge.setScale(2, RoundingMode.HALF_UP).toString() + "元");
        actualAmountText.setText(withdrawal.setScale(2, RoundingMode.HALF_UP).toString() + "元");
    }

    /**
     * Binds views and click listeners; submit stays disabled until refreshAccountViews finds a
     * bound account. Clicks go to this activity's onClick, and typing goes to AmountTextWatcher.
     */
    private void initViews() {
        ViewHolder holder = new ViewHolder(this, this);
        holder.setTitle(getResources().getString(R.string.title_activity_charge_withdraw));
        balanceText = (TextView) findViewById(R.id.textview_balance);
        maxAmountButton = (TextView) findViewById(R.id.textview_maxAmount);
        personalTaxText = (TextView) findViewById(R.id.textview_tax);
        serviceFeeText = (TextView) findViewById(R.id.textview_tariffs);
        actualAmountText = (TextView) findViewById(R.id.textview_waybillNumber);
        accountNumberText = (TextView) findViewById(R.id.textview_chargeAccount);
        hintText = (TextView) findViewById(R.id.textview_hint);
        serviceFeeLabel = (TextView) findViewById(R.id.textvie_waybill);
        personalTaxLabel = (TextView) findViewById(R.id.textview_waybillNumber1);
        actualAmountLabel = (TextView) findViewById(R.id.textview_chargeAccount2);
        accountTypeIcon = (ImageView) findViewById(R.id.imageview_charge_do);
        infoIcon = (ImageView) findViewById(R.id.imageview_rechargeQuestion);
        alipayCheckIcon = (ImageView) findViewById(R.id.imageview_alipay);
        wechatCheckIcon = (ImageView) findViewById(R.id.imageview_alipay1);
        amountInput = (EditText) findViewById(R.id.edittext_charge_amont);
        accountOptionLayout1 = (LinearLayout) findViewById(R.id.linearlayout_alipay);
        accountOptionLayout2 = (LinearLayout) findViewById(R.id.linearlayout_alipay_2);
        payPasswordLayout = (LinearLayout) findViewById(R.id.linearlayout_payok);
        accountDivider = (View) findViewById(R.id.view2);
        submitButton = (Button) this.findViewById(R.id.nextbutton);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        payPasswordLayout.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        accountTypeIcon.setOnClickListener(this);
        maxAmountButton.setOnClickListener(this);
        amountInput.addTextChangedListener(new AmountTextWatcher(this));

        // Layouts and check icons are added in slot order, so list index i is the slot that
        // WithdrawOptionClickListener passes to selectAccount.
        accountOptionLayouts.add(accountOptionLayout1);
        accountOptionLayouts.add(accountOptionLayout2);

        accountOptionChecks.add(alipayCheckIcon);
        accountOptionChecks.add(wechatCheckIcon);

        for (int i = 0; i < accountOptionLayouts.size(); i++) {
            accountOptionLayouts.get(i).setOnClickListener(new WithdrawOptionClickListener(WithdrawActivity.this, i));
        }
    }

    /**
     * 刷新用户是否绑定了支付宝
     */
    private void refreshAccountViews() {
        // This local list is preWithdrawData's server list, not the two-slot field of the same
        // name.
        List<AccountModel> accountList = preWithdrawData.accountList;
        // The divider between the two rows shows only when exactly two accounts come back.
        if (accountList.size() == 2) {
            accountDivider.setVisibility(View.VISIBLE);
        } else {
            accountDivider.setVisibility(View.GONE);
        }
        wechatAccount = null;
        alipayAccount = null;
        // Type 1 fills wechatAccount and type 2 fills alipayAccount; other types are ignored, and
        // among duplicates the later entry wins.
        for (int i = 0; i < accountList.size(); i++) {
            AccountModel accountModel1 = accountList.get(i);
            if (accountModel1.type == 1) {
                wechatAccount = accountModel1;
            } else if (accountModel1.type == 2) {
                alipayAccount = accountModel1;
            }
        }

        // With no bound account the amount field and submit are disabled and greyed out, and the
        // password/binding row replaces the account rows.
        if (accountList.size() == 0) {
            balanceText.setTextColor(getResources().getColor(R.color.grey));
            maxAmountButton.setTextColor(getResources().getColor(R.color.grey));
            amountInput.setBackground(getResources().getDrawable(R.drawable.rect_white_n));
            amountInput.setEnabled(false);
            serviceFeeLabel.setTextColor(getResources().getColor(R.color.grey_unselected));
            actualAmountLabel.setTextColor(getResources().getColor(R.color.grey_unselected));
            personalTaxLabel.setTextColor(getResources().getColor(R.color.grey_unselected));
            serviceFeeText.setTextColor(getResources().getColor(R.color.grey_unselected));
            personalTaxText.setTextColor(getResources().getColor(R.color.grey_unselected));
            actualAmountText.setTextColor(getResources().getColor(R.color.grey_unselected));
            accountTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_down_unselected));
            infoIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_down_unselected));
            submitButton.setEnabled(false);
            payPasswordLayout.setVisibility(View.VISIBLE);
            accountOptionLayout1.setVisibility(View.GONE);
            accountOptionLayout2.setVisibility(View.GONE);
        } else {
            amountInput.setEnabled(true);
            submitButton.setEnabled(true);
            balanceText.setTextColor(getResources().getColor(android.R.color.white));
            maxAmountButton.setTextColor(getResources().getColor(android.R.color.white));
            amountInput.setBackground(getResources().getDrawable(R.drawable.bg_charge_amount_input));
            serviceFeeLabel.setTextColor(getResources().getColor(android.R.color.black));
            actualAmountLabel.setTextColor(getResources().getColor(android.R.color.black));
            personalTaxLabel.setTextColor(getResources().getColor(android.R.color.black));
            serviceFeeText.setTextColor(getResources().getColor(R.color.charge_amount_unselected));
            personalTaxText.setTextColor(getResources().getColor(R.color.charge_amount_unselected));
            actualAmountText.setTextColor(getResources().getColor(R.color.black));
            accountTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_up_selected));
            infoIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_up_selected));
            payPasswordLayout.setVisibility(View.GONE);
            // Each account row is shown only when an account of its type is bound.
            if (alipayAccount != null) {
                accountOptionLayout2.setVisibility(View.VISIBLE);
            } else {
                accountOptionLayout2.setVisibility(View.GONE);
            }
            if (wechatAccount != null) {
                accountOptionLayout1.setVisibility(View.VISIBLE);
            } else {
                accountOptionLayout1.setVisibility(View.GONE);
            }
        }
        // Runs last, so the account fields set above are ready when refreshBalanceViews and
        // selectAccount use them.
        refreshBalanceViews();
    }

    /**
     * 刷新提现余额与个税和服务费
     */
    private void refreshBalanceViews() {
        UserBalanceModel balanceModel = preWithdrawData.userBalance;
        balanceModel.getMainMoney().subtract(balanceModel.getFrozenMainMoney());
        // The total is computed by BalanceUtil from the whole balance model, and the same string
        // is the limit checked on submit.
        availableBalanceText = BalanceUtil.totalBalanceString(balanceModel);
        balanceText.setText(getResources().getString(R.string.balance) + availableBalanceText + "元");
        // 展示提现账号
        if (preWithdrawData.accountList.size() > 0) {
            AccountModel accountModel = preWithdrawData.accountList.get(0);
            if (accountModel.type == 1) { // 默认微信账号
                accountNumberText.setText(accountModel.account); // 提现账号
            }
        }
        // Rebuilt in slot order with nulls kept, so accountList holds exactly two entries for
        // selectAccount.
        accountList.clear();
        accountList.add(wechatAccount);
        accountList.add(alipayAccount);
        // Type 0 prefers wechat when both are bound. Types 1 and 2 pick index 0 and 1, or the
        // other slot when that account is not bound.
        if (preWithdrawData.lastWithdrawType == 0) {
            // With neither account bound nothing is selected and serviceRate stays unchanged;
            // lastWithdrawType values other than 0, 1 and 2 behave the same way.
            if (wechatAccount == null && alipayAccount != null) {
                selectAccount(1);
            }
            if (alipayAccount == null && wechatAccount != null) {
                selectAccount(0);
            }
            if (alipayAccount != null && wechatAccount != null) {
                selectAccount(0);
            }
        } else if (preWithdrawData.lastWithdrawType == 2) {
            selectAccount(alipayAccount != null ? 1 : 0);
        } else if (preWithdrawData.lastWithdrawType == 1) {
            selectAccount(wechatAccount != null ? 0 : 1);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_withdraw);
        initViews();
        // Registration lasts until onDestroy so the onEventMainThread callbacks reach this screen;
        // greenrobot EventBus delivers them on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requested again on every start, so the data reloads when the user returns from the
        // identity, password or account screens.
        ChargeApi.getInstance().preWithdraw();
    }

    /**
     * Routes clicks by view id, including withdraw_confirm from the password popup; unlisted ids
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finish();
                break;
            case R.id.nextbutton: // 提交按钮
            {
                // hasIdCard 0 passes the balance check and then opens identity binding (request
                // 10010); 1 opens the password popup; any other value does nothing.
                int hasIdCard = preWithdrawData.hasIdCard; // 是否绑定身份证
                String temp = amountInput.getText().toString();
                if (TextUtils.isEmpty(temp)) {
                    ToastUtil.showToast(this, "可提现余额不能为空");
                    return;
                }
                if (hasIdCard == 0) { // 未绑定身份证
                    // Compared as doubles against the total balance text: 60 against 50.00 shows
                    // 余额不足 and stops.
                    if (Double.parseDouble(temp) > Double.parseDouble(availableBalanceText)) {
                        ToastUtil.showToast(this, "余额不足");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("isWithdraw", true);
                    intent.setClass(this, IdentityBindActivity.class);
                    startActivityForResult(intent, 10010);
                } else if (hasIdCard == 1) {
                    if (TextUtils.isEmpty(temp)) {
                        ToastUtil.showToast(this, "可提现余额不能为空");
                        return;
                    }
                    if (Double.parseDouble(temp) > Double.parseDouble(availableBalanceText)) {
                        ToastUtil.showToast(this, "余额不足");
                        return;
                    }
                    if (null != passwordDialog) {
                        passwordDialog.show(v);
                    } else {
                        ToastUtil.showToast(this, "正在初始化数据，请稍后。。。");
                    }
                }
            }
            break;
            case R.id.imageview_charge_do:
            {
                // Chooses the tip by the selected account's type, defaulting to the type 1 tip;
                // with nothing selected no dialog appears.
                String tip = getResources().getString(R.string.tip_download_wechat);
                if (selectedAccount != null) {
                    if (selectedAccount.type == 2) {
                        tip = getResources().getString(R.string.tip_download_alipay);
                    } else if (selectedAccount.type == 1) {
                        tip = getResources().getString(R.string.tip_download_wechat);
                    }
                    WaitDialog.show(this, tip);
                }
            }
            break;
            case R.id.imageview_rechargeQuestion:
                WaitDialog.show(this, getResources().getString(R.string.charge_info));
                break;
            case R.id.textview_maxAmount: // 全部
                // Setting the text fires AmountTextWatcher, so the fees refresh for the full
                // balance.
                amountInput.setText(availableBalanceText);
                break;
            case R.id.linearlayout_payok: // 支付密码
            {
                // hasPayPassword 0 opens password setup and 1 opens account binding; both use
                // request 1009, whose result is not read.
                int hasPayPassword = preWithdrawData.hasPayPassword;
                if (hasPayPassword == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("withdraw", true);
                    intent.setClass(this, WithdrawPasswordSettingActivity.class);
                    startActivityForResult(intent, 1009);
                } else if (hasPayPassword == 1) {
                    Intent intent = new Intent();
                    intent.setClass(this, AccountBindActivity.class);
                    startActivityForResult(intent, 1009);
                }
            }
            break;
            case R.id.withdraw_confirm: {
                if (null != passwordDialog) {
                    // Sends the account's id, not the slot index, with the entered amount and the
                    // popup's password; selectedAccount must be set here.
                    int selectedIndex = selectedAccount.id;
                    String amount = amountInput.getText().toString();
                    String pwd = passwordDialog.getInputText();
                    ChargeApi.getInstance().confirmWithdraw(selectedIndex, amount, pwd);
                }
                break;
            }
        }
    }

    /**
     * These TextWatcher callbacks do nothing; the amount field listens through AmountTextWatcher
     * instead.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 确认信息加载后回调
     */
    public void onEventMainThread(WithdrawResponse event) {
        // Code 0 stores the data before building the popup and refreshing, because both read
        // preWithdrawData. Any other code shows the server message or a fallback and disables
        // submit.
        if (event.code == 0) {
            preWithdrawData = event.preWithdraw;
            passwordDialog = new AccountPickerPopup(this, amountInput, preWithdrawData.hasPayPassword, WithdrawActivity.this);
            refreshAccountViews();
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "获取个人信息失败，请稍后再试"));
            submitButton.setEnabled(false);
        }
    }

    /**
     * 验证密码后回调
     */
    public void onEventMainThread(PaymentCancelResponse event) {
        // Code 0 opens the success screen with the amount and the account labelled by type, e.g. a
        // type 2 account x becomes 支付宝(x); other types pass the bare account.
        if (event.code == 0) {
            passwordDialog.dismiss();
            Intent intent = new Intent();
            intent.setClass(this, WithdrawResultSuccessActivity.class);
            String amountString = amountInput.getText().toString();
            String account = selectedAccount.account;
            int type = selectedAccount.type;
            intent.putExtra("money", amountString);
            if (type == 1) {
                account = "微信(" + account + ")";
            } else if (type == 2) {
                account = "支付宝(" + account + ")";
            }
            intent.putExtra("nickname", account);
            startActivity(intent);
        } else if (event.code == -2) { // 密码错误
            passwordDialog.getHintLayout().setVisibility(View.VISIBLE);
        } else {
            // Other codes open the fail screen with the server message or a fallback, then close
            // the popup.
            String tip = StringFallbacks.firstNonEmpty(event.message, "请稍后再试");
            Intent intent = new Intent();
            intent.setClass(this, WithdrawResultFailActivity.class);
            intent.putExtra("message", tip);
            startActivity(intent);
            passwordDialog.dismiss();
        }
    }

    /**
     * Closes the popup and any wait dialog before finishing; passwordDialog must already exist.
     */
    @Override
    public void finishWithCleanup() {
        passwordDialog.dismiss();
        WaitDialog.dismiss();
        finish();
    }

    /**
     * Results of requests 10010 and 1009 are ignored; onStart reloads the data when this screen
     * becomes visible again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
