/*
 * Keeps the withdraw amount field in a usable form as the user types, and refreshes the fee labels
 * of WithdrawActivity from it. Each change reads the field itself and rewrites it when NumberUtil
 * rejects it. It then recomputes fees through updateFeeDisplay once the pre-withdraw data has
 * arrived, or blanks the three result labels when the field is empty.
 */
package com.zendanix.fingame_android.activity.charge;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zendanix.fingame_android.util.NumberUtil;

class AmountTextWatcher implements TextWatcher {

    /**
     * Owning screen; its package-private fields are read and written directly.
     */
    final WithdrawActivity activity;

    AmountTextWatcher(WithdrawActivity withdrawActivity) {
        activity = withdrawActivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    /**
     * Ignores the callback arguments and reads the field's whole current text instead.
     */
    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        String amountValue = activity.amountInput.getText().toString();
        if (!TextUtils.isEmpty(amountValue)) {
            if (!NumberUtil.isValidAmount(amountValue)) {
                // A lone dot becomes "0." with the cursor moved to the end; any other rejected
                // text is replaced by NumberUtil's two-decimal form. setText fires this watcher
                // again, so the nested call sees the rewritten value.
                if (".".equals(amountValue)) {
                    activity.amountInput.setText("0.");
                    String s1 = activity.amountInput.getText().toString();
                    activity.amountInput.setSelection(s1.length());
                } else {
                    String s2 = NumberUtil.formatTwoDecimals(amountValue);
                    activity.amountInput.setText(s2);
                    activity.amountInput.setSelection(s2.length());
                }
            }
            // Re-read because the branch above may have replaced the text; fees wait for
            // preWithdrawData because updateFeeDisplay dereferences it.
            String ret = activity.amountInput.getText().toString();
            if (activity.preWithdrawData != null) {
                activity.updateFeeDisplay(ret);
            }
        } else {
            activity.actualAmountText.setText("");
            activity.serviceFeeText.setText("");
            activity.personalTaxText.setText("");
        }
    }
}
