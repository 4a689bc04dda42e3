// Stand-in for XCL-Charts (org.xclcharts.chart.PieData): one slice of a pie chart - its label, share in percent
// and colour - read by the app's chart views.
package org.xclcharts.chart;

import org.xclcharts.renderer.XEnum;

public class PieData {
    private final String key;
    private final String label;
    private final double percentage;
    private final int sliceColor;
    private final boolean selected;
    private XEnum.SliceLabelStyle labelStyle = XEnum.SliceLabelStyle.INSIDE;
    private int labelColor;

    public PieData(String key, String label, double percentage, int sliceColor) {
        this.key = key;
        this.label = label;
        this.percentage = percentage;
        this.sliceColor = sliceColor;
        this.selected = false;
    }

    public PieData(String label, double percentage, int sliceColor) {
        this(label, percentage, sliceColor, false);
    }

    public PieData(String label, double percentage, int sliceColor, boolean selected) {
        this.key = label;
        this.label = label;
        this.percentage = percentage;
        this.sliceColor = sliceColor;
        this.selected = selected;
    }

    /** Where and in which colour the label is drawn. */
    public void a(XEnum.SliceLabelStyle style, int color) {
        labelStyle = style;
        labelColor = color;
    }

    public String getKey() {
        return key;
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

    public boolean getSelected() {
        return selected;
    }

    public XEnum.SliceLabelStyle getLabelStyle() {
        return labelStyle;
    }

    public int getLabelColor() {
        return labelColor;
    }
}
