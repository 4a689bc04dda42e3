/*
 * Serializable received message carrying quiz, batch, record and message ids, text fields, a
 * success flag, and a URL with its title. The two time fields are strings, not longs.
 */
package com.zendanix.fingame_android.model.message;

import java.io.Serializable;

/**
 * 接收消息model
 */

public class MessageReceiveModel implements Serializable {

    public long quizId;
    public int batchId;
    public long recordId;
    public String description;
    public String applyForTime;
    public int successFlg;
    public String arriveTime;
    public String urlTile;
    public String url;
    public String content;
    public int msgId;
}
