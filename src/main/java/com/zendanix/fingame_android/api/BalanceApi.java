/*
 * Sends signed requests to the userBalance service and stores the usable balance locally through
 * PrefsHelper. Each request uses a new callback object, and the callback's type decides how the
 * reply is handled. Four fetchUserBalance variants post the same getUserBalance action with an
 * empty map and differ only in their callback class, so callers choose the reply handling by
 * choosing the method.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.util.PrefsHelper;

import java.util.HashMap;

public class BalanceApi {
    private static BalanceApi instance = new BalanceApi();

    private BalanceApi() {
    }

    public static BalanceApi getInstance() {
        return instance;
    }

    public void saveUsableMoney(double usableMoney) {
        // Stored as text by concatenation: 12.5 becomes "12.5" and 3 becomes "3.0".
        PrefsHelper.putString("usable_money", "" + usableMoney);
    }

    public void fetchMoneyFlowDetail(int pageNo, int pageSize, int type) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Numbers are sent as decimal strings, so page 2 with size 20 goes out as "2" and "20";
        // moneyType carries the type argument unchanged.
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("moneyType", type + "");
        new UserBalanceDetailCallback().postSigned("userBalance",
                "getUserMoneyFlowDetail", map);
    }

    public void fetchBalanceList() {
        HashMap<String, String> map = new HashMap<String, String>();
        // This action takes no parameters, but an empty map is still passed to postSigned.
        new UserBalanceCallback().postSigned("userBalance",
                "listUserBalance", map);
    }

    public void fetchUserBalance() {
        HashMap<String, String> map = new HashMap<String, String>();
        new GetUserBalanceFullCallback().postSigned("userBalance",
                "getUserBalance", map);
    }

    public void fetchUserBalanceSecond() {
        HashMap<String, String> map = new HashMap<String, String>();
        new UserBalanceOnlyCallback().postSigned("userBalance",
                "getUserBalance", map);
    }

    public void fetchUserBalanceThird() {
        HashMap<String, String> map = new HashMap<String, String>();
        new SimpleBalanceCallback().postSigned("userBalance",
                "getUserBalance", map);
    }

    public void fetchUserBalanceFourth() {
        HashMap<String, String> map = new HashMap<String, String>();
        new CardUsableCallback().postSigned("userBalance",
                "getUserBalance", map);
    }
}
