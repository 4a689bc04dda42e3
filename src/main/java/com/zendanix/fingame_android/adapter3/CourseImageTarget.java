/*
 * Glide target for course covers. When the bitmap is ready, it sets the width of iv_item_cover
 * from the bitmap's aspect ratio at the image's current layout height. It then gives fl_item_cover
 * the same size and displays the bitmap. The stored adapter is not used by this method.
 */
package com.zendanix.fingame_android.adapter3;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zendanix.fingame_android.R;
import com.jtech.view.h;

class CourseImageTarget extends SimpleTarget<Bitmap> {
	final CourseAdapter adapter;
	final h holder;
	final FrameLayout container;

	CourseImageTarget(CourseAdapter adapter, h holder, FrameLayout container) {
		this.adapter = adapter;
		this.holder = holder;
		this.container = container;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
		ImageView ivCoverImg = (ImageView) holder.c(R.id.iv_item_cover);
		ViewGroup.LayoutParams imgParams = ivCoverImg.getLayoutParams();
		int	bmpHeight = resource.getHeight();
		int bmpWidth = resource.getWidth();
		int height = imgParams.height;
		int layHeight = height;
		// Example: a 640x360 bitmap at a height of 180 gives 640/360*180 = 320. Dividing as
		// doubles avoids integer truncation before the multiply.
		int layWidth = imgParams.width = (int) ((double)bmpWidth / (double)bmpHeight * height);
		imgParams.height = height;
		ivCoverImg.setLayoutParams(imgParams);
		
		ViewGroup.LayoutParams flParams = container.getLayoutParams();
		flParams.width = layWidth;
		flParams.height = layHeight;
		container.setLayoutParams(flParams);
		
		// The bitmap is set only after both layouts have been sized.
		ivCoverImg.setImageBitmap(resource);
	}
};
