/*
 * A Glide bitmap target that sizes a course guide image row once its bitmap arrives. It keeps the
 * ImageView's layout height, derives the width from the bitmap's aspect ratio, gives the container
 * the same size, and then shows the bitmap. CourseGuideAdapter creates one on each bind, holding
 * that row's holder and container.
 */
package com.zendanix.fingame_android.adapter2;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zendanix.fingame_android.R;
import com.jtech.view.h;

class GuideImageTarget extends SimpleTarget<Bitmap> {

    final CourseGuideAdapter adapter;
    final h holder;
    final FrameLayout container;

    GuideImageTarget(CourseGuideAdapter adapter, h view, FrameLayout container) {
        this.adapter = adapter;
        this.holder = view;
        this.container = container;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        ImageView img =  (ImageView)holder.c(R.id.iv_attachment);
        ViewGroup.LayoutParams lp = img.getLayoutParams();

        int height = resource.getHeight();
        int width = resource.getWidth();

        // keep the layout height and scale the width to the bitmap's aspect ratio
        int height2 = lp.height;
        // The width is the bitmap's width/height ratio times the kept height: an 800x400 bitmap
        // with a 300-pixel layout height gives a width of 600.
        int width2 = (int)(width / (double)height * height2);
        lp.width = width2;
        lp.height = height2;
        img.setLayoutParams(lp);

        ViewGroup.LayoutParams lp2 = container.getLayoutParams();
        lp2.width = width2;
        lp2.height = height2;
        container.setLayoutParams(lp2);

        img.setImageBitmap(resource);
    }
}
