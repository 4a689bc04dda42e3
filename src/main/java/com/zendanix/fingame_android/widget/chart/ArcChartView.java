package com.zendanix.fingame_android.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import org.xclcharts.chart.PieData;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the pie and ring charts: coloured arcs drawn clockwise from startAngle around the
 * centre, as a full pie or, with holeRatio above 0, as a ring; with half set, a half disc standing
 * on its flat side. A slice's label, if any, is written in its middle.
 */
abstract class ArcChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    final List<Float> sweeps = new ArrayList<>();
    final List<Integer> colors = new ArrayList<>();
    final List<String> labels = new ArrayList<>();
    final List<Integer> labelColors = new ArrayList<>();
    float startAngle = -90;
    /** Inner radius as a share of the outer one; 0 draws a full pie. */
    float holeRatio;
    boolean half;

    ArcChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    void clearSlices() {
        sweeps.clear();
        colors.clear();
        labels.clear();
        labelColors.clear();
    }

    void addSlice(float sweep, int color, String label, int labelColor) {
        sweeps.add(sweep);
        colors.add(color);
        labels.add(label);
        labelColors.add(labelColor);
    }

    /**
     * Replaces the slices by the given ones; a slice's percentage is its share of the full circle.
     */
    void setPercentSlices(List<PieData> slices) {
        clearSlices();
        if (slices == null) {
            return;
        }
        for (PieData slice : slices) {
            addSlice((float) (slice.getPercentage() * 3.6), slice.getSliceColor(), slice.getLabel(),
                    slice.getLabelColor());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = half ? Math.min(width / 2, height) : Math.min(width, height) / 2;
        float cx = getPaddingLeft() + width / 2;
        float cy = half ? getPaddingTop() + height : getPaddingTop() + height / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float ringWidth = radius * (1 - holeRatio);
        boolean ring = holeRatio > 0;
        if (ring) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth);
            oval.inset(ringWidth / 2, ringWidth / 2);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        float angle = startAngle;
        for (int i = 0; i < sweeps.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawArc(oval, angle, sweeps.get(i), !ring, paint);
            String label = labels.get(i);
            if (!TextUtils.isEmpty(label)) {
                double middle = Math.toRadians(angle + sweeps.get(i) / 2);
                float labelRadius = ring ? radius - ringWidth / 2 : radius * 0.6f;
                labelPaint.setColor(labelColors.get(i));
                canvas.drawText(label, cx + (float) (labelRadius * Math.cos(middle)),
                        cy + (float) (labelRadius * Math.sin(middle)) - (labelPaint.ascent() + labelPaint.descent()) / 2,
                        labelPaint);
            }
            angle += sweeps.get(i);
        }
    }
}
