package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;

/**
 *
 "id": 1, 主键
 "relatedId": 1, 关联id，对应courseId, 或者 chapterId, 或者 quizId,
 "type": 1, 附件类型： 1; 音频 2:图片 3:视频
 "attName": "21321312", 附件名称
 "attUrl": "123123", 附件下载路径
 "usedIn": 1 用途 : 0: 课程中, 1: 题目中解释, 3 : 老师简介图片， 4：课程封面 5： 系列课封面 6: 重点拖拽题图片
 */
public class CourseAttachmentModel implements Serializable {


    public long id;
    public long relatedId;
    /**
     * 1 audio, 2 image, 3 video.
     */
    public int type;
    public String attName;
    public String attUrl;
    /**
     * Codes 0, 1 and 3 to 6 per the class comment; 2 is not listed.
     */
    public int usedIn;
    public long createTime;
    public long updateTime;
    public int status;
}
