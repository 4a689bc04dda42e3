/*
 * Custom ImageView that draws its image cropped into a centred circle inside a solid ring, with an
 * optional translucent bottom band holding a label. The ring width comes from the
 * circle_border_width dimension. Image setters turn the drawable into a bitmap and call
 * updateShader, which derives the shader, both radii and the label paint from the current size,
 * then lets updateMatrix fit the bitmap by centre-crop. onDraw just paints that state, and size,
 * colour and width changes all rerun updateShader.
 */
package com.zendanix.fingame_android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.R;

public class CircleImagePKView extends ImageView {
    private static final ImageView.ScaleType cropScaleType = ImageView.ScaleType.CENTER_CROP;
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    private final RectF imageRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint flagArcPaint = new Paint();
    private final TextPaint flagTextPaint = new TextPaint();

    private Bitmap sourceBitmap;
    private BitmapShader bitmapShader;
    private int bitmapWidth;
    private int bitmapHeight;
    private float circleRadius;
    private float ringRadius; // 渐变环半径

    /**
     * Also seeds the ring's sweep gradient; RGB 235,78,97 is hex #eb4e61.
     */
    private int borderColor = Color.rgb(235, 78, 97);
    private float borderWidth = 1f;
    private String flagText;
    /**
     * Has no initializer, so it stays false while the ImageView constructor runs. Image setters
     * called from there only set pendingUpdate, instead of using paints whose field initializers
     * have not run yet.
     */
    private boolean sizeReady;
    private boolean pendingUpdate;
    private boolean showFlag = false;

    private Rect flagTextBounds = new Rect();
    
    Shader sweepShader = null;

    public CircleImagePKView(Context context) {
        super(context);
        borderWidth = getBorderWidth();
        setup();
    }

    public CircleImagePKView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        borderWidth = getBorderWidth();
    }

    public CircleImagePKView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderWidth = getBorderWidth();
        setup();
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) return null;
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            try {
                // Non-colour drawables are rendered at their intrinsic size. A non-positive size
                // makes createBitmap throw IllegalArgumentException, which, like running out of
                // memory, gives null and leaves the paints untouched.
                if (drawable instanceof ColorDrawable) {
                    bitmap = Bitmap.createBitmap(2, 2, bitmapConfig);
                } else {
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
                }
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (OutOfMemoryError e) {
                bitmap = null;
            } catch (IllegalArgumentException e) {
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * Calls the superclass setter directly because this class's override never forwards. It then
     * marks construction done and runs any update deferred during the superclass constructor.
     */
    private void setup() {
        super.setScaleType(cropScaleType);
        sizeReady = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    private void updateShader() {
        if (!sizeReady) {
            pendingUpdate = true;
            return;
        }
        if (sourceBitmap == null) {
            return;
        } else {
            bitmapShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            imagePaint.setAntiAlias(true);
            imagePaint.setShader(bitmapShader);

            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);

            bitmapHeight = sourceBitmap.getHeight();
            bitmapWidth = sourceBitmap.getWidth();

            // The ring stroke is centred on ringRadius, so subtracting borderWidth keeps its outer
            // edge on the view edge. For example, a 100×100 view with width 4 gives ringRadius 48
            // and an image circle of radius 46 meeting the ring's inner edge.
            viewRect.set(0f, 0f, getWidth(), getHeight());// 整个画布矩形
            // ~--------边框圆环半径
            ringRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);
            // ~--------边框矩形
            imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);

            circleRadius = Math.min(imageRect.height() / 2f, imageRect.width() / 2f);

            flagArcPaint.setColor(0x66000000);
            flagArcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

            flagTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            flagTextPaint.setTextAlign(Paint.Align.CENTER);
            flagTextPaint.setColor(Color.WHITE);
            flagTextPaint.setTextSize(18 * getResources().getDisplayMetrics().density);

            // Both gradient stops are borderColor, so the ring is solid. The shader, not the paint
            // colour, decides the stroke's colour, so a colour change must rebuild it here.
            sweepShader = new SweepGradient(getWidth() / 2, getHeight() / 2, new int[] { borderColor, borderColor }, null);
            
            borderPaint.setShader(sweepShader);
            updateMatrix();
            invalidate();
        }
    }

    /**
     * Centre-crop fit: the overflowing side fills and the other side is centred. For example, a
     * 100×300 bitmap in a 100×100 imageRect gives 10000 > 30000 false, so scale is 1 and dy is
     * −100. That becomes a −99 shift, since (int)(−99.5) truncates toward zero.
     */
    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;
        shaderMatrix.set(null);

        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        bitmapShader.setLocalMatrix(shaderMatrix);// 把画笔的着色矩阵设成处理后的矩阵
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Read in pixels from the application's resources on every call; the ring is drawn only when
     * the value is non-zero.
     */
    public float getBorderWidth() {
        return MyApplication.getInstance().getResources().getDimension(R.dimen.circle_border_width);
    }

    @Override
    public ScaleType getScaleType() {
        return cropScaleType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing does not reread the width, so a value set through setBorderWidth stays in
        // effect.
        if (getDrawable() != null) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);// 图片大小圆
            if (borderWidth != 0) {
                canvas.save();
                canvas.rotate(20,getWidth() / 2, getHeight() / 2);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, ringRadius, borderPaint);// 边框大小圆
                canvas.restore();
            }

            if (showFlag && flagText != null) {
                // Fills the segment under the chord from 40° to 140°, measured clockwise from
                // three o'clock, which gives a translucent band across the bottom.
                canvas.drawArc(viewRect, // 整个画布矩形
                    40, 100, false, flagArcPaint);
                flagTextPaint.getTextBounds(flagText, 0, flagText.length(), flagTextBounds);
                // The baseline falls midway between that chord and the bottom edge, plus a third
                // of the text height. For a 100px view, cos 50° ≈ 0.643 gives 91.1, between the
                // chord at 82.1 and the edge at 100.
                canvas.drawText(flagText, getWidth() / 2,// 文本中点X
                    (3 + (float)Math.cos(Math.PI / 180 * 50)) * getHeight() / 4f + flagTextBounds.height()/3,// 文本中点Y
                    flagTextPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    /**
     * Rebuilds through updateShader because the gradient holds the colour.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        updateShader();
    }

    /**
     * The int argument is compared with the float field; any change rebuilds the geometry.
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        updateShader();
    }

    /**
     * The label is shown only while showFlag is also true.
     */
    public void setFlagText(String text) {
        this.flagText = text;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        sourceBitmap = bm;
        updateShader();
    }

    /**
     * Each image setter calls super first, so getDrawable already returns the new image.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        sourceBitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        sourceBitmap = toBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        sourceBitmap = toBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != cropScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    public void setShowFlag(boolean show) {
        this.showFlag = show;
        invalidate();
    }
}
