/*
 * Opens a course player for one course row of the album list. It passes the course uuid, the album
 * id from the owning adapter and an isFromAlbumList flag of true as intent extras.
 */
package com.zendanix.fingame_android.adapter.content;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.crfa_course.CourseMP3Activity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.model.crfa.CourseModel;

/**
 * item点击listener
 */
class CourseClickListener implements View.OnClickListener {
	final CourseModel model;
	final AlbumHeaderAdapter owner;

	CourseClickListener(AlbumHeaderAdapter owner, CourseModel model) {
		this.owner = owner;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		String uuid = model.uuid;
		int attType = model.attType;
		Intent intent = new Intent();
		intent.putExtra("uuid", uuid);
		intent.putExtra("id", owner.album.id);
		intent.putExtra("isFromAlbumList", true);

		// attType 1 opens the audio screen and any other value opens the video screen.
		if (attType == 1) {
			intent.setClass(owner.f(), CourseMP3Activity.class);
		} else {
			intent.setClass(owner.f(), CourseVideoActivity.class);
		}
		// Request code 1001 is the value a result handler must match to recognise the return from
		// this screen.
		owner.f().startActivityForResult(intent, 1001);
	}
}
