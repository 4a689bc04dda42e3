/*
 * Serializable response that bundles a live with its courses, suggested chapters, finance courses
 * and quizzes. It also carries login, WeChat and paid flags, a valid coupon count and a recommend
 * bonus.
 */
package com.zendanix.fingame_android.model.live;

import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;

import java.io.Serializable;
import java.util.List;

/**
 * 获取课程及相关交易数据
 */

public class GetLiveModel implements Serializable {

    public LiveModel live;
    public List<CourseModel> courses;
    public List<ChapterModel> suggestChapters;
    public int loginFlg;
    public int wechatFlg;
    public List<QuizModel> quizs;
    public int validLiveCouponCnt;
    public int paidFlg;
    public List<CourseModel> finCourses;
    public double recommendBonus;
}
