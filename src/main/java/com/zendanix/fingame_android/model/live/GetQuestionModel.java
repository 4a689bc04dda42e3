/*
 * Serializable question message: the question text, the asker's id, nickname, image and sex, a
 * nested answer and author, and status, money, coin and flag fields.
 */
package com.zendanix.fingame_android.model.live;

import com.zendanix.fingame_android.model.qa.AnswerInfoModel;
import com.zendanix.fingame_android.model.user.AuthorModel;

import java.io.Serializable;

/**
 * 提问消息bean
 */

public class GetQuestionModel implements Serializable {

    public long id;
    public String question;
    public AnswerInfoModel answerInfo;
    public String headImg;
    public String nickName;
    public int sex;
    public long userId;
    public long createTime;
    public AuthorModel author;

    /**
     * 是否为私密提问
     */
    public int privateFlg;

    public int selfFlg;

    /**
     * 提问或回复状态
     */
    public int status;

    /**
     * A double here, while QuestionSubmitModel stores money as an int.
     */
    public double money;
    public int crazyCoin;
    public int vipFlg;
}
