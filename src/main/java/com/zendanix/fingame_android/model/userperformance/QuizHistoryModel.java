/*
 * Holds an integer filter value and a list of UserPerformanceModel entries.
 */
package com.zendanix.fingame_android.model.userperformance;

import java.io.Serializable;
import java.util.List;

public class QuizHistoryModel implements Serializable {
    public int filterVal;
    public List<UserPerformanceModel> performanceList;
}
