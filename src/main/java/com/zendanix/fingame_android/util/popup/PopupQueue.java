/*
 * Shows a full-screen, focusable coin purchase popup from the queue layout. It is built like the
 * gift popup but keeps its own static fields, shared with PopupQueueAmountWatcher,
 * PopupQueueBuyListener and PopupQueueCloseListener. show inflates the layout, scales the
 * container in and attaches the watcher and listeners, then calls showBalance to fill
 * balanceAmount and the coin count. The watcher writes rechargeAmount while the user types, and
 * the buy listener reads it together with balanceAmount and stores buyCoinCount. Only one queue
 * popup state exists at a time, and each show overwrites it.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.dialog.ChoiceDialog;

public class PopupQueue implements OnClickListener {
    public static PopupWindow popupWindow;
    private static Context context;
    private static LinearLayout container;
    private static ImageView closeIcon;
    private static TextView coinCountText;
    private static TextView balanceText;
    private static UserBalanceModel balance;

    /**
     * Count parsed on the last buy click.
     */
    public static int buyCoinCount;
    static TextView confirmText;
    static EditText amountInput;
    /**
     * Parsed cash balance, compared directly with the int coin count.
     */
    static double balanceAmount;
    /**
     * Shortfall at 2 decimals, written by the amount watcher only while the count exceeds the
     * balance.
     */
    public static double rechargeAmount;

    public static void show(View targetView, Context mContext, OnClickListener listener, UserBalanceModel balanceModel) {
        View rootView = LinearLayout.inflate(mContext, R.layout.popup_queue, null);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setOutsideTouchable(true);

        context = mContext;
        balance = balanceModel;

        // The queue layout uses the same view ids as the gift popup.
        container = (LinearLayout) rootView.findViewById(R.id.gift_container);
        coinCountText = (TextView) rootView.findViewById(R.id.coinCount);
        balanceText = (TextView) rootView.findViewById(R.id.balance);
        confirmText = (TextView) rootView.findViewById(R.id.confirm);
        amountInput = (EditText) rootView.findViewById(R.id.gift_amount);
        closeIcon = (ImageView) rootView.findViewById(R.id.close);

        // NO_GRAVITY with zero offsets puts the window at the top-left of the anchor's window; at
        // match-parent size it covers that window.
        popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        new PopupAnimator().showScaleIn(container);

        amountInput.addTextChangedListener(new PopupQueueAmountWatcher());
        closeIcon.setOnClickListener(new PopupQueueCloseListener());
        confirmText.setOnClickListener(new PopupQueueBuyListener(mContext, listener));

        showBalance();
    }

    /**
     * Returns false before any show; otherwise it reports the state of the latest window.
     */
    public static boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }

        return false;
    }

    /**
     * Depends on show having set popupWindow and container.
     */
    public static void dismiss() {
        new PopupAnimator().dismissWithDelay(popupWindow, container);
    }

    private static void showBalance() {
        String balanceStr = BalanceUtil.formatTotalBalance(balance);
        // Example: a formatted "12.50" parses to 12.5 and is printed as 12.5 in the HTML line.
        balanceAmount = Double.parseDouble(balanceStr);
        String balanceHtml = "现金账户购买，余额<font color=\"#eb4e61\" >" + balanceAmount + "</font>元";
        balanceText.setText(Html.fromHtml(balanceHtml));

        int coinCount = balance.crazyCoin;
        // The empty-string concatenation stops setText from taking the int as a resource id.
        coinCountText.setText(coinCount + "");
    }

    @Override
    public void onClick(View v) {
        // Only the dialog_confirm id is handled. It rereads the amount and stores buyCoinCount,
        // then shows ChoiceDialog with this object as its listener or starts a top-up with
        // rechargeAmount.
        switch (v.getId()) {
            case R.id.dialog_confirm:
                String text = amountInput.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast(context, "您还没有输入需要购买的疯币数量");
                    return;
                }

                buyCoinCount = Integer.parseInt(text);
                if (balanceAmount >= buyCoinCount) {
                    ChoiceDialog.show(context, this, "您确定要购买" + buyCoinCount + "疯币吗？", "确认", "取消");
                    return;
                }

                // 余额不足，去充值
                ChargeApi.getInstance().chargeCoin(1, rechargeAmount, balanceAmount);
                break;
        }
    }
}
