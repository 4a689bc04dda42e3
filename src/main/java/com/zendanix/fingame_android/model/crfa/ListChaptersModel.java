package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;
import java.util.List;

/**
 *
 {   //章节列表
 "userProgress":{
 "totalCaseNum":15,    //总案例数
 "doneCaseNum":6,      //做过案例数
 "correctCaseNum": 5, //完美答对案例数
 "totalCourseNum": 75,  //总课程数
 "watchedCourseNum": 55  //已观看的课程数
 },
 "chapters":[
 {
 "id":1,
 "name":"章节名称",
 "coverImg": "新的封面图",
 "subTitle":"副标题", --首页展示副标题 例如：玩玩儿每个字的读音，体验真实的案件场景
 "brief":"",
 "totalCourseCnt":15,    //章节总课程数
 "totalCaseCnt":4,       //章节总案例数
 "userCourseCnt":10,     // 用户学习章节课程数
 "userCaseCnt":2,        //用户做过案例数
 "status": "0 正常 1锁定 2新章节 "
 }
 ]
 }

 */
public class ListChaptersModel implements Serializable {

    /**
     * Overall counts, e.g. 6 of 15 cases done and 55 of 75 courses watched in the sample.
     */
    public UserProgressModel userProgress;
    /**
     * Each status: 0 normal, 1 locked, 2 new chapter.
     */
    public List<ChapterModel> chapters;


}
