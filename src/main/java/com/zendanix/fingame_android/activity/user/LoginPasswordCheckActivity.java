/*
 * Shows a password-entry screen titled with the forgotten-password string. onClick closes the
 * screen only for the mqz_item_left_layout id; the forgot-password row is given this listener, but
 * its id falls through to the default case.
 */
package com.zendanix.fingame_android.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;

public class LoginPasswordCheckActivity extends BaseActivity {
	private Button submitButton;
	private EditText passwordEdit;
	private LinearLayout forgotPasswordLayout;

	private void initViews() {
		new ViewHolder(this, this).setTitle(getResources().getString(
				R.string.text_pass_forget));
		passwordEdit = (EditText) findViewById(R.id.passwordES);
		submitButton = (Button) findViewById(R.id.next_button);
		forgotPasswordLayout = (LinearLayout) findViewById(R.id.forget_pass_layout);
		forgotPasswordLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mqz_item_left_layout :
				finish();
				break;
			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_password_check);
		initViews();
	}
}
