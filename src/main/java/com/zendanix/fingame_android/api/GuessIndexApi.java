/*
 * Singleton that sends signed requests to the guessIndex endpoints for listing guess records,
 * reading one record's detail, submitting a guess and fetching one index. Every method turns its
 * arguments into string parameters and hands them to a newly created callback, which later posts
 * the reply as an event on the default EventBus, so callers get results by subscribing rather than
 * from a return value.
 */
package com.zendanix.fingame_android.api;

import java.util.HashMap;

/**
 * 指数预测偶
 */
public class GuessIndexApi {
    private static GuessIndexApi instance = new GuessIndexApi();

    public static GuessIndexApi getInstance() {
        return instance;
    }

    private GuessIndexApi() {
    }

    /**
     * 获取指数预测记录列表
     *
     * @param pageNo   指定页码
     * @param pageSize 分页大小
     */
    public void listGuessRecords(int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        new GuessRecordListCallback(this).postSigned("guessIndex", "listRecords", params);
    }

    /**
     * 获取指定预测记录详情
     *
     * @param recordId 记录ID
     * @param status   记录状态
     * @param pageNo   指定页码
     * @param pageSize 分页大小
     */
    public void getRecordDetail(long recordId, int status, int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("recordId", recordId + "");
        params.put("status", status + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        new RecordDetailCallback(this).postSigned("guessIndex", "getRecordDetail", params);
    }

    /**
     * 指数预测并且提交到服务器
     *
     * @param instanceId     实例ID
     * @param indexId        指数ID
     * @param referenceIndex 基准值
     * @param guessIndex     预测值
     * @param analysis       分析
     */
    public void commitGuessIndex(long instanceId, long indexId, double referenceIndex, String guessIndex, String analysis) {
        HashMap<String, String> params = new HashMap<>();
        params.put("instanceId", instanceId + "");
        params.put("indexId", indexId + "");
        // referenceIndex is sent in Java's default double text, so 3200.5 becomes "3200.5" and
        // 3200 becomes "3200.0".
        params.put("referenceIndex", referenceIndex + "");
        // guessIndex is already a String; concatenating it with an empty string sends a null value
        // as the text "null", whereas analysis is put into the map as given.
        params.put("guessIndex", guessIndex + "");
        params.put("analysis", analysis);
        new CommitGuessCallback(this).postSigned("guessIndex", "commitGuessIndex", params);
    }


    /**
     * 获取单个指数
     */
    public void getOneIndex() {
        // No parameters are added, yet an empty map is still passed to postSigned.
        HashMap<String, String> params = new HashMap<>();
        new GetOneIndexCallback(this).postSigned("guessIndex", "getOneIndex", params);
    }
}
