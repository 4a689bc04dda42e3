/*
 * Serializable start payload for the YN quiz mode, close to QuizBegin2Model but with a quizCnt
 * count and without the free-quiz list, chapters, extraInfo or comeFrom.
 */
package com.zendanix.fingame_android.model.quiz;

import com.zendanix.fingame_android.model.coupon.CouponModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;

import java.io.Serializable;
import java.util.List;

public class QuizBegin2YNModel implements Serializable {
    public UserBalanceModel userBalance;
    public List<CategoryModel> categoryList;
    public List<QuizModel> quizList;
    /**
     * quizCnt is its own field and is not computed from quizList.size().
     */
    public int quizCnt;
    public List<QuizModel> recommendedQuizList;
    public List<Object> levelMoneyRelations;
    public List<CouponModel> coupons;
    public List<CourseModel> suggestCourses;
}
