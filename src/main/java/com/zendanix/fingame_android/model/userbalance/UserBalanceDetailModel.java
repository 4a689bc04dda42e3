/*
 * Sums up one money type's total, charge and frozen amount, and lists the MoneyFlowModel entries
 * that go with it.
 */
package com.zendanix.fingame_android.model.userbalance;

import java.io.Serializable;
import java.util.List;

public class UserBalanceDetailModel implements Serializable {
    public int moneyType;
    public double totalMoney;
    public double userCharge;
    public double frozenMoney;
    public List<MoneyFlowModel> moneyFlowList;
}
