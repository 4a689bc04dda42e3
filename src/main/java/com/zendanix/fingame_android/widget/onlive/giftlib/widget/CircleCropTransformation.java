/*
 * Glide bitmap transformation that turns an image into a circle. It centre-crops the source to a
 * square whose side is the shorter source side. It then paints that square through a clamped
 * BitmapShader as an anti-aliased disc on an ARGB_8888 bitmap, reusing one from Glide's pool when
 * the pool has one of that size.
 */
package com.zendanix.fingame_android.widget.onlive.giftlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 自定义的 圆形处理器
 */
public class CircleCropTransformation extends BitmapTransformation {

    public CircleCropTransformation(Context context) {
        super(context);
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight play no part here; the output side is the source's shorter side,
        // so a 300x200 source gives a 200x200 circle.
        return cropToCircle(pool, toTransform);
    }

    /**
     * Bitmap 圆形裁剪
     *
     * @param pool   a {@link BitmapPool} to obtain and return {@link Bitmap}s
     * @param bitmap an unscaled {@link Bitmap} to crop {@link Bitmap}s to
     * @return a cropped {@link Bitmap}
     */
    private static Bitmap cropToCircle(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null)
            return null;

        int minLength = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Centring offsets: for a 300x200 source, minLength is 200, the x offset is (300-200)/2 =
        // 50 and the y offset is 0, so the middle 200x200 square is cut out.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - minLength) / 2, (bitmap.getHeight() - minLength) / 2, minLength, minLength);


        // A pooled bitmap of exactly this square size and config is reused when one is available;
        // otherwise a new one is created below.
        Bitmap result = pool.get(minLength, minLength, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(minLength, minLength, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        // 设置图片着色器
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(croppedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        //设置抗锯齿
        paint.setAntiAlias(true);
        // The centre and the radius are both half the side, so the circle touches all four edges;
        // for a side of 200 that is 100.
        float radius = minLength / 2f;

        //画圆
        canvas.drawCircle(radius, radius, radius, paint);

        return result;
    }

    /**
     * 该变换的标识，用于缓存
     */
    @Override
    public String getId() {
        // The class name is the cache key, so every instance shares one identity in Glide's cache.
        return getClass().getName();
    }
}
