/*
 * Counters for a user's course activity: courses paid for, views, coins spent and card value
 * spent.
 */
package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;

public class FcoursePerformanceModel implements Serializable {

    /**
     *
     "paidCourseCnt": 1,
     "watchedNum":1,
     "spentCoin": 1,  // 疯币
     "spentCardVal" : 2
     */


    public int paidCourseCnt;
    public int watchedNum;
    public int spentCoin;
    public int spentCardVal;

}
