package com.zendanix.fingame_android.api;

import java.util.HashMap;

/**
 * 问答消息相关API调用
 */
public class QaApi {

    /**
     * The instance is created eagerly, so getInstance never returns null.
     */
    private static QaApi instance = new QaApi();

    public static QaApi getInstance(){
        return instance;
    }

    private QaApi() {
    }

    /**
     * 获取用户问答列表
     * @param filterVal 筛选状态
     * @param pageNo 第几页
     * @param pageSize 分页大小
     */
    public void getUserQuestions(int filterVal, String pageNo, String pageSize) {
        HashMap<String, String> params = new HashMap<>();

        // filterVal goes out as its decimal string; pageNo and pageSize are sent exactly as the
        // caller gives them.
        params.put("filterVal", filterVal + "");
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        new UserQuestionsCallback(this).postSigned("qa", "getUserQuestions", params);
    }

    /**
     * 提交问题
     * @param comeFrom 来源模块类型
     * @param relatedId 关联ID
     * @param authorId 问答的作者id
     * @param privateFlg 私有标记
     * @param money 提交问题金额
     * @param question 问题内容
     * @param chargeType 收费类型, 为-1时不提交
     */
    public void commitQuestion(int comeFrom, String relatedId, String authorId, int privateFlg, int money, String question, int chargeType) {
        HashMap<String, String> params = new HashMap<>();

        // Numeric arguments are sent as decimal strings, while relatedId, authorId and question go
        // in as given.
        params.put("comeFrom", comeFrom + "");
        params.put("relatedId", relatedId);
        params.put("authorId", authorId);
        params.put("privateFlg", privateFlg + "");
        params.put("money", money + "");
        params.put("question", question);

        // -1 means chargeType is left out entirely, so the request carries no such key.
        if (chargeType != -1) {
            params.put("chargeType", chargeType + "");
        }

        new CommitQuestionCallback2(this).postSigned("qa", "commitQuestion", params);
    }

    /**
     * 获取作者信息
     * @param authorId 作者Id
     */
    public void getAuthorInfo(String authorId) {
        HashMap<String, String> params = new HashMap<>();

        params.put("authorId", authorId);
        // This call goes to the author module, not qa.
        new AuthorInfoCallback(this).postSigned("author", "getAuthorInfo", params);
    }

    /**
     * 获取作者问答列表
     * @param authorId 作者Id
     * @param pageNo 第几页
     * @param pageSize 分页大小
     */
    public void getAuthorQuestions(String authorId, String pageNo, String pageSize) {
        HashMap<String, String> params = new HashMap<>();

        params.put("authorId", authorId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        new AuthorQuestionsCallback(this).postSigned("qa", "getAuthorQuestions", params);
    }


}
