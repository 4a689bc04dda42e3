/*
 * Gives fifteen mipmap image resources fixed int IDs of the form 0x7f03EEEE. The type byte is
 * 0x03, and the entry indexes run from 0 to 0x0e (14), one per field in the order shown.
 */
package com.zendanix.fingame_android;

public final class R$mipmap {
    /**
     * This is the lowest ID, 0x7f030000 (2130903040 in decimal), with entry index 0.
     */
    public static final int asv = 0x7f030000;
    public static final int asy = 0x7f030001;
    public static final int btn_selected = 0x7f030002;
    public static final int btn_unselected = 0x7f030003;
    public static final int custom_grid_scan_line = 0x7f030004;
    public static final int default_check = 0x7f030005;
    public static final int default_error = 0x7f030006;
    public static final int ic_action_discard = 0x7f030007;
    public static final int ic_launcher = 0x7f030008;
    public static final int icon = 0x7f030009;
    public static final int loading = 0x7f03000a;
    public static final int qrcode_default_grid_scan_line = 0x7f03000b;
    public static final int qrcode_default_scan_line = 0x7f03000c;
    public static final int text_indicator_normal = 0x7f03000d;
    public static final int text_indicator_pressed = 0x7f03000e;
}
