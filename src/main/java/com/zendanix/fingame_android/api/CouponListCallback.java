/*
 * Wraps a coupon-list reply in a CouponListResponse event and posts it on the default EventBus for
 * whoever requested the page.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.response.coupon.CouponListResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.coupon.CouponResponse;

import de.greenrobot.event.EventBus;

class CouponListCallback extends DefaultApiCallback<CouponResponse, CouponListResponse> {

    final CouponApi couponApi;

    CouponListCallback(CouponApi couponApi) {
        this.couponApi = couponApi;
    }

    @Override
    public void onSuccess(CouponResponse response, String body) {
        CouponListResponse event = new CouponListResponse(response.status, response.message);

        // Coupons are copied only when status is 0, so a failed page reaches subscribers with
        // status and message but no coupons.
        if (response.status == 0) {
            event.coupons = response.object;
        }
        EventBus.getDefault().post(event);
    }
}
