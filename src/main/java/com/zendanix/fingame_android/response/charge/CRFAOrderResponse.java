/*
 * Reply whose object field is a plain string, beside status and message.
 */
package com.zendanix.fingame_android.response.charge;

import com.zendanix.fingame_android.response.BaseDataResponse;

public class CRFAOrderResponse extends BaseDataResponse {
    public String object;
}
