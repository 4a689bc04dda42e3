/*
 * Serializable list of the user's bound AccountModel entries, with a flag telling whether a pay
 * password exists.
 */
package com.zendanix.fingame_android.model.user;

import java.io.Serializable;
import java.util.List;

public class AccountListModel implements Serializable {
    public List<AccountModel> accountList;
    public int hasPayPassword;  //请求账户列表时会有；0-没设置支付密码；1-设置过支付密码
}
