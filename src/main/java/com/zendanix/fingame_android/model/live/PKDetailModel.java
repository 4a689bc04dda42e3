/*
 * Serializable detail of one PK: status, times, limits, bet and bonus amounts, difficulty,
 * category and master fields, with the quiz and user balance nested as their own models. Several
 * fields overlap PKInfoModel but differ in type. For example, personLimit and betTimes are long
 * here and int there.
 */
package com.zendanix.fingame_android.model.live;

import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;

import java.io.Serializable;

/**
 * pk detail
 */

public class PKDetailModel implements Serializable {


    public int status;
    public long endTime;
    public long updateTime;
    public long personLimit;
    public long id;
    public int correctFlg;
    public long quizId;
    public double betMoney;
    public int catId;
    public long batchId;
    public int comeFrom;
    public int masterIdentity;
    public double bonusAmt;
    public long instanceAllowedTime;
    public double bonusPool;
    public int userQuizStatus;
    public int difficultLevel;
    public double initMoney;
    public QuizModel quizInfo;
    public UserBalanceModel userBalance;
    public long startTime;
    public int userCnt;
    public long relatedId;
    public long betTimes;
    public int masterId;
    public long createTime;
    public String catName;
    public int masterFlg;
}
