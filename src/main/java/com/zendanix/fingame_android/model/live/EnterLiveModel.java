/*
 * Serializable response for entering a live room: group id, viewer count, FLV and HLS play URLs,
 * the viewing user, the anchor, several int flags and nested PK info.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;

/**
 * 进入直播间，返回参数的model
 */


public class EnterLiveModel implements Serializable {

    public String groupid;
    public int viewercount;
    public String flv_play_url;
    public String hls_play_url;
    public UserInfoLiveModel userinfo;
    public AnchorModel anchor;
    public int loginFlg;
    public int prePayFlg;
    public int simpleQuizFlg;
    public PKInfoModel pkInfo;
    public int streamFlg;
}
