/*
 * Carries a UserBalanceModel plus three integer values returned with it, as plain serializable
 * fields.
 */
package com.zendanix.fingame_android.model.userbalance;

import java.io.Serializable;

public class GetUserBalanceModel implements Serializable {
    public UserBalanceModel userBalance;
    public int vipFlg;
    public int coinDiscount;
    public int cardUsableVal;
}
