/*
 * Draws its image either clipped to a circle or with rounded corners inside the padded area,
 * building new output bitmaps on each onDraw. The constructor reads the corner radius and circle
 * flag from styled attributes and decodes the raw android:src resource as a fallback bitmap for
 * when no drawable is set. onDraw converts the drawable, passes it through fitBitmap and
 * circleCrop, or through scaleBitmap and roundCorners, and paints the result at the padding
 * offset.
 */
package com.zendanix.fingame_android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendanix.fingame_android.R;

public class CustomImageView extends ImageView {

	private Paint roundPaint;
	private float radius;
	private boolean circle;
	private Bitmap placeholder;
	private Paint circlePaint;

	public CustomImageView(Context context) {
		this(context, null);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.customImageViewStyle);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView, defStyle, 0);

		radius = a.getDimension(R.styleable.CustomImageView_cornerRaidus, 0);
		circle = a.getBoolean(R.styleable.CustomImageView_circle, false);

		// Read straight from the raw attributes, so only a resource reference in android:src
		// counts; it is decoded once here.
		int id = attrs != null
				? attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0)
				: 0;
		if (id != 0) {
			placeholder = BitmapFactory.decodeResource(getResources(), id);
		}

		a.recycle();

		roundPaint = new Paint();
		roundPaint.setAntiAlias(true);
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
	}

	/**
	 * Paints the rounded rectangle as a mask, then SRC_IN keeps source pixels only where the mask
	 * is opaque. The source is drawn unscaled at the origin, so anything beyond w by h is cut off.
	 */
	private Bitmap roundCorners(Bitmap source, int w, int h) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);

		final Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		final Canvas canvas = new Canvas(output);
		canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);

		return output;
	}

	private Bitmap drawableToBitmap(Drawable d) {
		Bitmap bitmap = null;
		if (d == null) {
			if (placeholder != null) {
				bitmap = placeholder;
			}
		} else if (d instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) d).getBitmap();
		} else {
			// Drawables without an intrinsic size are rendered at the content size, the view size
			// less padding.
			int bw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth() - getPaddingLeft() - getPaddingRight();
			int bh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight() - getPaddingTop() - getPaddingBottom();
			bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			d.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Masks with a centred circle whose radius is half the shorter side, and centres the source on
	 * it using integer offsets.
	 */
	private Bitmap circleCrop(Bitmap source, int w, int h) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);

		final Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		final Canvas canvas = new Canvas(output);
		canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, (w - source.getWidth()) / 2, (h - source.getHeight()) / 2, paint);

		return output;
	}

	private Bitmap scaleBitmap(Bitmap source, int w, int h) {
		final int srcWidth = source.getWidth();
		final int srcHeight = source.getHeight();

		Matrix matrix = new Matrix();
		// Each axis is stretched on its own, so aspect ratio is not kept: 200x100 into 100x100
		// scales x by 0.5 and y by 1.
		matrix.postScale((float) w / srcWidth, (float) h / srcHeight);
		Bitmap output = Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, matrix, true);

		return output;
	}

	private Bitmap fitBitmap(Bitmap source, int w, int h) {
		final int srcWidth = source.getWidth();
		final int srcHeight = source.getHeight();

		float scale = 1.0f;
		final int dx = (w - srcWidth) / 2;
		final int dy = (h - srcHeight) / 2;

		Bitmap output;

		// A source at least 2 px smaller on both axes is copied unscaled; otherwise the longer
		// side is scaled to its target. For 300x200 into 100x100, dx is -100, so the scale is 1/3
		// and the result about 100x67.
		if (dx > 0 && dy > 0) {
			output = Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, null, true);
		} else {
			if (srcWidth > srcHeight) {
				scale = (float) w / srcWidth;
			} else {
				scale = (float) h / srcHeight;
			}
			Matrix mtx = new Matrix();
			mtx.postScale(scale, scale);
			output = Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, mtx, true);
		}

		return output;
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
		int height = canvas.getHeight() - getPaddingTop() - getPaddingBottom();

		final Bitmap source = drawableToBitmap(getDrawable());
		if (source == null) {
			return;
		}
		Bitmap target = null;

		if (circle) {
			target = circleCrop(fitBitmap(source, width, height), width, height);
		} else {
			target = roundCorners(scaleBitmap(source, width, height), width, height);
		}

		canvas.drawBitmap(target, getPaddingLeft(), getPaddingTop(), null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the spec sizes whatever the mode, so the image never influences the measured size.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}
}
