/*
 * Carries one quiz batch record: quiz type and category, coupon and sponsor money, checkpoint and
 * clearing times, counts of users, winners, losers and timeouts, and bonus amounts for each
 * recipient. User and instance ids arrive as single strings, and status and timestamps are plain
 * numbers.
 */
package com.zendanix.fingame_android.model.userperformance;

import java.io.Serializable;

public class BatchModel implements Serializable {
    public long id;
    public int quizType;
    public long catId;
    public double couponMoney;
    public double sponsorMoney;
    public String name;
    public int instances;
    public int currCheckpoint;
    public long clearTime;
    public long clearStartTime;
    public int timeoutUserCnt;
    public int userCnt;
    public String userIds;
    public int winUserCnt;
    public int loseUserCnt;
    public double bonusPool;
    public double bonusForAuthor;
    public double bonusForUser;
    public double bonusForPlatform;
    public double bonusForReferer;
    public double forUserFromSponsor;
    public double forUserFromBonusPool;
    public String instanceIds;
    public long createTime;
    public long updateTime;
    public int status;
    public long sponsorEventId;
    public String sponsorName;
}
