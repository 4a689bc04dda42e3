/*
 * Serializable home-screen payload. It carries user info and totals, coupon and unread-message
 * counts, banners, the live item, and performance summaries for the YN, case-quiz and course
 * modes.
 */
package com.zendanix.fingame_android.model.user;

import com.zendanix.fingame_android.model.BannerModel;
import com.zendanix.fingame_android.model.crfa.FcoursePerformanceModel;
import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.model.quiz.CaseQuizPerformanceModel;

import java.io.Serializable;
import java.util.List;

public class HomeModel implements Serializable {

    public UserInfoModel userInfo;               //老用户信息
    public double totalAmount;          //老用户总收入
    public int crazyCoin;               //第一次对获取用户信息时返回
    public int couponCnt;
    public int instanceAllowedTime;     //赠币时间
    public int selectedCatId;           //当前老用户lastSelectedCatId
    public List<BannerModel> banners;

    public int yesOrNoAllowedTime;
    /**
     * yesOrNoPerformance and caseQuizPerformance share CaseQuizPerformanceModel, so each carries
     * only totalQuizNum, winPercent and bonusAmt, and other response keys have no field to land
     * in.
     */
    public CaseQuizPerformanceModel yesOrNoPerformance;
    public CaseQuizPerformanceModel caseQuizPerformance;
    public FcoursePerformanceModel fcoursePerformance;

    public LiveModel living;

    public int noReadMessageCnt;        //未读消息数量
}
