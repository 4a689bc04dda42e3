/*
 * Draws two vertical bars over a horizontal base line. Callers set the axis maximum and both
 * values, call refreshChart to turn them into height ratios, then invalidate to redraw. onDraw
 * reads only the ratios, so new data appears only after refreshChart has run.
 */
package com.zendanix.fingame_android.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two bars side by side on a base line, reward then spent, each as tall as its share of the axis
 * maximum.
 */
public class BarChartView extends View {
    private static final int REWARD_COLOR = Color.rgb(186, 233, 104);
    private static final int SPENT_COLOR = Color.rgb(235, 93, 43);
    private static final int AXIS_COLOR = Color.rgb(200, 200, 200);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int axisMax;
    private double reward;
    private double spent;
    private float rewardRatio;
    private float spentRatio;

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataAxis(int axisMax) {
        this.axisMax = axisMax;
    }

    public void setData(double reward, double spent) {
        this.reward = reward;
        this.spent = spent;
    }

    /** Turns the values into bar heights on the axis; invalidate then draws them. */
    public void refreshChart() {
        rewardRatio = ratio(reward);
        spentRatio = ratio(spent);
    }

    private float ratio(double value) {
        // A zero or negative axis, or a value that is not positive, gives an empty bar, and this
        // check also avoids dividing by zero.
        if (axisMax <= 0 || value <= 0) {
            return 0;
        }
        // Values above the axis are capped at full height: value 150 on axis 100 gives 1, and
        // value 25 gives 0.25.
        return (float) Math.min(1, value / axisMax);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float width = getWidth() - left - getPaddingRight();
        float height = bottom - getPaddingTop();
        // The width is split into five equal columns: gap, reward bar, gap, spent bar, gap.
        float barWidth = width / 5;
        paint.setColor(REWARD_COLOR);
        // A bar grows upward from the bottom edge; with a height of 200 and a ratio of 0.25, its
        // top sits 50 above the bottom.
        canvas.drawRect(left + barWidth, bottom - height * rewardRatio, left + 2 * barWidth, bottom, paint);
        paint.setColor(SPENT_COLOR);
        canvas.drawRect(left + 3 * barWidth, bottom - height * spentRatio, left + 4 * barWidth, bottom, paint);
        paint.setColor(AXIS_COLOR);
        canvas.drawLine(left, bottom, left + width, bottom, paint);
    }
}
