package com.zendanix.fingame_android.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.util.InputUtil;

/**
 * Watches the phone field: the clear icon shows while it holds text, and the submit button
 * follows the input. On the WeChat bind screen both fields must be filled; on the login screen
 * a phone number is enough, as the button checks the code or password itself.
 */
class PhoneInputWatcher implements TextWatcher {
    final EditText phoneEdit;
    final ImageView clearIcon;
    final TextView submitButton;
    final BindCellphoneWithWechatActivity wechatActivity;

    PhoneInputWatcher(LoginActivity activity) {
        phoneEdit = activity.phoneEdit;
        clearIcon = activity.phoneIcon;
        submitButton = activity.loginButton;
        wechatActivity = null;
    }

    PhoneInputWatcher(BindCellphoneWithWechatActivity activity) {
        phoneEdit = activity.phoneEditText;
        clearIcon = activity.clearPhoneIcon;
        submitButton = activity.bindButton;
        wechatActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        InputUtil.bindClearButton(phoneEdit, clearIcon);
        if (wechatActivity != null) {
            submitButton.setEnabled(wechatActivity.isInputValid());
        } else {
            submitButton.setEnabled(!TextUtils.isEmpty(phoneEdit.getText().toString()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
