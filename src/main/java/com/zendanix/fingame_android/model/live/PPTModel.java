/*
 * One slide attachment of a live: id, attachment URL, status, sequence, live id and timestamps.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;

/**
 * PPT的model
 */

public class PPTModel implements Serializable {

    public int id;
    public String attUrl;
    public int status;
    public int seq;
    public long liveId;
    public long createTime;
    public long updateTime;
}
