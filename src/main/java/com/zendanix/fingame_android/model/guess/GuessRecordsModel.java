/*
 * Serializable record of one guess. It holds the user who made it, the index and the guessed
 * value, and outcome fields such as status, bonus, close value, rank and precision.
 * RecordDetailModel holds one as the main record and a list of related ones.
 */
package com.zendanix.fingame_android.model.guess;

import java.io.Serializable;

/**
 * 竞猜记录model
 */

public class GuessRecordsModel implements Serializable {

    public long recordId;
    public long createTime;
    public long userId;
    public String userName;
    public String headImg;
    public String userTitle;
    public String indexName;
    public double guessVal;
    public String analysis;
    public int vipFlg;
    public long indexId;
    public int recordStatus;
    public double winBonus;
    public double referenceVal;
    public double closeValue;
    public int rankNum;
    public double precision;

    public int currStatus;

    public long closeTime;
}
