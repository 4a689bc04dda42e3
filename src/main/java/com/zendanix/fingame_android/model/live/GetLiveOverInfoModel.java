/*
 * Serializable summary returned after a live ends. It holds the view count, the live length in
 * seconds and the anchor, plus the same course, chapter, finance course and quiz lists that
 * GetLiveModel carries.
 */
package com.zendanix.fingame_android.model.live;

import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;

import java.io.Serializable;
import java.util.List;

/**
 * 课程结束以后返回信息
 */
public class GetLiveOverInfoModel implements Serializable {

    public int viewCnt;
    public long liveSeconds;
    public List<CourseModel> courses;
    public List<ChapterModel> suggestChapters;
    public List<CourseModel> finCourses;
    public AnchorModel anchor;
    public List<QuizModel> quizs;
}
