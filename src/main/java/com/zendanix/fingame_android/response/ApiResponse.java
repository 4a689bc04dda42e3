package com.zendanix.fingame_android.response;

/**
 * 服务器回复的外层：code 为 0 时 message 是 "密钥前缀|密文"，否则是错误信息。
 */
public class ApiResponse {
    public int code;

    public String message;
}
