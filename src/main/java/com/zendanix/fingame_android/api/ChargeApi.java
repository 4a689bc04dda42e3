package com.zendanix.fingame_android.api;

import android.text.TextUtils;

import com.zendanix.fingame_android.net.ApiConfig;
import com.zendanix.fingame_android.util.CryptoUtil;
import com.zendanix.fingame_android.util.PrefsHelper;

import java.util.HashMap;

/**
 * Singleton for charge, purchase and withdraw endpoints. It also keeps recharge flags in
 * preferences, so they persist across restarts.
 */
public class ChargeApi {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ChargeApi instance = new ChargeApi();

    private ChargeApi() {
    }

    public static ChargeApi getInstance() {
        return instance;
    }

    /**
     * Stored under "charge_money" and read back by getChargeMoney. The setters and getters are
     * static and use no instance state.
     */
    public static void setChargeMoney(String chargeMoney) {
        PrefsHelper.putString("charge_money", chargeMoney);
    }

    public static void setCoinRecharge(boolean isCoinCharge) {
        PrefsHelper.putBoolean("coin_recharge", isCoinCharge);
    }

    public static void setLiveTicketRecharge(boolean isLiveTicket) {
        PrefsHelper.putBoolean("live_ticket_recharge", isLiveTicket);
    }

    public static String getChargeMoney() {
        return PrefsHelper.getString2("charge_money");
    }

    public static void setCourseRecharge(boolean isCourseCharge) {
        PrefsHelper.putBoolean("course_recharge", isCourseCharge);
    }

    public static void setCoursesRecharge(boolean isCoursesCharge) {
        PrefsHelper.putBoolean("courses_recharge", isCoursesCharge);
    }

    public static boolean isCoinRecharge() {
        return PrefsHelper.getBoolean2("coin_recharge");
    }

    public static boolean isLiveTicketRecharge() {
        return PrefsHelper.getBoolean2("live_ticket_recharge");
    }

    public static boolean isCourseRecharge() {
        return PrefsHelper.getBoolean2("course_recharge");
    }

    public static boolean isCoursesRecharge() {
        return PrefsHelper.getBoolean2("courses_recharge");
    }

    public void unbindWithdrawAccount(int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        new ActionCallback(this).postSigned("userWithdraw", "unbindWithdrawAccount", params);
    }

    /**
     * -1 is the "absent" marker. type and money are omitted when -1. userBalance is always sent,
     * as "0" when -1. Doubles become Java text, e.g. 12.5 becomes "12.5" and 10 becomes "10.0".
     * The exact == test against -1 matches only -1.0.
     */
    public void chargeCoin(int coinTypeId, double amountCourse, double dollarAmount) {
        HashMap<String, String> params = new HashMap<>();
        if (coinTypeId != -1) {
            params.put("type", coinTypeId + "");
        }
        if (amountCourse != -1) {
            params.put("money", amountCourse + "");
        }
        if (dollarAmount != -1) {
            params.put("userBalance", dollarAmount + "");
        } else {
            params.put("userBalance", "0");
        }
        new ChargeCoinHandler(this).postSigned("userCharge", "chargeCoin", params);
    }

    /**
     * crazyCoin and comeFrom are always sent. type is omitted when coinTypeId is -1.
     */
    public void chargeCoin2(int coinTypeId, int number, int comeFrom) {
        HashMap<String, String> params = new HashMap<>();
        if (coinTypeId != -1) {
            params.put("type", coinTypeId + "");
        }
        params.put("crazyCoin", number + "");
        params.put("comeFrom", comeFrom + "");

        new ChargeCoin2Handler(this).postSigned("userCharge", "chargeCoin2", params);
    }

    public void getOrder(int params_type, String params_categoryId, int params_money2) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", params_type + "");
        params.put("money", params_categoryId);

        new GetOrderHandler(this).postSigned("userCharge", "getOrder", params);
    }

    /**
     * The amount argument is sent under the key "extraInfo".
     */
    public void bindWithdrawAccount(int type, String account, String amount) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("account", account);
        params.put("extraInfo", amount);

        new AccountBindCallback(this).postSigned("userWithdraw", "bindWithdrawAccount", params);
    }

    /**
     * courseId goes out as "chapterId". categoryId is sent as "uuid" only when it is non-empty.
     */
    public void buyCourses2(long courseId, String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("chapterId", courseId + "");
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("uuid", categoryId);
        }

        new BuyCourses2Handler(this).postSigned("userCharge", "buyCourses2", params);
    }

    /**
     * Every numeric field is always sent; there is no -1 marker here. The string goes out as
     * "uuid" only when non-empty.
     */
    public void buyCourses(long params_courseId, String params_type, int params_paid, int params_categoryId,
                           double params_money, double params_money2, int params_isFree) {
        HashMap<String, String> params = new HashMap<>();
        params.put("chapterId", params_courseId + "");
        if (!TextUtils.isEmpty(params_type)) {
            params.put("uuid", params_type);
        }
        params.put("crazyCoin", params_paid + "");
        params.put("card2CoinVal", params_categoryId + "");
        params.put("userBalance", params_money + "");
        params.put("money", params_money2 + "");
        params.put("chargeType", params_isFree + "");

        new ChargeOrderCallback(this).postSigned("userCharge", "buyCourses", params);
    }

    public void preWithdraw() {
        HashMap<String, String> params = new HashMap<>();
        new PreWithdrawCallback(this).postSigned("userWithdraw", "preWithdraw", params);
    }

    /**
     * The password is added only after CryptoUtil.encrypt with ApiConfig.signSalt. This method
     * never puts the plain text into the map.
     */
    public void confirmWithdraw(int withdrawId, String amount, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", withdrawId + "");
        params.put("totalMoney", amount);
        params.put("password", CryptoUtil.encrypt(password, ApiConfig.signSalt));
        new ResultCallback(this).postSigned("userWithdraw", "confirmWithdraw", params);
    }

    /**
     * Same endpoint and key mapping as buyCourses. The reply goes to ChargeOrderDetailCallback
     * instead.
     */
    public void buyCoursesAlt(long courseId, String courseName, int paymentType, int crazyCoin, double balanceBefore, double balanceAfter, int isFree) {
        HashMap<String, String> params = new HashMap<>();
        params.put("chapterId", courseId + "");
        if (!TextUtils.isEmpty(courseName)) {
            params.put("uuid", courseName);
        }
        params.put("crazyCoin", paymentType + "");
        params.put("card2CoinVal", crazyCoin + "");
        params.put("userBalance", balanceBefore + "");
        params.put("money", balanceAfter + "");
        params.put("chargeType", isFree + "");

        new ChargeOrderDetailCallback(this).postSigned("userCharge", "buyCourses", params);
    }

    /**
     * The ticket code is sent unchanged under "ticket".
     */
    public void buyVipByTicket(String ticketCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket", ticketCode);

        new BuyVipTicketHandler(this).postSigned("userCharge", "buyVipByTicket", params);
    }

    public void buyVip() {
        HashMap<String,String> params = new HashMap<>();

        new BuyVipHandler(this).postSigned("userCharge", "buyVip", params);
    }
}
