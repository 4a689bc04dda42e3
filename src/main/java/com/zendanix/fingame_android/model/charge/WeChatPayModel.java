/*
 * Holds the signed payment parameters returned by the server together with the order id they
 * belong to.
 */
package com.zendanix.fingame_android.model.charge;

import java.io.Serializable;

public class WeChatPayModel implements Serializable{
    public String appid;
    public String noncestr;
    public String packageValue;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;

    public String orderId;
}
