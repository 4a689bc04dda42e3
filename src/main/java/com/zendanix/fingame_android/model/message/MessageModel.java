/*
 * Serializable message with id, title, content, icon, type, sender and receiver ids, status and
 * timestamps. It also has two selection flags that are not server fields.
 */
package com.zendanix.fingame_android.model.message;

import java.io.Serializable;

public class MessageModel implements Serializable {

    public int id;
    public String messTitle;
    public String messContent;
    public String messIcon;
    public int messType;
    public int fromId;
    public int toId;
    public int status;
    public long createTime;
    public long updateTime;

    //消息选择
    public boolean enableSelected = false;
    /**
     * Like enableSelected, this starts false on every new instance.
     */
    public boolean isSelected = false;
}
