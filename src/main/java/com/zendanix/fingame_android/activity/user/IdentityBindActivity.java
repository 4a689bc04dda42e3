/*
 * Shows a real-name identity form in one of two modes, chosen in onCreate. If the "id" extra is
 * non-empty, the stored name and ID are shown read-only together with the help hotline. Otherwise
 * the user enters a name and ID number and submits them through UserApi.setIdCardInfo after checks
 * on the tap. The server's reply comes back as a ShareRequest event on the main thread while the
 * activity is registered with EventBus. Success finishes with result code 1; failure shows the
 * server message or a fallback.
 */
package com.zendanix.fingame_android.activity.user;

import android.annotation.TargetApi;
import android.app.Activity;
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
import com.zendanix.fingame_android.event.user.ShareRequest;
import com.zendanix.fingame_android.util.IdCardUtils;
import com.zendanix.fingame_android.util.InputUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;

import de.greenrobot.event.EventBus;

public class IdentityBindActivity extends BaseActivity implements TextWatcher {

	private EditText	idEditText;
	private String		idNumber;
	private TextView	statusText;
	private String		name;
	private EditText	nameEditText;
	private Button		submitButton;
	/**
	 * Set in onCreate before initViews, which branches on it; true when an ID number was passed
	 * in.
	 */
	private boolean		isReadOnly			= false;
	private boolean		isWithdraw			= false;										//是否是提现页跳转过来
	/**
	 * From the "hasPayPassword" extra; -1 when absent.
	 */
	private int			hasPayPassword		= -1;
	String				hotline;														//帮助热线
	/**
	 * Read from the "hotline_" extra; when it is empty, the hint line is hidden.
	 */
	private String		hotlineExtension;												//分机号
	private LinearLayout hotlineLayout;
	private ImageView	callIcon;
	private TextView	hotlineHint;

	private ImageView	nameClearIcon;
	private ImageView	idClearIcon;

	private void initViews() {
		ViewHolder viewHolder = new ViewHolder(this,this);
		idEditText = (EditText) findViewById(R.id.id_text);
		nameEditText = (EditText) findViewById(R.id.name_text);
		statusText = (TextView) findViewById(R.id.talk_text);
		submitButton = (Button) findViewById(R.id.submit_button);
		hotlineLayout = (LinearLayout) findViewById(R.id.hotline_view);

		nameClearIcon = (ImageView) findViewById(R.id.name_clear);
		idClearIcon = (ImageView) findViewById(R.id.id_clear);

		callIcon = (ImageView) findViewById(R.id.call_icon);
		hotlineHint = (TextView) findViewById(R.id.extension_text);

		// In read-only mode the fields are disabled and filled with prefixed labels, submit is
		// hidden and the call icon is wired. The watchers are never attached, so onTextChanged
		// does not run in this mode.
		if (isReadOnly) {// 只显示
			viewHolder.setTitle(getResources().getString(R.string.identity_bound));
			idEditText.setEnabled(false);
			nameEditText.setEnabled(false);
			submitButton.setVisibility(View.GONE);
			nameEditText.setText("姓  名：" + name);
			idEditText.setText("身份证号：" + idNumber);
			nameEditText.setTextColor(getResources().getColor(R.color.text_7d7d7d));
			idEditText.setTextColor(getResources().getColor(R.color.text_7d7d7d));
			statusText.setText(getResources().getString(R.string.id_bound));
			hotlineLayout.setVisibility(View.VISIBLE);
			callIcon.setOnClickListener(this);
			if (!TextUtils.isEmpty(hotlineExtension)) {//分机号
				hotlineHint.setText("(拨通后拨打分机号" + hotlineExtension + ")");
			} else {
				hotlineHint.setVisibility(View.GONE);
			}
		} else {
			// In edit mode the watchers are attached, submit stays disabled until onTextChanged
			// sees text, and the hotline row is hidden.
			idEditText.addTextChangedListener(this);
			nameEditText.addTextChangedListener(this);
			viewHolder.setTitle(getResources().getString(R.string.identity_bind));
			submitButton.setEnabled(false);
			hotlineLayout.setVisibility(View.GONE);
		}
		submitButton.setOnClickListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void finishWithCleanup() {
		// Returns RESULT_OK, whereas the back item returns 1.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 10055 is handled. A result of 1 is passed on as 1, and any other result
		// becomes RESULT_OK; both cases finish.
		if (requestCode == 10055) {
			if (resultCode == 1) {
				setResult(1);
				finish();
			} else {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

	@TargetApi(23)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mqz_item_left_layout:
			setResult(1);
			finish();
			break;
		case R.id.submit_button:
			// In read-only mode a tap just closes the screen without sending anything.
			if (isReadOnly) {
				finish();
				return;
			}
			// Stores the typed values in the fields, replacing any values that came from the
			// Intent.
			name = nameEditText.getText().toString();
			idNumber = idEditText.getText().toString();
			if (TextUtils.isEmpty(name)) {
				ToastUtil.showToast(this, "姓名不能为空");
				return;
			}
			// Any result other than the empty string is treated as an error message, shown as is,
			// and stops the request.
			String errorMsg = IdCardUtils.checkIdCard(idNumber);
			if (!"".equals(errorMsg)) {
				ToastUtil.showToast(IdentityBindActivity.this, errorMsg);
				return;
			}
			UserApi.getInstance().setIdCardInfo(name, idNumber);
			break;
		case R.id.call_icon:
			// Asks for CALL_PHONE, with an IdentityBindCallPermission callback built on this
			// activity.
			requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE},new IdentityBindCallPermission(this));

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		idNumber = intent.getStringExtra("id");
		isWithdraw = intent.getBooleanExtra("isWithdraw", false);
		hasPayPassword = intent.getIntExtra("hasPayPassword", -1);
		hotline = intent.getStringExtra("hotline");
		hotlineExtension = intent.getStringExtra("hotline_");//分机号
		// A non-empty ID extra switches the whole screen to read-only.
		if (!TextUtils.isEmpty(idNumber)) {
			isReadOnly = true;
		}
		setContentView(R.layout.activity_identity_bind);
		initViews();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(ShareRequest event) {
		if (event.code == 0) {
			// isWithdraw does not change the outcome: either way, success returns result code 1
			// and finishes.
			if (isWithdraw) {
				setResult(1);
				finish();
			} else {
				setResult(1);
				finish();
			}
		} else {
			ToastUtil.showToast(this,StringFallbacks.firstNonEmpty(event.message,"设置失败，请稍后再试"));
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		InputUtil.bindClearButton(idEditText,idClearIcon);
		InputUtil.bindClearButton(nameEditText,nameClearIcon);

		String idText = idEditText.getText().toString();
		String nameText = nameEditText.getText().toString();
		// Submit is disabled only when both fields are empty; text in either one enables it, and
		// the checks in onClick do the rest. For example, a name with an empty ID enables the
		// button, and the tap then shows checkIdCard's message.
		if (TextUtils.isEmpty(idText) && TextUtils.isEmpty(nameText)) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}

}
