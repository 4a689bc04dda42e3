/*
 * Response wrapping one MyReferenceDetailsResponse from the response package, next to the code and
 * message passed to ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.response.user.MyReferenceDetailsResponse;

public class ReferenceDetailsHolder extends ApiResponse {
    public MyReferenceDetailsResponse myReferenceDetails;

    public ReferenceDetailsHolder(int code, String message) {
        super(code, message);
    }
}
