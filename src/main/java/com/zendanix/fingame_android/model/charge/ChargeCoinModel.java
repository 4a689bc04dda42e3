/*
 * Pairs a payment type code with the order info string for a coin charge.
 */
package com.zendanix.fingame_android.model.charge;

import java.io.Serializable;

public class ChargeCoinModel implements Serializable{
	public int type; //1 支付宝 2 微信
	public String orderInfo;

}
