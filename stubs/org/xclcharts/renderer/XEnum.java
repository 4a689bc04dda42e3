// Stand-in for XCL-Charts (org.xclcharts.renderer.XEnum): the chart enums the app names.
package org.xclcharts.renderer;

public class XEnum {

    /** Where a pie slice's label is drawn. */
    public enum SliceLabelStyle {
        INSIDE
    }
}
