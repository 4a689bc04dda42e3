/*
 * Serializable holder of an anchor's display and identity strings. LiveModel, EnterLiveModel and
 * GetLiveOverInfoModel each nest one.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;

public class AnchorModel implements Serializable {

    public String anchorName;           //主播昵称
    public String anchorImg;            //主播头像
    public String userSig;              //主播userSig值
    public String identifier;           //主播ID
    public String anchorTitle;             //主播头衔
    public String anchorBrief;          //主播简介
}
