package com.zendanix.fingame_android.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the code field of the WeChat bind screen: the bind button is enabled while both the
 * phone and the code are filled.
 */
class CodeInputWatcher implements TextWatcher {
    final BindCellphoneWithWechatActivity activity;

    CodeInputWatcher(BindCellphoneWithWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.bindButton.setEnabled(activity.isInputValid());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
