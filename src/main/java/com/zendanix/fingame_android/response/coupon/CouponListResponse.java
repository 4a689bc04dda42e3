/*
 * Carries a java.util.List of CouponModel in coupons plus the inherited code and message; the
 * constructor sets only those two, so coupons starts null.
 */
package com.zendanix.fingame_android.response.coupon;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.coupon.CouponModel;

import java.util.List;

//优惠券列表响应
public class CouponListResponse extends ApiResponse {
    public List<CouponModel> coupons;

    public CouponListResponse(int code, String message) {
        super(code, message);
    }
}
