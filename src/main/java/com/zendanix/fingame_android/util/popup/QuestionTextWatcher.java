package com.zendanix.fingame_android.util.popup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the question field. The question is read only when it is submitted, so no edit needs
 * an answer here.
 */
class QuestionTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
