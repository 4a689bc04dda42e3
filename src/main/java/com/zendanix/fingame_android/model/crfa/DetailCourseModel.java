package com.zendanix.fingame_android.model.crfa;

import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.user.AuthorModel;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情 返回给课程详情的数据 {
 * "chapterId": 1,
 * "title": "课程标题",
 * "brief": "课程简介",
 * "guideImg": "课程预览图",
 * "paidFlg"
 * "allTime": 298,
 * "crazyCoin": 2,
 * "goodNum": 10, //有多少个赞
 * "badNum": 20, //差评数量
 * "watchedFlg":是否观看过
 * "watchedSeconds"：观看视频的秒数
 * "watchedNum" 观看视频的总数目
 * "markFlg": 1, //0: 没有做标记
 * 1: 做了标记
 * "courseAttachments": [...] 附件列表
 * "chapter": 课程系列
 * "completePercent、 这个章节的完成度
 * "preCourseUuid"
 * "nextCourseUuid"
 * } 课程详情
 */
public class DetailCourseModel implements Serializable {
    public long chapterId;
    public String title;
    public String brief;
    public String guideImg;
    public String uuid;
    public int attType; // 0音频 1录音 2视频
    public int watchedFlg; //是否观看过
    /**
     * int here while CourseModel.allTime is long; a value past Integer.MAX_VALUE won't fit.
     */
    public int allTime;
    public int watchedSeconds;
    public int watchedNum; //观看人数
    public int markFlg; //1 标记 0无标记
    public int paidFlg; //0需要付款 1付费过
    public int isFree; // 0定期 1特享推荐
    public int crazyCoin; //直投课程 课程价格
    public int goodNum; //赞
    public AuthorModel author;
    public int badNum; //差评数量
    public int selfFlg;
    public String chapterName; //章节名字
    public double completePercent; //观看进度
    public String preCourseUuid; //，上一个
    public String nextCourseUuid; //下一个
    /**
     * Same codes as attType: 0 audio, 1 recording, 2 video.
     */
    public int preCourseAttType; //上一个课程的课程类型 录音 or 音频
    public int nextCourseAttType; //下一个课程的课程类型 录音 or 音频
    public int caseUnLockFlg;//大章案例是否解锁
    public int specialFlg; //是否是特例
    public int userSatisfaction; //用户满意度
    public List<CourseAttachmentModel> courseAttachments; //附件列表
    public double watchProgress;

    /**
     * Carries its own paidFlg and caseUnLockFlg, separate from the fields of the same name on this
     * course.
     */
    public AlbumDetailModel chapter; //课程系列
    public List<CourseModel> suggestCourses; //用户建议展示课
    public List<ChapterModel> suggestChapters; //推荐的系列
    public List<QuizModel> suggestQuizs; //每日一题
    public List<LabelModel> labels;


}
