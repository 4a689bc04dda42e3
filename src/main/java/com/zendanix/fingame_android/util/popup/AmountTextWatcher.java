package com.zendanix.fingame_android.util.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * A rank shown by showRank holds only for the amount it was asked for, so any change of the
 * amount hides it and brings the rank button back.
 */
class AmountTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (LiveAnswerPopup.rankText.getVisibility() == View.VISIBLE) {
            LiveAnswerPopup.rankText.setVisibility(View.GONE);
            LiveAnswerPopup.rankButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
