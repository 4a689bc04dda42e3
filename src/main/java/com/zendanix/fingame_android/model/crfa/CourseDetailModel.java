/*
 * Serializable bean for one uploaded course's details, with its author, attachments, labels and
 * categories held as nested models beside flat fields.
 */
package com.zendanix.fingame_android.model.crfa;

import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.model.user.AuthorModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传课程的详情
 */
public class CourseDetailModel implements Serializable {

    public long id;
    public long chapterId;
    public String chapterName;
    public String title;
    public String brief;
    public String guideImg;
    public int attType;
    public int isFree; //0定期 和 1特享卡
    public long allTime;
    public int crazyCoin; //课程价格
    public int watchedNum;
    /**
     * Each attachment's type and usedIn codes tell its media kind and its role.
     */
    public List<CourseAttachmentModel> courseAttachments;
    public String opReason; //原因
    public long opTime;
    public int status; //状态 0 通过审核 1 提交审核 3 审核失败
    public int seq;
    public int belongFlg;
    public double income;
    public AuthorModel author;
    public long authorId;
    public int createBy;
    public long createTime;
    public long updateTime;

    /**
     * Declared as ArrayList rather than List, so whatever fills it must supply that concrete type.
     */
    public ArrayList<LabelModel> labels; //课程标签
    public String labelNames;
    public String inLabels;
    /**
     * Categories appear both as models here and as the separate inCategories string below, and
     * nothing in this class keeps the two in step.
     */
    public List<CategoryModel> categories;
    public String inCategories;
    public String uuid;
}
