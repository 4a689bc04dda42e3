/*
 * Data for a withdrawal step: saved accounts, current balance, flags for whether a pay password
 * and an ID card exist, and three fee or tax rates.
 */
package com.zendanix.fingame_android.model.charge;

import com.zendanix.fingame_android.model.user.AccountModel;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;

import java.io.Serializable;
import java.util.List;

public class PreWithdrawModel implements Serializable {
    public List<AccountModel> accountList;
    public UserBalanceModel userBalance;
    public int hasPayPassword;
    public int hasIdCard;
    public double alipayServicePercent;
    public double personTaxPercent;
    public double servicePercent;
    public int lastWithdrawType;

}
