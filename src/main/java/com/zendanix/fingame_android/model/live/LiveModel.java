/*
 * Serializable description of one live: title, description, id, remaining seconds, expected start
 * time, notice image, anchor, ticket price, and screen mode, status and entry ints.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;

public class LiveModel implements Serializable {

    public String liveTitle;        //直播标题
    public String liveDescription;  //直播具体描述
    public long id;                 //直播ID
    public long leftSeconds;        //剩余的秒数
    public String noticeImg;
    public AnchorModel anchor;      //主播信息
    public int enterFlg;        //是否可进入直播
    public double ticket;       //门票
    public int screenMode;
    public int liveStatus;
    public long expectTime;     //直播预计开始时间
}
