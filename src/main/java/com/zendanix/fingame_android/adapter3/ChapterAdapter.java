/*
 * Shows each ChapterModel as a title plus a cover image. Glide loads coverImg as a bitmap into a
 * ChapterImageTarget, which sizes the cover views once the bitmap arrives. One target per holder
 * is kept in coverTargets, so rebinding a holder can first clear the load started by its previous
 * bind.
 */
package com.zendanix.fingame_android.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.jtech.a.e;
import com.jtech.view.h;

import java.util.Map;
import java.util.WeakHashMap;

public class ChapterAdapter extends e<ChapterModel> {

	/**
	 * Weak keys let an entry be dropped once its holder is no longer referenced anywhere else.
	 */
	private final Map<h, ChapterImageTarget> coverTargets = new WeakHashMap<h, ChapterImageTarget>();

	public ChapterAdapter(Activity context) {
		super(context);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
		View courseItemView = inflater.inflate(R.layout.chapter_item, parent, false);
		return courseItemView;
	}

	@Override
	public void a(h holder, ChapterModel model, int position) {
		holder.a(R.id.tv_item_title, model.name);
		String coverUri = model.coverImg;
		FrameLayout flCoverImg = (FrameLayout) holder.c(R.id.fl_item_cover);
		// Clearing the old target cancels its pending request, so a bitmap for a chapter bound
		// earlier cannot land on this row after it shows a different chapter.
		ChapterImageTarget previousTarget = coverTargets.get(holder);
		if (previousTarget != null) {
			Glide.clear(previousTarget);
		}
		ChapterImageTarget coverTarget = new ChapterImageTarget(this, holder, flCoverImg);
		coverTargets.put(holder, coverTarget);
		Glide.with(f()).load(coverUri).asBitmap().into(coverTarget);
	}

}
