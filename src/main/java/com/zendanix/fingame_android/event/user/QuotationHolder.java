/*
 * Response carrying one QuotationModel next to the code and message passed to ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.QuotationModel;

public class QuotationHolder extends ApiResponse {
    public QuotationModel quotation;

    public QuotationHolder(int code, String message) {
        super(code, message);
    }
}
