/*
 * Sets or changes the withdrawal password. The isModify extra chooses the title, and the question
 * and answer extras are sent with the new password to UserApi.setSecurityInfo. Both fields share a
 * watcher that only refreshes their icon bindings; all validation happens on submit. A successful
 * ResetRequest reply finishes with result 1, and a failure shows the server message or a fallback.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.InputUtil;

import de.greenrobot.event.EventBus;

public class ResetWithdrawPasswordActivity extends BaseActivity implements TextWatcher{
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private ImageView eyeView;
	private ImageView confirmEyeView;
	private Button submitButton;
	/**
	 * isModify, question and answer come from intent extras in onCreate. question and answer are
	 * null when the caller omits them.
	 */
	private boolean isModify;
	private String question;
	private String answer;
	
	private void initViews(){
		ViewHolder viewHolder = new ViewHolder(this, this);
		if(isModify){
			viewHolder.setTitle(getResources().getString(R.string.reset_withdraw_password));
		}else{
			viewHolder.setTitle(getResources().getString(R.string.set_withdraw_password));
		}
		newPwdEdit = (EditText)findViewById(R.id.new_pwd2);
		confirmPwdEdit = (EditText)findViewById(R.id.confirm_pwd2);
		eyeView = (ImageView)findViewById(R.id.eye_image);
		confirmEyeView = (ImageView)findViewById(R.id.confirm_eye_image);
		
		submitButton = (Button)findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		newPwdEdit.addTextChangedListener(this);
		confirmPwdEdit.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		InputUtil.bindClearButton(newPwdEdit, eyeView);
		InputUtil.bindClearButton(confirmPwdEdit, confirmEyeView);
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	
	@Override
	public void finishWithCleanup(){
		setResult(1);
		finish();
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.mqz_item_left_layout:
			setResult(1);
			finish();
			break;
			
		// Checks run in order and the first failure shows its message. Length must be 8 to 20, so
		// "abc1234" (7 characters) fails first. Next, at least one letter and one digit are
		// required, so "abcdefgh" fails there. Then no symbol is allowed, and finally the two
		// fields must match. "abc12345" in both fields passes every check.
		case R.id.submit_button:
			String newPwd = newPwdEdit.getText().toString();
			String confirmPwd = confirmPwdEdit.getText().toString();
			boolean hasLetter = EmailValidator.hasLetter(newPwd);
			boolean hasDigit = EmailValidator.hasDigit(newPwd);
			boolean hasSymbol = EmailValidator.hasSymbol(newPwd);
			if(newPwd.length() < 8 || newPwd.length() > 20){
				ToastUtil.showToast(this, getResources().getString(R.string.password_error_format));
			}else if(!hasLetter || !hasDigit){
				ToastUtil.showToast(this, getResources().getString(R.string.password_error_format_2));
			}else if(hasSymbol){
				ToastUtil.showToast(this, getResources().getString(R.string.password_error_format_4));
			}else if(!newPwd.equals(confirmPwd)){
				ToastUtil.showToast(this, getResources().getString(R.string.password_confirm_error));
			}else{
				// Only sends the request; the outcome arrives as a ResetRequest event.
				UserApi.getInstance().setSecurityInfo(newPwd, question, answer, 1);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newpassword2);
		Intent intent = getIntent();
		// Extras are read before initViews because initViews picks the title from isModify.
		isModify = intent.getBooleanExtra("isModify", false);
		question = intent.getStringExtra("question");
		answer = intent.getStringExtra("answer");
		initViews();
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	public void onEventMainThread(ResetRequest event){
		if(event.code == 0){
            // Result code 1, with an empty Intent as data.
            setResult(1, new Intent());
            finish();
		}else{
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "设置失败，请稍后再试"));
		}
	}
}
