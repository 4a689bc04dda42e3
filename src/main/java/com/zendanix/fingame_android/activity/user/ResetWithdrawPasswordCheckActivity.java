/*
 * First step of setting or resetting the withdrawal password: it shows the user's security
 * question, takes an answer, and has the server check the answer before moving on. onCreate reads
 * the isModify flag, builds the views, requests the question and registers on EventBus. The
 * SecurityQuestion event fills the question, phone and extension fields and calls updateViews.
 * Next is enabled only while the answer field has text. On success, the OrderRequest event opens
 * ResetWithdrawPasswordActivity, and when that screen returns data this one also finishes with
 * result 1.
 */
package com.zendanix.fingame_android.activity.user;

import android.Manifest;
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
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.OrderRequest;
import com.zendanix.fingame_android.event.user.SecurityQuestion;
import com.zendanix.fingame_android.net.ApiConfig;
import com.zendanix.fingame_android.util.CryptoUtil;
import com.zendanix.fingame_android.util.InputUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * Description:提现密码重置/设置 步骤1
 */
public class ResetWithdrawPasswordCheckActivity extends BaseActivity implements TextWatcher {

    private TextView questionText;
    private EditText answerInput;
    private Button nextButton;
    private LinearLayout phoneLayout;
    private TextView phoneText;
    private ImageView clearIcon;
    private ImageView callIcon;
    private boolean isModify;
    String servicePhone;

    /**
     * Filled only by a successful SecurityQuestion event; until then they are null and updateViews
     * has not run.
     */
    private String question;
    private String answer;
    private String extensionNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the extra is absent; it selects the title text and whether the
        // service-phone row is shown.
        isModify = getIntent().getBooleanExtra("isModify", false);
        setContentView(R.layout.activity_reset_withdraw_password_check);
        initViews();
        UserApi.getInstance().getSecurityQuestions();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finishWithCleanup() {
        setResult(1);
        finish();
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        if(isModify){
            viewHolder.setTitle(getResources().getString(R.string.withdraw_mine_details_pop_title_modify));
        }else{
            viewHolder.setTitle(getResources().getString(R.string.withdraw_mine_details_pop_title));
        }
        questionText = (TextView) findViewById(R.id.id_question_text);
        answerInput = (EditText) findViewById(R.id.id_answer_input);
        nextButton = (Button) findViewById(R.id.id_button_next);
        phoneLayout = (LinearLayout) findViewById(R.id.id_layout_phone);
        callIcon = (ImageView) findViewById(R.id.id_call_icon);
        clearIcon = (ImageView) findViewById(R.id.id_clear_icon);
        phoneText = (TextView) findViewById(R.id.id_phone_text);

        // Starts disabled because the answer field is empty; onTextChanged switches it afterwards.
        nextButton.setEnabled(false);

        /** 事件监听 */
        nextButton.setOnClickListener(this);
        answerInput.addTextChangedListener(this);
    }

    private void updateViews() {
        // The question arrives encoded and is decoded with the shared signing salt, so only the
        // decoded text reaches the screen and the next step.
        String decodeText = CryptoUtil.decode(question, ApiConfig.signSalt);
        questionText.setText(decodeText);
        if (isModify) {

            phoneLayout.setVisibility(View.VISIBLE);
            // The call icon gets a click listener only in modify mode, because the phone row is
            // hidden otherwise.
            callIcon.setOnClickListener(this);

            // With an extension, the hint asks the user to dial it after connecting; without one
            // only the hint is hidden and the row stays visible.
            if (!TextUtils.isEmpty(extensionNumber)) {
                phoneText.setText("(拨通后拨打分机号" + extensionNumber + ")");
            } else {
                phoneText.setVisibility(View.GONE);
            }

        } else {
            phoneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mqz_item_left_layout: // 返回
                setResult(1);
                finish();
                break;
            case R.id.id_call_icon:
                // Dialing needs CALL_PHONE, and the callback object acts on the grant result.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, new ResetWithdrawCallPermission(this));
                break;
            case R.id.id_button_next:
                // The answer is kept in a field so the success handler can forward the exact text
                // that was checked.
                answer = answerInput.getText().toString();
                UserApi.getInstance().checkSecurityAnswer(answer);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-null result data from the next step ends this step as well, whatever the codes
        // are; a return with null data leaves the user here.
        if (data != null) {
            finishWithCleanup();
        }
    }

    public void onEventMainThread(OrderRequest event) {
        if (event.code == 0) {
            Intent intent = new Intent();
            // Forwards the decoded question shown on screen, not the encoded field.
            intent.putExtra("question", questionText.getText().toString());
            intent.putExtra("answer", answer);
            intent.putExtra("isModify", isModify);
            intent.setClass(this, ResetWithdrawPasswordActivity.class);
            startActivityForResult(intent, 1);
        } else {
            // Uses the server's message when it is non-empty, otherwise the default failure text.
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "提交失败，请稍后"));
        }
    }

    /**
     * 获取安全问题成功后更新界面
     */
    public void onEventMainThread(SecurityQuestion event) {
        // Non-zero codes are dropped without a message, so the question stays blank.
        if (event.code == 0) {
            question = event.securityQuestion.question;
            servicePhone = event.securityQuestion.servicePhone;
            extensionNumber = event.securityQuestion.extensionNumber;
            updateViews();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-binds the clear icon on each change so it follows the field's current content.
        InputUtil.bindClearButton(answerInput, clearIcon);
        if (TextUtils.isEmpty(answerInput.getText().toString())) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
