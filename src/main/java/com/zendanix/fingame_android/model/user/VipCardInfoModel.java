package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

/**
 * In the sample, the discount is 8688 - 6888 = 1800. Outside the offer the two prices are equal,
 * so it is 0.
 */
public class VipCardInfoModel implements Serializable {

    /*{
        "price": 8688,                [原价]
        "vipExpireTime": 1569337669000,
        "discountPrice": 6888,        [折扣价]
        "status": 200,                [200代表在优惠有效期内]
    }*/

    public int price;
    public long vipExpireTime;
    public int discountPrice;   //超优惠有效期 这个值和price一样
    public int status;
}
