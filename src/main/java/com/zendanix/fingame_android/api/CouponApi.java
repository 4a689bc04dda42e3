/*
 * Singleton entry point that sends signed coupon-list requests; each call creates a fresh
 * CouponListCallback, which posts the result as an event instead of returning it.
 */
package com.zendanix.fingame_android.api;

import java.util.HashMap;

/**
 * Coupon apis
 */
public class CouponApi {
    private static CouponApi instance = new CouponApi();

    public static CouponApi getInstance() {
        return instance;
    }

    private CouponApi() {
    }

    public void loadCoupons(int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        new CouponListCallback(this).postSigned("userCoupon", "list", params);
    }
}
