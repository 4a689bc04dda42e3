package com.zendanix.fingame_android.wxapi;

import java.io.Serializable;

/**
 * The WeChat identity that ShareSDK exports after authorisation (platform.getDb().exportData()).
 * Only the nickname is shown on the bound-account row.
 */
public class WeChatAuthModel implements Serializable {

    public String nickname;
}
