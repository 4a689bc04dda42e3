/*
 * Serializable referral summary with the count of referred users, the total bonus and the per-user
 * MyReferenceDetail entries.
 */
package com.zendanix.fingame_android.model.user;

import java.io.Serializable;
import java.util.List;

public class MyReferenceDetailModel implements Serializable {

    /*{
        "referralBonus": 5,
        "referenceUserCnt": 1,
        "userDetailList": []
}*/

    public int referenceUserCnt;        //推荐用户人数
    public double referralBonus;        //累计币币收入
    /**
     * The sample shows this list can arrive empty.
     */
    public List<MyReferenceDetail> userDetailList;
}
