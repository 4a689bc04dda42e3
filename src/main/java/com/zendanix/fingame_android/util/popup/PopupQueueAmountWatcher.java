/*
 * Text watcher for PopupQueue's amount field. It keeps the confirm label and
 * PopupQueue.rechargeAmount in line with the typed coin count, through PopupQueue's static fields.
 */
package com.zendanix.fingame_android.util.popup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.math.BigDecimal;

class PopupQueueAmountWatcher implements TextWatcher {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String durationText = PopupQueue.amountInput.getText().toString();

        if (!TextUtils.isEmpty(durationText)) {
            // Runs on every edit, so text that is not a number in the int range is treated as empty.
            int consume;
            try {
                consume = Integer.parseInt(durationText);
            } catch (NumberFormatException e) {
                PopupQueue.confirmText.setText("购买疯币");
                return;
            }
            // Example: balance 3.2 and input 5 give a shortfall of 1.80. new BigDecimal(double)
            // takes the exact binary value of 3.2, which is slightly above 3.2, and HALF_UP
            // rounding to 2 places removes that tail, so the label names 1.8. Input 3 keeps the
            // plain label and leaves rechargeAmount unchanged.
            if (PopupQueue.balanceAmount < consume) {
                BigDecimal cost = new BigDecimal(consume);
                BigDecimal balance = new BigDecimal(PopupQueue.balanceAmount);
                BigDecimal shortfall = cost.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP);

                PopupQueue.rechargeAmount = shortfall.doubleValue();

                PopupQueue.confirmText.setText("余额不足，还需充值" + PopupQueue.rechargeAmount + "元，去充值");
            } else {
                PopupQueue.confirmText.setText("购买疯币");
            }
        } else {
            PopupQueue.confirmText.setText("购买疯币");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
