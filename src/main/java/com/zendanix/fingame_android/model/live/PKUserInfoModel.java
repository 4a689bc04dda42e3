/*
 * One user in a PK list: nickname, image, VIP flag, sex, page fields, and correct and master
 * flags.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;

public class PKUserInfoModel implements Serializable {

    public String nickName;
    public String headImg;
    public int vipFlg;
    public int sex;
    public int pageNo;
    public int pageCnt;
    public int correctFlg;
    public int masterFlg;
}
