/*
 * Opens CourseVideoActivity for a tapped history cover. The cover's courseUuid is passed as the
 * "uuid" extra, and adapter.f() is used as the Context for both the Intent class and
 * startActivity.
 */
package com.zendanix.fingame_android.adapter.live;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.model.live.LiveHistoryCoverModel;

class LiveHistoryCoverClickListener implements View.OnClickListener {
    final LiveHistoryCoverAdapter adapter;
    final LiveHistoryCoverModel model;

    LiveHistoryCoverClickListener(LiveHistoryCoverAdapter adapter,
                                  LiveHistoryCoverModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The receiving activity looks the course up by this extra key, so the key name has to
        // match on both sides.
        intent.putExtra("uuid", model.courseUuid);
        intent.setClass(adapter.f(),
                CourseVideoActivity.class);
        adapter.f().startActivity(intent);
    }
}
