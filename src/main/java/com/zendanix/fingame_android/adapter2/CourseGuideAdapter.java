package com.zendanix.fingame_android.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.jtech.a.e;
import com.jtech.view.h;

import java.util.Map;
import java.util.WeakHashMap;

public class CourseGuideAdapter extends e<CourseModel> {

    private final Map<h, GuideImageTarget> guideTargets = new WeakHashMap<h, GuideImageTarget>();

    public CourseGuideAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_course_detail_img, parent, false);
    }

    @Override
    public void a(h view, final CourseModel currentCourse, int position) {
        view.a(R.id.textview_item_crfa_course_video_about, currentCourse.title);

        String guideImg = currentCourse.guideImg;

        // load as bitmap so the container can be sized to the image's aspect ratio
        final FrameLayout container = (FrameLayout) view.c(R.id.img_container);
        // Each bind creates a new GuideImageTarget carrying the holder and container, so the
        // callback can resize both once the bitmap size is known. The holder's previous load is
        // cleared first, so a late bitmap cannot fill a reused row.
        GuideImageTarget previousTarget = guideTargets.get(view);
        if (previousTarget != null) {
            Glide.clear(previousTarget);
        }
        GuideImageTarget guideTarget = new GuideImageTarget(this, view, container);
        guideTargets.put(view, guideTarget);
        Glide.with(f())
                .load(guideImg)
                .asBitmap()
                .into(guideTarget);
    }
}
