/*
 * Serializable question submission: related entity id, source, author id, private flag, question
 * text, charge type and amount. The amount is an int, unlike the double money in GetQuestionModel.
 */
package com.zendanix.fingame_android.model.qa;

import java.io.Serializable;

/**
 * 提问model
 */

public class QuestionSubmitModel implements Serializable {

    /**
     * 关联问题所属其它实体的 id
     */
    public String relatedId;

    /**
     * 来源
     */
    public int comeFrom;

    /**
     * 作者
     */
    public String authorId;

    /**
     * 是否私密提问
     */
    public int privateFlg;

    public String question;

    /**
     * 收费类型
     */
    public int chargeType;

    /**
     * 提问金额
     */
    public int money;

}
