package com.zendanix.fingame_android.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import org.xclcharts.chart.PieData;

import java.util.List;

/**
 * A full pie of percentage slices, each with its label written inside.
 */
public class CRFAStaticPieView extends ArcChartView {
    private List<PieData> dataSet;

    public CRFAStaticPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSet(List<PieData> dataSet) {
        this.dataSet = dataSet;
    }

    /** Takes the slices from the data set; invalidate then draws them. */
    public void refreshChart() {
        setPercentSlices(dataSet);
    }
}
