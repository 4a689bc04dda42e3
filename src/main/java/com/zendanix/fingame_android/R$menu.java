/*
 * Holds three menu resource IDs, with type byte 0x0e and entries 0 to 2.
 */
package com.zendanix.fingame_android;

public final class R$menu {
    public static final int menu_main = 0x7f0e0000;
    public static final int menu_picker = 0x7f0e0001;
    public static final int menu_preview = 0x7f0e0002;
}
