/*
 * Reply carrying a MyReferenceModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.MyReferenceModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class MyReferenceResponse extends BaseDataResponse {
    public MyReferenceModel object;
}
