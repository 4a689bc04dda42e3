/*
 * Serializable account-security snapshot: identity and phone, the security question, bound
 * accounts, support contacts, and whether pay and login passwords are set.
 */
package com.zendanix.fingame_android.model.user;

import java.io.Serializable;
import java.util.ArrayList;

public class SecurityInfoModel implements Serializable {
    public String realName;             //真实姓名
    public String idCardNo;             //身份证号
    public String telNo;
    public String securityQuest;       //是否设置安全密令的问题
    public ArrayList<AccountModel> accountList;
    /**
     * extensionNumber is one String that can hold several comma-separated codes, as in
     * SecurityQuesModel's sample.
     */
    public String extensionNumber;      //客服电话转接分机码
    public String servicePhone;

    public int hasPayPassword;  //0-没有设置支付密码；1-设置过支付密码
    public int hasLoginPassword;//1-设置过登录密码; 0-没有

}
