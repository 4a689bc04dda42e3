/*
 * Glide target for one attachment row. When its bitmap loads, it resizes the row's image view to
 * keep the layout's height and a width that matches the bitmap's proportions, then shows the
 * bitmap.
 */
package com.zendanix.fingame_android.adapter3;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zendanix.fingame_android.R;
import com.jtech.view.h;

class AttachmentImageTarget extends SimpleTarget<Bitmap> {
    final QuizAttachmentAdapter adapter;
    final h holder;

    AttachmentImageTarget(QuizAttachmentAdapter adapter, h itemView) {
        this.adapter = adapter;
        this.holder = itemView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        ImageView imageView = (ImageView) holder.c(R.id.imageView_attachment);
        ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        // Expects a fixed pixel height in the layout params.
        int layoutHeight = imgParams.height;
        // keep the bitmap's aspect ratio at the layout's height
        int dHeight = layoutHeight;
        // Dividing as double keeps the fraction. An 800x600 bitmap at height 300 gives 800/600*300
        // = 400, whereas integer division would give 1*300 = 300.
        int dWidth = (int) ((double) imageWidth / imageHeight * dHeight);
        imgParams.width = dWidth;
        imgParams.height = dHeight;
        imageView.setLayoutParams(imgParams);
        imageView.setImageBitmap(bitmap);
    }
}
