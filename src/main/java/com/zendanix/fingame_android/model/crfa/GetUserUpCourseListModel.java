/*
 * Wraps a list of CourseModel entries as one serializable response.
 */
package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;
import java.util.List;

public class GetUserUpCourseListModel implements Serializable {

    public List<CourseModel> courseList;

}
