/*
 * Callback interface that delivers two int values at once.
 */
package com.zendanix.fingame_android.chat;

public interface IntPairCallback {
    void onValues(int value1, int value2);
}
