/*
 * Group broadcast content in a live room: an int type and string content.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;

/**
 * 直播间群组广播内容
 */

public class SystemGroupReceiveModel implements Serializable {

    public int type;
    public String content;
}
