package com.zendanix.fingame_android.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import org.xclcharts.chart.PieData;

import java.util.List;

/**
 * A doughnut (ring) of percentage slices, drawn in the order they were added.
 */
public class DountChartView extends ArcChartView {
    private List<PieData> chartData;

    public DountChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holeRatio = 0.7f;
    }

    public void setChartData(List<PieData> chartData) {
        this.chartData = chartData;
    }

    /** Takes the slices from the chart data; invalidate then draws them. */
    public void refreshChart() {
        setPercentSlices(chartData);
    }
}
