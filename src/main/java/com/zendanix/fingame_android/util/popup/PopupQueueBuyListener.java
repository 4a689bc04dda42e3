/*
 * Confirm-button handler for PopupQueue. It validates the typed coin count and stores it in
 * PopupQueue.buyCoinCount, then either asks for confirmation or starts a top-up.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.dialog.ChoiceDialog;

final class PopupQueueBuyListener implements OnClickListener {
    final Context context;
    /**
     * The caller's listener, handed to ChoiceDialog as its click handler when the balance covers
     * the purchase.
     */
    final OnClickListener listener;

    PopupQueueBuyListener(Context mContext, OnClickListener buyListener) {
        context = mContext;
        listener = buyListener;
    }

    @Override
    public void onClick(View v) {
        String text = PopupQueue.amountInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(context, "您还没有输入需要购买的疯币数量");
            return;
        }

        // Text that is not a number in the int range shows a toast and stops the purchase.
        try {
            PopupQueue.buyCoinCount = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(context, "请输入正确的疯币数量");
            return;
        }

        // Zero and negative counts such as "-3" parse without error, so they are rejected here.
        if (PopupQueue.buyCoinCount <= 0) {
            ToastUtil.showToast(context, "输入疯币数需大于0");
            return;
        }

        // The int count widens to double. Balance 20.0 with count 20 opens the confirmation
        // dialog, while count 21 falls through to charging with the watcher's rechargeAmount.
        if (PopupQueue.balanceAmount >= PopupQueue.buyCoinCount) {
            ChoiceDialog.show(context, listener, "您确定要购买" + PopupQueue.buyCoinCount + "疯币吗？", "确认", "取消");
            return;
        }

        // 余额不足，去充值
        ChargeApi.getInstance().chargeCoin(1, PopupQueue.rechargeAmount, PopupQueue.balanceAmount);
    }
}
