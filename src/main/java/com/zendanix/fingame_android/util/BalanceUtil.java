/*
 * Formats amounts and computes a user's available balance as main, bonus and platform money minus
 * their frozen counterparts. The double-based helpers turn a null model into zero or an empty
 * string. totalBalanceString works on BigDecimal getters and requires a model.
 */
package com.zendanix.fingame_android.util;

import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 用户余额
 */
public class BalanceUtil {

    public static String formatAmount(double amount, Integer decimalNum) {
        String str = "";
        // Below 10000 the number is printed as is, e.g. 9999.5 gives "9999.5". Larger amounts are
        // shown in units of 10000 with the 万 suffix.
        if (amount < 10000) {
            str = amount + "";
        } else {
            double balance = amount / 10000d;

            // Dividing by 10000 always gives a finite decimal, so this exact divide cannot throw.
            // Only whether decimalNum is null matters. A non-null value truncates to two places,
            // so 123456 gives 12.3456 and then "12.34万". Null prints the double instead, giving
            // "12.3456万".
            BigDecimal bigDecimal = BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(10000));

            if (decimalNum != null) {
                str = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).toString() + "万";
            } else {
                str = balance + "万";
            }
            return str;
        }


        return str;
    }

    public static String formatAmount(int amount, Integer decimalNum) {
        String str = "";
        if (amount < 10000) {
            str = amount + "";
        } else {
            double balance = amount / 10000d;

            // For an int such as 25000, the two-decimal path gives "2.50万" and the null path gives
            // "2.5万".
            BigDecimal bigDecimal = BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(10000));

            if (decimalNum != null) {
                str = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).toString() + "万";
            } else {
                str = balance + "万";
            }
            return str;
        }


        return str;
    }

    /**
     * 可用资产余额 = 当前余额 - 冻结金额
     *
     * @param userBalanceModel 用户余额
     * @return 格式化后的余额
     */
    public static String formatTotalBalance(UserBalanceModel userBalanceModel) {
        // Stays null for a null model, which formatTwoDecimals turns into an empty string. For
        // example, main 100, bonus 20, platform 5 and frozen 30 in total give 95, printed as
        // "95.00".
        Double balance = null;
        if (userBalanceModel != null) {
            balance = userBalanceModel.mainMoney
                    + userBalanceModel.bonusMoney
                    + userBalanceModel.platformBonus
                    - (userBalanceModel.frozenMainMoney
                    + userBalanceModel.frozenBonusMoney
                    + userBalanceModel.frozenPlatformBonus);
        }

        return NumberUtil.formatTwoDecimals(balance);
    }


    public static double totalBalance(UserBalanceModel userBalanceModel) {
        // Same sum as formatTotalBalance, but a null model returns 0.
        return userBalanceModel != null ? userBalanceModel.mainMoney
                + userBalanceModel.bonusMoney
                + userBalanceModel.platformBonus
                - (userBalanceModel.frozenMainMoney
                + userBalanceModel.frozenBonusMoney
                + userBalanceModel.frozenPlatformBonus) : 0;
    }

    public static String totalBalanceString(UserBalanceModel userBalanceModel) {
         // Requires a non-null model; the sum is exact BigDecimal arithmetic.
         BigDecimal totalBalance = userBalanceModel.getMainMoney()
                .add(userBalanceModel.getBonusMoney())
                .add(userBalanceModel.getPlatformBonus())
                .subtract(userBalanceModel.getFrozenMainMoney())
                .subtract(userBalanceModel.getFrozenBonusMoney())
                .subtract(userBalanceModel.getFrozenPlatformBonus());
        // HALF_UP rounds to two places, so 10.005 becomes "10.01".
        return totalBalance.setScale(2, RoundingMode.HALF_UP).toString();
    }

}
