/*
 * Serializable record of a user's id, nickname, avatar, type and VIP fields.
 */
package com.zendanix.fingame_android.chat;

import java.io.Serializable;

public class TCSimpleUserInfo implements Serializable {
    public String ifDeal;

    /**
     * ifDeal and vipFlg are not set here, so they start as null and 0 until assigned.
     */
    public TCSimpleUserInfo(String userid, String nickname, String headpic, int userType, int vipStatus) {
        this.userid = userid;
        this.nickname = nickname;
        this.headpic = headpic;
        this.userType = userType;
        this.vipStatus = vipStatus;
    }

    public String userid; //用户ID
    public String nickname; //昵称
    public String headpic; //头像
    public int userType;

    public String getIfDeal() {
        return ifDeal;
    }

    public void setIfDeal(String ifDeal) {
        this.ifDeal = ifDeal;
    }



    public int vipFlg;
    public int vipStatus;

}
