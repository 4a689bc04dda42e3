/*
 * Response carrying one MyReferenceModel next to the code and message passed to ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.MyReferenceModel;

public class ReferenceHolder extends ApiResponse {
    public MyReferenceModel myReference;

    public ReferenceHolder(int code, String message) {
        super(code, message);
    }
}
