/*
 * Wraps a single QuizStaticModel under the field name gameStatistic.
 */
package com.zendanix.fingame_android.model.userperformance;

import java.io.Serializable;

public class GetDailyStatisticModel implements Serializable {
    public QuizStaticModel gameStatistic;
}
