/*
 * Passes code 0 and a null message through a protected constructor.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;

public class LiveEmptyResponse extends ApiResponse{
    protected LiveEmptyResponse() {super(0, null);}
}
