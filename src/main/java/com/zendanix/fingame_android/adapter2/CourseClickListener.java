/*
 * Opens a course player for the course captured at bind time, choosing the player by attType and
 * starting it for a result from the adapter's f().
 */
package com.zendanix.fingame_android.adapter2;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.crfa_course.CourseMP3Activity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.model.crfa.CourseModel;

class CourseClickListener implements View.OnClickListener {

    final CourseModel model;
    final CourseTagAdapter adapter;

    CourseClickListener(CourseTagAdapter adapter, CourseModel course) {
        this.adapter = adapter;
        this.model =  course;
    }

    @Override
    public void onClick(View v) {
        int att_type = model.attType;
        // attType 0 opens CourseVideoActivity with request code 31 and attType 1 opens
        // CourseMP3Activity with request code 30. The distinct codes let the caller tell the two
        // returns apart, and any other attType does nothing.
        if (att_type == 0) {
            Intent intent = new Intent();
            // Both branches pass the course's chapterId under "id" together with its uuid.
            intent.putExtra("id", model.chapterId);
            intent.putExtra("uuid", model.uuid);
            intent.setClass(adapter.f(), CourseVideoActivity.class);
            adapter.f().startActivityForResult(intent, 31);
        }
        else if (att_type == 1){
            Intent intent = new Intent();
            intent.putExtra("id", model.chapterId);
            intent.putExtra("uuid", model.uuid);
            intent.setClass(adapter.f(), CourseMP3Activity.class);
            adapter.f().startActivityForResult(intent, 30);
        }
    }

}
