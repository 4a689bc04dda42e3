/*
 * Result returned after a question is submitted: an int flag and an order info string.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;

/**
 * 提交问题成功返回model
 */

public class CommitQuestionModel implements Serializable {

    /**
     * 是否需要弹出第三方支付
     */
    public int needThirdPay;

    public String orderInfo;
}
