/*
 * Shows a centred, focusable popup for buying coins from the cash balance. Its window, views and
 * purchase numbers live in static fields shared with the package's gift watcher and listeners.
 * show inflates the layout and scales the container in, attaches the amount watcher and the close
 * and buy listeners, then fills in the balance and the coin count. GiftAmountWatcher writes
 * rechargeAmount as the user types, and GiftBuyListener reads it together with balanceAmount and
 * writes buyCoinCount. Because all of this is static, one gift popup state exists at a time and
 * each show replaces the previous one.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

public class GiftPopup implements OnClickListener {
    public static PopupWindow popupWindow;
    private static Context context;
    private static LinearLayout container;
    private static ImageView closeIcon;
    private static TextView coinCountText;
    private static TextView balanceText;
    private static UserBalanceModel balance;

    /**
     * Count parsed on the last buy click; any code can read it after that click.
     */
    public static int buyCoinCount;
    static TextView confirmText;
    static EditText amountInput;
    /**
     * Parsed cash balance set by showBalance; it is compared directly with the int coin count, so
     * one coin is weighed against one unit of balance.
     */
    static double balanceAmount;
    /**
     * Shortfall rounded to 2 decimals by the amount watcher; it is only updated while the count
     * exceeds the balance.
     */
    public static double rechargeAmount;

    /**
     * Depends on show having set popupWindow and container.
     */
    public static void dismiss() {
        new PopupAnimator().dismissWithDelay(popupWindow, container);
    }

    public static void show(View targetView, Context mContext, OnClickListener listener, UserBalanceModel balanceModel) {
        View rootView = LinearLayout.inflate(mContext, R.layout.popup_gift, null);
        // Wrap-content size, and focusable so the amount field takes keyboard input.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        // Pairs with setOutsideTouchable; on older platform releases a PopupWindow needs a
        // background drawable before outside touches dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        context = mContext;
        balance = balanceModel;

        container = (LinearLayout) rootView.findViewById(R.id.gift_container);
        coinCountText = (TextView) rootView.findViewById(R.id.coinCount);
        balanceText = (TextView) rootView.findViewById(R.id.balance);
        confirmText = (TextView) rootView.findViewById(R.id.confirm);
        amountInput = (EditText) rootView.findViewById(R.id.gift_amount);
        closeIcon = (ImageView) rootView.findViewById(R.id.close);

        popupWindow.showAtLocation(targetView, Gravity.CENTER, 0, 0);
        new PopupAnimator().showScaleIn(container);

        amountInput.addTextChangedListener(new GiftAmountWatcher());
        closeIcon.setOnClickListener(new GiftCloseListener());
        confirmText.setOnClickListener(new GiftBuyListener(mContext, listener));

        // Runs last; until it does, balanceAmount still holds any value left by an earlier show.
        showBalance();
    }

    private static void showBalance() {
        String balanceStr = BalanceUtil.formatTotalBalance(balance);
        // The formatted total is parsed back to a double, so a string such as "12.50" becomes 12.5
        // and is printed as 12.5 in the HTML below.
        balanceAmount = Double.parseDouble(balanceStr);
        String balanceHtml = "现金账户购买，余额<font color=\"#eb4e61\" >" + balanceAmount + "</font>元";
        // Html.fromHtml renders the font tag, so only the amount appears in the accent colour.
        balanceText.setText(Html.fromHtml(balanceHtml));

        int coinCount = balance.crazyCoin;
        // Concatenating with an empty string turns the int into text; setText(int) would treat the
        // number as a resource id.
        coinCountText.setText(coinCount + "");
    }

    @Override
    public void onClick(View v) {
        // Only the dialog_confirm id is handled. It rereads the amount and stores buyCoinCount,
        // then either shows ChoiceDialog with this object as its listener or starts a top-up with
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
