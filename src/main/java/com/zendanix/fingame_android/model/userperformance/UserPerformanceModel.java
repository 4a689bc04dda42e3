/*
 * Records one user's result in a batch: question, correct, timeout and fail counts, average time,
 * score, bonus, money and coupons used, batch start and end times, rank, and display data such as
 * head image, nickname and VIP flag. Status and hide flags are plain ints.
 */
package com.zendanix.fingame_android.model.userperformance;

import java.io.Serializable;

public class UserPerformanceModel implements Serializable {
    public int id;
    public int userId;
    public int batchId;
    public int gameType;
    public int instanceCnt;
    public int totalNum;
    public int correctNum;
    public int correctCnt;
    public int timeoutCnt;
    public int avgTime;
    public int score;
    public double bonusAmt;
    public long batchStartTime;
    public long batchEndTime;
    public int usedMoneyAmt;
    public int usedCouponAmt;
    public long createTime;
    public long updateTime;
    public int status;
    public int hideFlg;
    public int rankNum;
    public String headImg;
    public String nickName;
    public int vipFlg;

    public int failNum;
    public int failCnt;
    public int correctBetMoneySum;
}
