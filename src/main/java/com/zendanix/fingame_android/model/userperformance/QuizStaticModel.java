/*
 * Holds quiz totals: question, correct, timeout and fail counts, plus money spent and bonus earned
 * as doubles.
 */
package com.zendanix.fingame_android.model.userperformance;

import java.io.Serializable;

public class QuizStaticModel implements Serializable {
    public int totalNum;
    public int correctNum;
    public int timeoutCnt;
    public int failCnt;
    public double spentMoney;
    public double bonusAmt;
}
