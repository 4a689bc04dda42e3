// Stand-in for SimpleCropView (com.isseiaoki.simplecropview.CropImageView): an ImageView that loads a bitmap from a
// Uri, frames the largest centred area of the crop mode's shape, crops that area and saves it to a Uri.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.b.b;
import com.isseiaoki.simplecropview.b.c;
import com.isseiaoki.simplecropview.b.d;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    /** The frame's width to height; CIRCLE_SQUARE is drawn as a circle. */
    public enum CropMode {
        CIRCLE_SQUARE(1, 1), RATIO_16_9(16, 9);

        final int w;
        final int h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CropMode cropMode = CropMode.CIRCLE_SQUARE;
    private Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    /** Loads the image at source and shows it. */
    public void a(Uri source, c callback) {
        try (InputStream in = getContext().getContentResolver().openInputStream(source)) {
            Bitmap loaded = BitmapFactory.decodeStream(in);
            if (loaded == null) {
                callback.b();
                return;
            }
            bitmap = loaded;
            setImageBitmap(loaded);
            callback.a();
        } catch (Exception e) {
            callback.b();
        }
    }

    /** Crops the framed area of the loaded image, hands it to cropCallback, and saves it as a JPEG to output. */
    public void a(Uri output, b cropCallback, d saveCallback) {
        if (bitmap == null) {
            cropCallback.b();
            return;
        }
        Rect frame = frame(bitmap.getWidth(), bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
        cropCallback.a(cropped);
        try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                : getContext().getContentResolver().openOutputStream(output)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            saveCallback.b();
            return;
        }
        saveCallback.a(output);
    }

    /** The largest centred rectangle of the mode's ratio inside width x height. */
    private Rect frame(int width, int height) {
        int w = width;
        int h = width * cropMode.h / cropMode.w;
        if (h > height) {
            h = height;
            w = height * cropMode.w / cropMode.h;
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(frame(bitmap.getWidth(), bitmap.getHeight()));
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        if (cropMode == CropMode.CIRCLE_SQUARE) {
            canvas.drawOval(shown, framePaint);
        } else {
            canvas.drawRect(shown, framePaint);
        }
    }
}
