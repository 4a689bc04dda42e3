/*
 * Reply carrying a list of CouponModel entries in object, alongside the inherited status and
 * message.
 */
package com.zendanix.fingame_android.response.coupon;

import com.zendanix.fingame_android.model.coupon.CouponModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

import java.util.List;

public class CouponResponse extends BaseDataResponse {
    public List<CouponModel> object;
}
