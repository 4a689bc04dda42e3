/*
 * Helpers for round avatars. One crops a bitmap to a circle on a canvas, and the other loads a URL
 * into an ImageView through Glide with a circular transformation, using a resource when there is
 * no URL.
 */
package com.zendanix.fingame_android.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class AvatarUtils {
    /**
     * A size of 0 means the shorter side. The source is drawn unscaled at the origin, so only its
     * top-left size-by-size square is kept: 200 by 120 gives size 120 and a circle of radius 60
     * centred at (60, 60). Integer halves drop the remainder, so a size of 121 gets centre 60 and
     * radius 60.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap, int size) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (size == 0) {
            if (bitmap.getHeight() > bitmap.getWidth()) {
                size = bitmap.getWidth();
            } else {
                size = bitmap.getHeight();
            }
        }
        Bitmap bitmap1 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        // SRC_IN keeps source pixels only where the circle was already drawn, so the circle must
        // come first; everything outside it stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmap1;
    }


    public static void loadAvatar(Context context, ImageView iv, String url, int fe) {
        // A null context or view returns without doing anything. An empty or null URL sets fe
        // directly; otherwise fe is Glide's placeholder while the image loads. Exceptions are
        // printed and swallowed.
        if (context == null || iv == null) return;
        try {
            if (TextUtils.isEmpty(url)) {
                iv.setImageResource(fe);
            } else {
                Glide.with(context)
                        .load(url)
                        .placeholder(fe)
                        .transform(
                                new BitmapTransformation[]{
                                        new com.zendanix.fingame_android.widget.onlive.giftlib.widget.CircleCropTransformation(context)
                                }
                        )
                        .into(iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
