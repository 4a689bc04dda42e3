package com.zendanix.fingame_android.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A ring showing one percentage: an arc of that share in the given colour, the rest in light grey.
 */
public class QuizStaticsCircleChartView extends ArcChartView {
    private static final int REST_COLOR = Color.rgb(230, 230, 230);
    private double percentage;
    private int color;

    public QuizStaticsCircleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holeRatio = 0.8f;
    }

    public void setPercentage(double percentage, int color) {
        this.percentage = percentage;
        this.color = color;
    }

    /** Builds the arcs from the percentage; invalidate then draws them. */
    public void refreshChart() {
        clearSlices();
        float sweep = (float) (Math.max(0, Math.min(100, percentage)) * 3.6);
        addSlice(sweep, color, null, 0);
        addSlice(360 - sweep, REST_COLOR, null, 0);
    }
}
