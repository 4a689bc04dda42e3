package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;

/**
 *   "totalCaseNum": 案例总数,
 "doneCaseNum": 做过的案例数（获得的徽章数）,
 "correctCaseNum": "完美继承案例数",
 "totalCourseNum": 课程总数,
 "watchedCourseNum": "已学完课程数"

 */
public class UserProgressModel implements Serializable {

    public int totalCaseNum; //案例总数
    /**
     * doneCaseNum equals badges earned; correctCaseNum counts perfectly answered cases.
     */
    public int doneCaseNum; //已作案例
    public int correctCaseNum; //完美案例
    public int totalCourseNum; //课程总数
    public int watchedCourseNum; //已经观看的


}
