/*
 * Serializable passport returned by login and WeChat login, carrying userId, createTime, the
 * ticket and the user secret key.
 */
package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

//{"createTime":1473866308000,"ticket":"<TICKET>","lastSelectedCatId":13}
// ,"userSecretKey":"<SECRET_KEY>","userId":100453
public class UserTicketModel implements Serializable {
    public long userId;
    public long createTime;
    public String ticket;

    public String userSecretKey;
}
