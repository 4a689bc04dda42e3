package com.zendanix.fingame_android.model.quiz;

import java.io.Serializable;

/*
"createTime": "1536288048000",        [创建时间]
"quizId": "3024",                     [题目ID]
"caseProgress": 2,                    [案例分析进度]
"totalQuizNum": 6,                   [案例分析题数]
"completedQuizNum": 1,              [完成题数]
"correct": 0,                          [是否做对]
"famous": 0,                         [是否名师达人]
"correctCnt": 1,                     [总正确数（不包括达人）]
"exerciseCnt": 1,                   [总练习数（不包括达人）]
"timedCorrectCnt": 0,              [已开启达人且正确数]
"timedExerciseCnt": 0,             [已开启达人练习数]
"totalAvgScore": 5,
"totalScore": 5,                     [案例分析总得分]
"quizList": [
                     {
                                 "createTime": "1536288048000",             [创建时间]
                                 "quizId": 3024,                                      [题目ID]
                                 "accuracy": 1,                                           [正确率]
                                 "score": 5,                                              [得分]
                                 "score1": 5,
                                 "score2": 0,
                                 "subReason": ""
                     }
],
"winPercent": 0,
"bonusAmt": 0
*/
public class CaseQuizPerformanceModel implements Serializable {
    /**
     * Keeps only three keys of the sample above; the others have no field here. HomeModel reuses
     * this type for yesOrNoPerformance and caseQuizPerformance.
     */
    public int totalQuizNum;
    /**
     * winPercent and bonusAmt are doubles, so the integer 0 in the sample reads as 0.0.
     */
    public double winPercent;
    public double bonusAmt;
}
