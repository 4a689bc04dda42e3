/*
 * Sets a new login password for the phone number given in the "cellphone" extra. Both fields share
 * one TextWatcher, which updates their icon bindings and enables submit as the user types. Submit
 * checks the inputs in a fixed order and calls UserApi.resetPassword. A successful VerifyRequest
 * reply finishes with result 1; a failure shows a message. The back item also returns result 1.
 */
package com.zendanix.fingame_android.activity.user;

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
import com.zendanix.fingame_android.event.user.VerifyRequest;
import com.zendanix.fingame_android.util.InputUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

public class NewPasswordActivity extends BaseActivity implements TextWatcher{
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private ImageView eyeView;
	private ImageView confirmEyeView;
	private String cellphone;
	private Button submitButton;
	
	private void initViews(){
		ViewHolder viewHolder = new ViewHolder(this, this);
		viewHolder.setTitle(getResources().getString(R.string.set_new_password));
		newPwdEdit = (EditText)findViewById(R.id.new_pwd);
		confirmPwdEdit = (EditText)findViewById(R.id.confirm_pwd);
		eyeView = (ImageView)findViewById(R.id.eye_image);
		confirmEyeView = (ImageView)findViewById(R.id.confirm_eye_image);
		
		submitButton = (Button)findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		confirmPwdEdit.addTextChangedListener(this);
		newPwdEdit.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		InputUtil.bindClearButton(newPwdEdit, eyeView);
		InputUtil.bindClearButton(confirmPwdEdit, confirmEyeView);
		String confirmPwd = confirmPwdEdit.getText().toString();
		String newPwd = newPwdEdit.getText().toString();
		if(!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd)){
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.mqz_item_left_layout:
			// Returns the same result code, 1, that a successful save returns.
			setResult(1);
			finish();
			break;
			
		// The first failing check shows its toast and the rest are skipped. For example, "abc" in
		// both fields fails the six-character minimum before equality is checked, while "abcdef"
		// and "abcdeg" pass the length check and fail on the mismatch.
		case R.id.submit_button:
			String newPwd = newPwdEdit.getText().toString();
			String confirmPwd = confirmPwdEdit.getText().toString();
			if(TextUtils.isEmpty(newPwd)){
				ToastUtil.showToast(this, "请输入新密码");
			}else if(newPwd.length() < 6){
				ToastUtil.showToast(this, getResources().getString(R.string.password_error));
			}else if(TextUtils.isEmpty(confirmPwd)){
				ToastUtil.showToast(this, "请输入确认密码");
			}else if(!newPwd.equals(confirmPwd)){
				ToastUtil.showToast(this, "新密码和确认密码不一致");
			}else{
				// Only sends the request; the outcome arrives as a VerifyRequest event.
				UserApi.getInstance().resetPassword(cellphone, newPwd);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newpassword);
		// Null if the caller omitted the extra; it is passed to resetPassword unchanged.
		cellphone = getIntent().getStringExtra("cellphone");
		initViews();
		// Registered before any submit is possible, so the VerifyRequest reply always has a
		// subscriber.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	public void onEventMainThread(VerifyRequest event){
		// Code 0 means the password was saved; any other code keeps the screen open with a
		// message.
		if(event.code == 0){
            setResult(1);
            finish();
		}else{
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "保存失败"));
		}
	}
}
