/*
 * Poster URL and course UUID string for one live history entry.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;

/**
 * 在直播历史中需要的数据
 */

public class LiveHistoryCoverModel implements Serializable {

    public String posterUrl;
    public String courseUuid;
}
