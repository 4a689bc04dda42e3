package com.zendanix.fingame_android.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watches the password and the code fields of the login screen: the login button is enabled
 * while the phone and the edited field both hold text.
 */
class FieldInputWatcher implements TextWatcher {
    final LoginActivity activity;

    FieldInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = activity.phoneEdit.getText().toString();
        activity.loginButton.setEnabled(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
