/*
 * Carries an AuthorModel in author, null until assigned, next to the code and message passed to
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.user2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.AuthorModel;

public class AuthorResponse extends ApiResponse {
    /**授权用户相关的model*/
    public AuthorModel author;

    public AuthorResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}
