/*
 * Pairs a BatchModel with a UserPerformanceModel in one serializable object.
 */
package com.zendanix.fingame_android.model.userperformance;

import java.io.Serializable;

public class QuizHistoryDetailModel implements Serializable{
    public BatchModel batch;
    public UserPerformanceModel userPerformance;
}
