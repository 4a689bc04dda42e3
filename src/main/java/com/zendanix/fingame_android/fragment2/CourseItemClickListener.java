/*
 * Opens the course tapped in a LiveRoomFragment's finished-course list. It takes the course at the
 * tapped position from the list that host.mFinishedCourseAdapter.k returns and puts its uuid and
 * chapterId into an Intent. It then chooses the target screen from belongFlg and attType, and the
 * host starts it.
 */
package com.zendanix.fingame_android.fragment2;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.crfa_course.CRFACourseVideoActivity;
import com.zendanix.fingame_android.activity.crfa_course.CourseMP3Activity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.model.crfa.CourseModel;

import java.util.List;

class CourseItemClickListener implements com.jtech.b.b {
    final LiveRoomFragment host;

    CourseItemClickListener(final LiveRoomFragment host) {
        this.host = host;
    }

    @Override
    public void a(final com.jtech.view.h itemView, final View view, final int position) {
        final List<CourseModel> mDatas = host.mFinishedCourseAdapter.k();
        // position must be a valid index into that list; otherwise get throws
        // IndexOutOfBoundsException.
        final CourseModel courseModel = mDatas.get(position);
        final String uuid = courseModel.uuid;
        final Intent intent = new Intent();
        intent.putExtra("uuid", uuid);
        intent.putExtra("id", courseModel.chapterId);
        // belongFlg 0 with attType 1 opens CourseMP3Activity, belongFlg 0 with any other attType
        // opens CourseVideoActivity, and any non-zero belongFlg opens CRFACourseVideoActivity
        // whatever attType is.
        if (courseModel.belongFlg == 0) {
            if (courseModel.attType == 1) {
                intent.setClass(host.getActivity(), CourseMP3Activity.class);
            } else {
                intent.setClass(host.getActivity(), CourseVideoActivity.class);
            }
        } else {
            intent.setClass(host.getActivity(), CRFACourseVideoActivity.class);
        }
        host.startActivity(intent);
    }
}
