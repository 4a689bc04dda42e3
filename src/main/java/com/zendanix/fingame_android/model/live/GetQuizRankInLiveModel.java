/*
 * Holds one performance entry on its own, plus a list of performances, for quiz ranking within a
 * live.
 */
package com.zendanix.fingame_android.model.live;

import com.zendanix.fingame_android.model.userperformance.UserPerformanceModel;

import java.io.Serializable;
import java.util.List;

/**
 * 某个直播下面全部竞猜排名的model
 */

public class GetQuizRankInLiveModel implements Serializable {

    public UserPerformanceModel userPerformance;

    public List<UserPerformanceModel> performances;
}
