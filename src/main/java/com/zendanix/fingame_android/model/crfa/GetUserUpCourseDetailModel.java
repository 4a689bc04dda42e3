/*
 * Pairs one course's detail with a list of category models in a single serializable response.
 */
package com.zendanix.fingame_android.model.crfa;

import com.zendanix.fingame_android.model.quiz.CategoryModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * courseDetail: 课程详情
 categories: 课程分类信息
 */

public class GetUserUpCourseDetailModel implements Serializable {

    public CourseDetailModel courseDetail;
    public ArrayList<CategoryModel> categories;
}
