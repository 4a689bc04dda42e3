/*
 * Serializable details of one index: the same four fields as CurrIndexModel, plus a guess date, a
 * winner count and a minimum and maximum bonus.
 */
package com.zendanix.fingame_android.model.guess;

import java.io.Serializable;

/**
 * 获取单个指数详情model
 */

public class GetOneIndexModel implements Serializable {

    public long id;
    public String indexName;
    public double indexVal;
    public double increasePer;
    public long guessDate;
    public int winUserCnt;
    public double minBonus;
    public double maxBonus;
}
