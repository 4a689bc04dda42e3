/*
 * One referred user in a referral list: identity fields, a VIP flag, and the amount earned from
 * that referral, with createTime marking the entry.
 */
package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

public class MyReferenceDetail implements Serializable {
/*{
    "userId": 105668,
        "amount": 5,
        "createTime": 1542103660000,
        "headImg": "",
        "nickName": "",
        "realName": "",
        "vipFlg": 0
}*/

    public long userId;
    /**
     * amount is a double, matching referralBonus in MyReferenceDetailModel.
     */
    public double amount;
    public long createTime;     //明细对应的创建时间
    public String headImg;
    public String nickName;
    public String realName;
    public int vipFlg;
}
