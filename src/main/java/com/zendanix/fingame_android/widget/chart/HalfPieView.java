package com.zendanix.fingame_android.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * A half disc split into partitions, each a (sweep angle in degrees, colour) pair, laid from the
 * left end over the top to the right; the angles of a full chart add up to 180.
 */
public class HalfPieView extends ArcChartView {
    private final List<Pair> partitions = new ArrayList<>();

    public HalfPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        half = true;
        startAngle = 180;
    }

    /** The partition list itself; callers edit it and then call refreshPartitions. */
    public List<Pair> getPartitions() {
        return partitions;
    }

    public void refreshPartitions() {
        clearSlices();
        for (Pair partition : partitions) {
            addSlice((Float) partition.first, (Integer) partition.second, null, 0);
        }
    }
}
