/*
 * Serializable payload that a quiz session starts from. It bundles the user's balance, the
 * categories, several quiz lists, coupons and suggested courses and chapters, each as a plain
 * public field with no logic of its own.
 */
package com.zendanix.fingame_android.model.quiz;

import com.zendanix.fingame_android.model.coupon.CouponModel;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;

import java.io.Serializable;
import java.util.List;

public class QuizBegin2Model implements Serializable {
    public UserBalanceModel userBalance;
    public List<CategoryModel> categoryList;
    public List<QuizModel> quizList;
    public List<QuizModel> freeQuizList;
    public List<QuizModel> recommendedQuizList;
    public List<CouponModel> coupons;
    /**
     * levelMoneyRelations is typed as List<Object>, so its elements carry no declared type and
     * readers must cast them.
     */
    public List<Object> levelMoneyRelations;

    public List<CourseModel> suggestCourses;        //系统推荐的课程
    public List<ChapterModel> suggestChapters;      //系统推荐的章节

    public String extraInfo;
    /**
     * comeFrom is a String here, while QuizModel and QuizAnswerModel hold comeFrom as an int, so
     * values passed between them need converting.
     */
    public String comeFrom;

}
