/*
 * Received gift info: a description string and an int type.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;

/**
 * 收到礼物的信息返回model
 */

public class GiftReceiveModel implements Serializable {

    public String desc;
    public int type;
}
