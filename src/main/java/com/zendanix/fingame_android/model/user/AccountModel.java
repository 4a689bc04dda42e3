package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

/**
 * Branch on type, not typeName. typeName is display text and is empty for types 1 and 2.
 */
public class AccountModel implements Serializable {
    /*"accountList": [
        {
         "account": "",
                "extraInfo": "",
                "type": 3,
                "userId": 105669,
                "createTime": 1540091890000,
                "id": 3,
                "updateTime": 1540091890000
                "typeName":"",
    }
    ]*/
    public int id;          //主键id
    public int userId;
    public String account;  //账号
    public String extraInfo;    // 额外信息
    public int type;        //1. '微信',2. '支付宝',3. '招商银行',4. '建设银行',5. '中国银行',6. '工商银行'
    public String typeName; //银行简称 微信/支付宝都是这个字段为空
    public long createTime;
    public long updateTime;
}
