/*
 * The viewing user's data inside EnterLiveModel: id, title, nickname, head picture, userSig and
 * VIP flag.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;

public class UserInfoLiveModel implements Serializable {

    public String userid;
    public String title;
    public String nickname;
    public String headpic;
    public String userSig;
    public int vipFlg;
}
