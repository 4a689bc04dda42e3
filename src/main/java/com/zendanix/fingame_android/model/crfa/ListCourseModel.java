package com.zendanix.fingame_android.model.crfa;

import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;

import java.io.Serializable;
import java.util.List;

/**
 * 
 成单课列表数据
 * 
{
    "courseList": [课程信息 ……]
    "userEmail": "用户email",
    "needPaidAmt": 5.20，还需付款金额
    "needSubCardVal": 3，剩余卡疯币
    "userBalance": {
        "id": 1,
        "userId": 1,
        "coinBalance": 疯币余额,
    }
    "cardUsableVal": 老卡可用疯币数量
    "card2CoinVal": 老卡转疯币的币值
    "allPaidFlg": 是否已付款1,已付款，0，未付款
    "caseUnLockFlg": 是否解锁所有案例：1 解锁； 0 未解锁；
     type 1普通 2案例解锁
}
 */
public class ListCourseModel implements Serializable {

    public List<CourseModel> courseList; //课程列表
    public String userEmail;
    /**
     * Remaining amount to pay, a decimal such as 5.20, unlike the int coin fields.
     */
    public double needPaidAmt;
    public int needSubCardVal;
    public UserBalanceModel userBalance;
    public int cardUsableVal;
    public int card2CoinVal;
    /**
     * 1 paid, 0 unpaid.
     */
    public int allPaidFlg;
    public int caseUnLockFlg;
    /**
     * 1 ordinary, 2 case unlock.
     */
    public int type;

}
