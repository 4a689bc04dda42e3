/*
 * Resets the login password with an SMS verification code. The four input fields share one
 * TextWatcher that enables submit only while all four are non-empty. The code button validates the
 * phone number and calls UserApi.sendCode. A successful ReportRequest reply starts a 60-second
 * countdown, in which updateCountdown posts a delayed message 0 to countdownHandler each second.
 * Submit runs stricter format checks and calls resetPasswordByCode, and a successful
 * ContactRequest reply closes the screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.ContactRequest;
import com.zendanix.fingame_android.event.user.ReportRequest;
import com.zendanix.fingame_android.event.user.UserLoginHolderA;
import com.zendanix.fingame_android.util.PhoneMaskUtil;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

public class ResetPasswordActivity extends BaseActivity implements TextWatcher {
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private LinearLayout getCodeLayout;
	private TextView getCodeText;
	private ImageView getCodeIcon;
	private Button submitButton;
	/**
	 * phone, code, newPwd and confirmPwd are refilled from the edits on each click. checkInput
	 * declares locals with the same names and does not touch these fields.
	 */
	private String phone;
	private String code;
	private String newPwd;
	private String confirmPwd;
	
	/**
	 * Seconds left before the code can be requested again; zero means the get-code button is
	 * usable.
	 */
	private int countdown = 0;
	/**
	 * Created with the activity. Pending messages with what 0 are removed when a new countdown
	 * starts and in onDestroy.
	 */
	private ResetPasswordHandler countdownHandler = new ResetPasswordHandler(this, this);
	
	private void initViews(){
		ViewHolder viewHolder = new ViewHolder(this, this);
		viewHolder.setTitle(getResources().getString(R.string.reset_password));
		phoneEdit = (EditText)findViewById(R.id.phoneNumEdit);
		codeEdit = (EditText)findViewById(R.id.verifyEdit);
		newPwdEdit = (EditText)findViewById(R.id.newPwdEdit);
		confirmPwdEdit = (EditText)findViewById(R.id.confirmPwdEdit);
		getCodeLayout = (LinearLayout)findViewById(R.id.getCodeLayout);
		getCodeText = (TextView)findViewById(R.id.getCodeText);
		getCodeIcon = (ImageView)findViewById(R.id.getCodeImage);
		submitButton = (Button)findViewById(R.id.submit_button);
		
		submitButton.setOnClickListener(this);
		submitButton.setEnabled(false);
		getCodeLayout.setOnClickListener(this);
		newPwdEdit.addTextChangedListener(this);
		codeEdit.addTextChangedListener(this);
		confirmPwdEdit.addTextChangedListener(this);
		phoneEdit.addTextChangedListener(this);
	}
	
	/**
	 * Returns true only when all four fields are non-empty. Format rules such as code length or
	 * matching passwords are left to the submit handler.
	 */
	private boolean checkInput(){
		boolean check = false;
		String phone = phoneEdit.getText().toString();
		String code = codeEdit.getText().toString();
		String newPwd = newPwdEdit.getText().toString();
		String confirmPwd = confirmPwdEdit.getText().toString();
		if(!(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd))){
			check = true;
		}
		return check;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(checkInput()){
			submitButton.setEnabled(true);
		}else{
			submitButton.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	// Ticks the resend countdown once per second until it reaches zero
	public void updateCountdown(){
		// Shows the value first and then decrements it. Starting from 60, the label runs from 60
		// down to 1, and the call after the one showing 1 sees 0 and takes the else branch,
		// restoring the button, icon and label.
		if(countdown > 0){
			getCodeLayout.setEnabled(false);
			getCodeText.setText(countdown + "秒重新发送");
			countdown--;
			countdownHandler.sendEmptyMessageDelayed(0, 1000);
		}else{
			getCodeLayout.setEnabled(true);
			getCodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow));
			getCodeText.setText("获取验证码");
			// Drops any tick still queued so the label cannot be changed after it is reset.
			countdownHandler.removeMessages(0);
		}
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.mqz_item_left_layout:
			this.finish();
			break;
			
		case R.id.getCodeLayout:
			phone = phoneEdit.getText().toString();
			// An invalid number stops here, so no request is sent and no countdown starts.
			if(PhoneMaskUtil.isValidPhone(phone)){
				UserApi.getInstance().sendCode(phone, 1, false);
			}else{
				ToastUtil.showToast(this, "请输入正确的电话号码");
			}
			break;
			
		// The first failing check wins. The phone number must be valid, and the code must be
		// exactly four characters, so "123" and "12345" are both rejected. The new password needs
		// at least six characters and must equal the confirmation.
		case R.id.submit_button:
			phone = phoneEdit.getText().toString();
			code = codeEdit.getText().toString();
			newPwd = newPwdEdit.getText().toString();
			confirmPwd = confirmPwdEdit.getText().toString();
			if(!PhoneMaskUtil.isValidPhone(phone)){
				ToastUtil.showToast(this, "请输入正确的电话号码");
			}else if(TextUtils.isEmpty(code) || code.length() != 4){
				ToastUtil.showToast(this, "请输入四位验证码");
			}else if(TextUtils.isEmpty(newPwd)){
				ToastUtil.showToast(this, "请输入新密码");
			}else if(newPwd.length() < 6){
				ToastUtil.showToast(this, getResources().getString(R.string.password_error));
			}else if(TextUtils.isEmpty(confirmPwd)){
				ToastUtil.showToast(this, "请输入确认密码");
			}else if(!newPwd.equals(confirmPwd)){
				ToastUtil.showToast(this, "新密码和确认密码不一致");
			}else{
				// Only sends the request; the outcome arrives as a ContactRequest event.
				UserApi.getInstance().resetPasswordByCode(phone, code, newPwd);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpwd);
		initViews();
		EventBus.getDefault().register(this);
	}
	
	@Override 
	protected void onDestroy(){
		super.onDestroy();
		// Pending countdown messages are removed before unregistering, so no tick is left queued
		// for a destroyed activity.
		countdownHandler.removeMessages(0);
		EventBus.getDefault().unregister(this);
	}
	
	public void onEventMainThread(ReportRequest event){
		if(event.code == 0){
			getCodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_code_clock));
			ToastUtil.showToast(this, "验证码已发送，请注意查看");
			countdown = 60;
			// Clearing pending ticks before restarting means a second successful send restarts at
			// 60 instead of running two tick chains at once.
			countdownHandler.removeMessages(0);
			updateCountdown();
		}else{
			ToastUtil.showToast(this, "获取验证码失败，请稍后再试");
		}
	}
	
	/**
	 * Code 0 shows a success toast; otherwise the server message is shown, or a fixed text when it
	 * is empty.
	 */
	public void onEventMainThread(UserLoginHolderA event){
		if(event.code == 0){
			ToastUtil.showToast(this, "登录成功");
		}else{
			String errMsg = event.message;
			if(TextUtils.isEmpty(errMsg)){
				ToastUtil.showToast(this, "登录失败，请稍后再试");
			}else{
				ToastUtil.showToast(this, errMsg);
			}
		}
	}
	
	public void onEventMainThread(ContactRequest event){
		// Only code 0 closes the screen; a failure leaves the inputs in place for another try.
		if(event.code == 0){
			ToastUtil.showToast(this, "修改成功");
			finish();
		}else{
			ToastUtil.showToast(this, "修改失败");
		}
	}
}
