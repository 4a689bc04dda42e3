/*
 * Reply whose object is a bare int, beside inherited status and message.
 */
package com.zendanix.fingame_android.response.charge;

import com.zendanix.fingame_android.response.BaseDataResponse;

public class OrderStatusResponse extends BaseDataResponse {
    public int object;
}
