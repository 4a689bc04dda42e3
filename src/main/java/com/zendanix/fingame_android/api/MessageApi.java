/*
 * Singleton entry point for message requests. Each method turns its arguments into a map of string
 * parameters and passes it to postSigned, together with the module name "message" and an action
 * name, on a fresh callback built with this instance. Results never come back as return values;
 * the callback's onSuccess posts an event to the default EventBus.
 */
package com.zendanix.fingame_android.api;

import java.util.HashMap;

/**
 * 消息相关API调用
 */
public class MessageApi {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static MessageApi instance = new MessageApi();

    public static MessageApi getInstance(){
        return instance;
    }

    private MessageApi() {
    }

    /**
     * 获取消息详情
     * @param id 消息Id
     */
    public void getMessageDetail(int id) {
        HashMap<String, String> params = new HashMap<>();
        // String concatenation turns an id of 42 into "42".
        String id1 = "" + id;
        params.put("id", id1);
        new MessageDetailCallback(this).postSigned("message", "getMessageDetail", params);
    }

    /**
     * 获取消息列表
     * @param pageNo 第几页
     * @param pageSize 一页大小
     */
    public void getMessageList(int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        String page = "" + pageNo;
        String size = "" + pageSize;
        params.put("pageNo", page);
        params.put("pageSize", size);
        new MessageListCallback(this).postSigned("message", "getMessageList", params);
    }

    /**
     * 删除消息
     * @param ids 消息ID列表
     */
    public void deleteMessage(String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", ids);
        new DeleteMessageCallback(this).postSigned("message", "deleteMessage", params);
    }

    /**
     * 标记消息为已读
     */
    public void markAllRead() {
        HashMap<String, String> params = new HashMap<>();
        // The map stays empty: this action sends no parameters.
        new MarkReadCallback(this).postSigned("message", "messageHasRead", params);
    }
}
