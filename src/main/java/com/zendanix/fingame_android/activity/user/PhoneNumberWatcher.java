package com.zendanix.fingame_android.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.zendanix.fingame_android.util.InputUtil;

/**
 * Watches the phone field of the forgotten-password screen: the clear icon shows while it holds
 * text.
 */
class PhoneNumberWatcher implements TextWatcher {
    final LoginPasswordCodeCheckActivity activity;

    PhoneNumberWatcher(LoginPasswordCodeCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        InputUtil.bindClearButton(activity.phoneEdit, activity.phoneIcon);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
