package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;
import java.util.List;

/**
 {
 "courseList": 推荐的普通课
 "hotLabes": labels 热门标签列表 包含分类信息
 }
 */
public class NormalCourseModel implements Serializable {

    public List<CourseModel> courseList;
    /**
     * Spelled hotLabes to match the response key in the class comment.
     */
    public List<LabelModel> hotLabes;
}
