package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

public class VersionCheckModel implements Serializable{
    /**
     * Values other than 1, 2 or 3, including the default 0, match no listed state.
     */
    public int upStatus;        //更新状态:1. 有新版本;2. 静默更新;3. 强更新;
    public String upDescription;//更新描述;
    public String downloadUrl;  //下载地址 ;
}
