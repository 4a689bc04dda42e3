package com.zendanix.fingame_android.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import org.xclcharts.chart.PieData;

import java.util.List;

/**
 * The correct rate as a ring: the correct share and the rest, as percentage slices.
 */
public class CorrectRateChartView extends ArcChartView {
    private List<PieData> slices;

    public CorrectRateChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holeRatio = 0.8f;
    }

    public void setSlices(List<PieData> slices) {
        this.slices = slices;
    }

    /** Takes the slices; invalidate then draws them. */
    public void refresh() {
        setPercentSlices(slices);
    }
}
