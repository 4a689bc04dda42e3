/*
 * Reply carrying an AuthorInfoModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.AuthorInfoModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class AuthorInfoResponse extends BaseDataResponse {
    public AuthorInfoModel object;
}
