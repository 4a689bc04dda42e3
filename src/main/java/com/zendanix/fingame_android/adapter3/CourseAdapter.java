/*
 * Lists CourseModel rows as a title plus a guide image. Glide loads the image as a bitmap into a
 * CourseImageTarget, which resizes the cover views when the bitmap is ready. coverTargets maps
 * each holder to its current target, so a rebind can clear the earlier load first.
 */
package com.zendanix.fingame_android.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.jtech.a.e;
import com.jtech.view.h;

public class CourseAdapter extends e<CourseModel> {

	/**
	 * A plain HashMap keeps every holder and its target strongly referenced for the adapter's
	 * lifetime. Entries are only replaced, never removed.
	 */
	private final Map<h, CourseImageTarget> coverTargets = new HashMap<h, CourseImageTarget>();

	public CourseAdapter(Activity context) {
		super(context);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
		View courseItemView = inflater.inflate(R.layout.course_item, parent, false);
		return courseItemView;
	}

	@Override
	public void a(h holder, CourseModel model, int position) {
		holder.a(R.id.tv_item_title, model.title);
		String coverUri = model.guideImg;
		FrameLayout flCoverImg = (FrameLayout) holder.c(R.id.fl_item_cover);
		// Clearing first stops a slower earlier request from setting an old course's bitmap on a
		// holder that now shows another course.
		CourseImageTarget previousTarget = coverTargets.get(holder);
		if (previousTarget != null) {
			Glide.clear(previousTarget);
		}
		CourseImageTarget coverTarget = new CourseImageTarget(CourseAdapter.this, holder, flCoverImg);
		coverTargets.put(holder, coverTarget);
		Glide.with(f()).load(coverUri).asBitmap().into(coverTarget);
	}
}
