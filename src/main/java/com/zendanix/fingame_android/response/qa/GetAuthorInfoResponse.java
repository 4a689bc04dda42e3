/*
 * Reply carrying an AuthorModel in object, beside the inherited status and message.
 */
package com.zendanix.fingame_android.response.qa;

import com.zendanix.fingame_android.model.user.AuthorModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class GetAuthorInfoResponse extends BaseDataResponse {
    public AuthorModel object;
}
