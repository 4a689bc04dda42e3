/*
 * Builds request parameters for coin charging, course purchase, VIP and withdrawal calls, and
 * sends each one through a freshly created callback object under the userCharge or userWithdraw
 * module. That callback object then deals with its own reply, and several of them turn it into an
 * EventBus event. A single eagerly created instance is shared through getInstance. The static
 * setters and getters keep payment-mode flags and the charge amount in PrefsHelper under fixed
 * keys, so a value written before a payment flow can be read back later by any caller, independent
 * of the request objects.
 */
package com.zendanix.fingame_android.api;

import android.text.TextUtils;

import com.zendanix.fingame_android.net.ApiConfig;
import com.zendanix.fingame_android.util.CryptoUtil;
import com.zendanix.fingame_android.util.PrefsHelper;

import java.util.HashMap;

public class ChargeApi {

    /**
     * Created at class load, so getInstance needs no null check or locking.
     */
    private static ChargeApi instance = new ChargeApi();

    private ChargeApi() {
    }

    public static ChargeApi getInstance() {
        return instance;
    }

    public static void setChargeMoney(String chargeMoney) {
        PrefsHelper.putString("charge_money", chargeMoney);
    }

    /**
     * Each recharge flag has its own preference key, and setting one never clears the others, so a
     * caller switching modes has to reset the flags it no longer wants.
     */
    public static void setCoinRecharge(boolean isCoinCharge) {
        PrefsHelper.putBoolean("coin_recharge", isCoinCharge);
    }

    public static void setLiveTicketRecharge(boolean isLiveTicket) {
        PrefsHelper.putBoolean("live_ticket_recharge", isLiveTicket);
    }

    public static String getChargeMoney() {
        return PrefsHelper.getString("charge_money");
    }

    public static void setCourseRecharge(boolean isCourseCharge) {
        PrefsHelper.putBoolean("course_recharge", isCourseCharge);
    }

    public static void setCoursesRecharge(boolean isCoursesCharge) {
        PrefsHelper.putBoolean("courses_recharge", isCoursesCharge);
    }

    public static boolean isCoinRecharge() {
        return PrefsHelper.getBoolean("coin_recharge");
    }

    public static boolean isLiveTicketRecharge() {
        return PrefsHelper.getBoolean("live_ticket_recharge");
    }

    public static boolean isCourseRecharge() {
        return PrefsHelper.getBoolean("course_recharge");
    }

    public static boolean isCoursesRecharge() {
        return PrefsHelper.getBoolean("courses_recharge");
    }

    public void unbindWithdrawAccount(int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        new ActionCallback(this).postSigned("userWithdraw", "unbindWithdrawAccount", params);
    }

    public void chargeCoin(int type, double money, double userBalance) {
        HashMap<String, String> params = new HashMap<>();
        // -1 means "not given" for each argument: type and money are then left out, but
        // userBalance is still sent as "0". Doubles are concatenated in Java's default form, so
        // chargeCoin(3, 10, -1) sends type "3", money "10.0" and userBalance "0".
        if (type != -1) {
            params.put("type", type + "");
        }
        if (money != -1) {
            params.put("money", money + "");
        }
        if (userBalance != -1) {
            params.put("userBalance", userBalance + "");
        } else {
            params.put("userBalance", "0");
        }
        new ChargeCoinHandler(this).postSigned("userCharge", "chargeCoin", params);
    }

    public void chargeCoin2(int coinTypeId, int crazyCoin, int comeFrom) {
        HashMap<String, String> params = new HashMap<>();
        // Only the coin type can be skipped with -1, while crazyCoin and comeFrom are always sent,
        // even when negative.
        if (coinTypeId != -1) {
            params.put("type", coinTypeId + "");
        }
        params.put("crazyCoin", crazyCoin + "");
        params.put("comeFrom", comeFrom + "");

        new ChargeCoin2Handler(this).postSigned("userCharge", "chargeCoin2", params);
    }

    public void getOrder(int type, String money, int unused) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type + "");
        // money is already a string, so its formatting is whatever the caller supplies.
        params.put("money", money);

        new GetOrderHandler(this).postSigned("userCharge", "getOrder", params);
    }

    public void bindWithdrawAccount(int type, String account, String amount) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("account", account);
        // The amount argument travels under the extraInfo key rather than an amount key.
        params.put("extraInfo", amount);

        new AccountBindCallback(this).postSigned("userWithdraw", "bindWithdrawAccount", params);
    }

    /**
     * chapterId is always sent. uuid is sent only when it is non-empty.
     */
    public void buyCourses2(long chapterId, String uuid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("chapterId", chapterId + "");
        if (!TextUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }

        new BuyCourses2Handler(this).postSigned("userCharge", "buyCourses2", params);
    }

    /**
     * Sends all seven purchase fields and drops only a null or empty uuid. userBalance and money
     * use Java's double-to-string form, so 5 becomes "5.0".
     */
    public void buyCourses(long chapterId, String uuid, int crazyCoin, int card2CoinVal,
                           double userBalance, double money, int chargeType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("chapterId", chapterId + "");
        if (!TextUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }
        params.put("crazyCoin", crazyCoin + "");
        params.put("card2CoinVal", card2CoinVal + "");
        params.put("userBalance", userBalance + "");
        params.put("money", money + "");
        params.put("chargeType", chargeType + "");

        new ChargeOrderCallback(this).postSigned("userCharge", "buyCourses", params);
    }

    public void preWithdraw() {
        HashMap<String, String> params = new HashMap<>();
        // No fields are added, but the request is still posted through PreWithdrawCallback.
        new PreWithdrawCallback(this).postSigned("userWithdraw", "preWithdraw", params);
    }

    public void confirmWithdraw(int withdrawId, String amount, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", withdrawId + "");
        params.put("totalMoney", amount);
        // The password goes through CryptoUtil.encrypt with ApiConfig.signSalt before it enters
        // the map, so the plain text is not placed among this method's parameters.
        params.put("password", CryptoUtil.encrypt(password, ApiConfig.signSalt));
        new ResultCallback(this).postSigned("userWithdraw", "confirmWithdraw", params);
    }

    /**
     * Builds the same parameters for the same buyCourses action as buyCourses. The only difference
     * is that the reply goes to ChargeOrderDetailCallback instead of ChargeOrderCallback.
     */
    public void buyCoursesAlt(long chapterId, String uuid, int crazyCoin, int card2CoinVal, double userBalance, double money, int chargeType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("chapterId", chapterId + "");
        if (!TextUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }
        params.put("crazyCoin", crazyCoin + "");
        params.put("card2CoinVal", card2CoinVal + "");
        params.put("userBalance", userBalance + "");
        params.put("money", money + "");
        params.put("chargeType", chargeType + "");

        new ChargeOrderDetailCallback(this).postSigned("userCharge", "buyCourses", params);
    }

    public void buyVipByTicket(String ticketCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket", ticketCode);

        new BuyVipTicketHandler(this).postSigned("userCharge", "buyVipByTicket", params);
    }

    public void buyVip() {
        // No parameters are sent. On failure, BuyVipHandler clears PayManager.paying.
        HashMap<String,String> params = new HashMap<>();

        new BuyVipHandler(this).postSigned("userCharge", "buyVip", params);
    }
}
