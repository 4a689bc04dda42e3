/*
 * Plain serializable holder for one index: its id, name, value and percentage change, all as
 * public fields.
 */
package com.zendanix.fingame_android.model.guess;

import java.io.Serializable;

/**
 * 当前指数model
 */

public class CurrIndexModel implements Serializable {

    public long id;
    public String indexName;
    public double indexVal;
    public double increasePer;
}
