/*
 * Reply carrying a MyReferenceDetailModel in object, next to the inherited status and message
 * fields.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.MyReferenceDetailModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class MyReferenceDetailsResponse extends BaseDataResponse {
    public MyReferenceDetailModel object;
}
