/*
 * Groups one guess record with its related records and the current index, each as a nested
 * serializable model.
 */
package com.zendanix.fingame_android.model.guess;

import java.io.Serializable;
import java.util.List;

/**
 * 获取竞猜记录详情model
 */

public class RecordDetailModel implements Serializable {

    public GuessRecordsModel recordInfo;
    public List<GuessRecordsModel> relatedList;
    public CurrIndexModel currIndex;
}
