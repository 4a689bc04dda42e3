/*
 * Holds the generated integer resource ID for the app name string.
 */
package com.example.ijkplayer_x86_64;

public final class R$string {
    public static final int app_name = 0x7f070058;
}
