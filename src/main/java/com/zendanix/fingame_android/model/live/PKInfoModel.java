/*
 * Serializable PK summary that EnterLiveModel nests as pkInfo: total and correct counts, allowed
 * times, status, bet fields, person limit and difficulty.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;

/**
 * 竞猜信息汇总
 */

public class PKInfoModel implements Serializable {

    public int totalCnt;
    public int correctCnt;
    public long allowedTime;
    public int userQuizStatus;
    public int betTimes;
    public long id;
    public double betMoney;
    public int status;
    public int masterIdentity;
    public long instanceAllowedTime;
    public int personLimit;
    public int difficultLevel;
}
