package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

/**
 * Same two totals as MyReferenceDetailModel, plus the code and share text, without the per-user
 * list.
 */
public class MyReferenceModel implements Serializable {

    /*{
        "qrText": "扫描二维码 ，下载APP ，新用户填推荐码领35币，老用户立获20币！",
        "referralBonus": 0,
        "referralCode": "XXXXXX",
        "referenceUserCnt": 0
    }*/

    public int referenceUserCnt;        //推荐用户人数
    public double referralBonus;        //累计币币收入
    public String referralCode;
    public String qrText;
}
