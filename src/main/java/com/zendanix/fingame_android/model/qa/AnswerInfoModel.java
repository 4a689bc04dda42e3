/*
 * Answer content, an int type and an extra value string.
 */
package com.zendanix.fingame_android.model.qa;

import java.io.Serializable;

/**
 * 问答信息
 */

public class AnswerInfoModel implements Serializable {

    public String answerContent;
    public int type;
    public String extraVal;
}
