/*
 * Opens the course screen for a tapped row of QuizListFragment's course list. It passes the course
 * uuid and chapterId as Intent extras and starts the activity through the fragment.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.crfa_course.CRFACourseVideoActivity;
import com.zendanix.fingame_android.activity.crfa_course.CourseMP3Activity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.model.crfa.CourseModel;

class CourseItemClickListener implements com.jtech.b.b {

	final QuizListFragment fragment;

	CourseItemClickListener(QuizListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a(com.jtech.view.h itemView, View view, int position) {
		CourseModel bean = (CourseModel) fragment.courseAdapter
				.k().get(position);

		String uuid = bean.uuid;

		Intent intent = new Intent();
		intent.putExtra("uuid", uuid);
		intent.putExtra("id", bean.chapterId);
		// Example: belongFlg 0 with attType 1 opens CourseMP3Activity, and belongFlg 0 with
		// attType 2 opens CourseVideoActivity. Belongflg 1 opens CRFACourseVideoActivity whatever
		// attType is.
		if (bean.belongFlg == 0) {
			if (bean.attType == 1) {
				intent.setClass(fragment.getActivity(), CourseMP3Activity.class);
			} else {
				intent.setClass(fragment.getActivity(), CourseVideoActivity.class);
			}
		} else {
			intent.setClass(fragment.getActivity(), CRFACourseVideoActivity.class);
		}

		fragment.startActivity(intent);
	}

}
