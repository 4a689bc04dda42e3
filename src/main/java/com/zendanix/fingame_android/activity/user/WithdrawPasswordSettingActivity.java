/*
 * Screen for setting a withdrawal password together with a security question and answer. Intent
 * extras read at creation pick how the screen ends. A shared text watcher enables submit only
 * while all four fields are filled. A submit click checks the password locally and then calls
 * UserApi.setSecurityInfo. The outcome arrives later as a ResetRequest on EventBus, which either
 * finishes the screen according to the mode or shows a failure toast. Registration happens in
 * onCreate and unregistration in onDestroy.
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

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.ResetRequest;
import com.zendanix.fingame_android.util.EmailValidator;
import com.zendanix.fingame_android.util.InputUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

/**
 * The activity is its own TextWatcher and click listener, so one instance serves all four fields
 * and both buttons.
 */
public class WithdrawPasswordSettingActivity extends BaseActivity implements TextWatcher {

    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private EditText questionEdit;
    private EditText answerEdit;
    private Button submitButton;

    /**
     * Mode flags from the setPassword, withdraw and bind_account extras. onEventMainThread tests
     * them in that order, so the first true flag wins. When none is set, the default branch is
     * used.
     */
    private boolean setPasswordMode;
    private boolean withdrawMode;
    private boolean bindAccount;

    private ImageView passwordClearIcon;
    private ImageView confirmClearIcon;
    private ImageView questionClearIcon;
    private ImageView answerClearIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each missing extra defaults to false.
        setPasswordMode = getIntent().getBooleanExtra("setPassword", false);
        withdrawMode = getIntent().getBooleanExtra("withdraw", false);
        bindAccount = getIntent().getBooleanExtra("bind_account", false);
        setContentView(R.layout.activity_set_withdraw_password);
        initViews();
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        ViewHolder v = new ViewHolder(this, this);
        v.setTitle(getResources().getString(R.string.first_login_set_password));
        passwordClearIcon = (ImageView) findViewById(R.id.reset_password_delete_img_2);
        confirmClearIcon = (ImageView) findViewById(R.id.reset_password_delete_img_4);
        questionClearIcon = (ImageView) findViewById(R.id.reset_password_delete_img_7);
        answerClearIcon = (ImageView) findViewById(R.id.reset_password_delete_img_3);
        passwordEdit = (EditText) findViewById(R.id.set_password_layout_set_edit);
        confirmPasswordEdit = (EditText) findViewById(R.id.set_password_layout_set_edit_confirm);
        answerEdit = (EditText) findViewById(R.id.set_password_pass_question_layout_edit_answer);
        questionEdit = (EditText) findViewById(R.id.set_password_pass_question_layout_edit_question);
        submitButton = (Button) findViewById(R.id.set_password_submit_button);
        // The button stays disabled until onTextChanged sees all four fields non-empty.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        // The same watcher is attached to all four fields, so an edit in any of them reruns the
        // full check.
        confirmPasswordEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        questionEdit.addTextChangedListener(this);
        answerEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_password_submit_button:
                String pwd = passwordEdit.getText().toString();
                String confirmPwd = confirmPasswordEdit.getText().toString();
                String pwdQuestion = questionEdit.getText().toString();
                String pwdAnswer = answerEdit.getText().toString();
                boolean containAlphabet = EmailValidator.hasLetter(pwd);
                boolean containNumber = EmailValidator.hasDigit(pwd);
                boolean isAllContainNumber = EmailValidator.isAllNumber(pwd);

//              check password length
                if (pwd.length() < 8 || pwd.length() > 20) {
                    ToastUtil.showToast(this, getResources().getString(R.string.password_instruction_6_to_16_chinese_diff_nickname));
                } else {
                    // The checks run in a fixed order and stop at the first failure, showing one
                    // toast: letters and digits present, then the all-digits test, then a matching
                    // confirmation, a non-empty question and a non-empty answer.
                    if(containAlphabet && containNumber) {
                        if(isAllContainNumber) {
                            ToastUtil.showToast(this, getResources().getString(R.string.set_withdraw_pwd_all_number));
                        }else {
                            // The comparison is exact and case-sensitive, with no trimming.
                            if(!pwd.equals(confirmPwd)) {
                                ToastUtil.showToast(this, getResources().getString(R.string.set_withdraw_pwd_not_same));
                            } else {
                                if(TextUtils.isEmpty(pwdQuestion)) {
                                    ToastUtil.showToast(this, "安全问题不能为空");
                                } else {
                                    if(TextUtils.isEmpty(pwdAnswer)) {
                                        ToastUtil.showToast(this, "答案不能为空");
                                    }else {
                                        // The call returns nothing here. Its result comes back as
                                        // a ResetRequest event handled in onEventMainThread.
                                        UserApi.getInstance().setSecurityInfo(pwd, pwdQuestion, pwdAnswer, 0);
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast(this, getResources().getString(R.string.set_withdraw_pwd_letter_and_number));
                    }
                }
                break;
            // The title-bar back control ends the screen through finishWithCleanup.
            case R.id.mqz_item_left_layout:
                finishWithCleanup();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icons of all four fields are refreshed on each change, because the shared
        // watcher does not check which field fired.
        InputUtil.bindClearButton(answerEdit, answerClearIcon);
        InputUtil.bindClearButton(passwordEdit, passwordClearIcon);
        InputUtil.bindClearButton(confirmPasswordEdit, confirmClearIcon);
        InputUtil.bindClearButton(questionEdit, questionClearIcon);
        String pwdA = answerEdit.getText().toString();
        String pwdQ = questionEdit.getText().toString();
        String pwd = passwordEdit.getText().toString();
        String confirmPwd = confirmPasswordEdit.getText().toString();
        // The non-short-circuit | evaluates all four tests but gives the same result as ||.
        // Example: if only the answer is empty, the button is disabled.
        if(TextUtils.isEmpty(pwdA) | TextUtils.isEmpty(pwdQ) | TextUtils.isEmpty(pwd) | TextUtils.isEmpty(confirmPwd)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child result of 1 is passed up unchanged and this screen closes. Any other code,
        // including RESULT_OK (-1), is ignored.
        if(resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once unregistered, ResetRequest events are no longer delivered to this screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the outcome of setSecurityInfo on the main thread. Code 0 means success, and each
     * success branch finishes the screen.
     */
    public void onEventMainThread(ResetRequest response) {
        int result = response.code;
        if (result == 0) {
            if(setPasswordMode) {
                setResult(1, new Intent());
                finish();
            } else if(withdrawMode) {
                Intent intent = new Intent();
                intent.putExtra("password_setting", true);
                intent.setClass(this, AccountBindActivity.class);
                // Opens AccountBindActivity with password_setting set to true, and also returns
                // that same intent to the caller as the result with code 1.
                startActivityForResult(intent, 1);
                setResult(1, intent);
                finish();
            } else if(bindAccount) {
                Intent intent = new Intent();
                intent.putExtra("password_setting", true);
                intent.setClass(this, AccountBindActivity.class);
                startActivityForResult(intent, 1);
                // This launch matches the withdraw branch but sets no result, so the caller
                // receives whatever was set earlier, which is RESULT_CANCELED by default.
                finish();
            } else {
                // With no mode flag set, the screen returns 1 with no data.
                setResult(1);
                finish();
            }
        } else {
            // The server message is tried first, and a fixed failure text is the fallback.
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(response.message, "设置失败，请稍后再试"));
        }
    }

    @Override
    public void finishWithCleanup() {
        // Back navigation returns RESULT_OK (-1), not the code 1 used on success, so callers can
        // tell the two apart.
        setResult(RESULT_OK);
        finish();
    }

}
