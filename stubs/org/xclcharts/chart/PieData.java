// Stand-in for XCL-Charts (org.xclcharts.chart.PieData): one slice of a pie chart - its label, share in percent
// and colour - read by the app's chart views.
package org.xclcharts.chart;

import org.xclcharts.renderer.XEnum;

public class PieData {
    private final String label;
    private final double percentage;
    private final int sliceColor;
    private int labelColor;

    /** A slice under a key (the app passes none that is read) with its label, share and colour. */
    public PieData(String key, String label, double percentage, int sliceColor) {
        this.label = label;
        this.percentage = percentage;
        this.sliceColor = sliceColor;
    }

    public PieData(String label, double percentage, int sliceColor) {
        this("", label, percentage, sliceColor);
    }

    /** A slice, shown selected (pulled out) or not; the app's charts draw none pulled out. */
    public PieData(String label, double percentage, int sliceColor, boolean selected) {
        this("", label, percentage, sliceColor);
    }

    /** Where (the app's charts always draw inside) and in which colour the label is drawn. */
    public void a(XEnum.SliceLabelStyle style, int color) {
        labelColor = color;
    }

    public String getLabel() {
        return label;
    }

    public double getPercentage() {
        return percentage;
    }

    public int getSliceColor() {
        return sliceColor;
    }

    public int getLabelColor() {
        return labelColor;
    }
}
