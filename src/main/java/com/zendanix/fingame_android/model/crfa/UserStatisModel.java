package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;

/**
 * {
 "watchedVideoNum":[]
 "watchedAudioNum":
 "watchedNum": 720, //总共观看
 "paidCourseCnt": 3,
 "spentCoinNum": [],
 "spentCoin": 20,
 "spentCardNum": [],
 "spentCardVal", 20
 }
 */
public class UserStatisModel implements Serializable {

    /**
     * Video and audio counts are kept apart from watchedNum, the overall total.
     */
    public int watchedVideoNum; //观看视频数
    public int watchedAudioNum; //观看音频数
    public int watchedNum; //观看总数
    public int paidCourseCnt; //付款课程数
    public int spentCoinNum; //消耗疯币的次数
    public int spentCoin; //消耗疯币的数量
    public int spentCardNum; //消耗的卡的数量
    public int spentCardVal; //消耗的卡的价值
}
