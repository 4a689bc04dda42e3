/*
 * Loads an image URL into an ImageView through Glide, centre-cropped, and shows the defaultImage
 * resource only when loading fails.
 */
package com.zendanix.fingame_android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void loadImage(Context context, String imageUrl, int defaultImage, ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .centerCrop()
                .error(defaultImage)
                .into(imageView);
    }
}
