package com.zendanix.fingame_android.event;

/**
 * 所有 API 响应的基类，所有响应类均继承此类。
 * 提供 {@code code} 和 {@code message} 字段，对应服务器响应的状态码和提示信息。
 */
public abstract class ApiResponse {
    /** 服务器返回的响应码 */
    public int code;

    /** 服务器返回的提示信息 */
    public String message;

    /**
     * 构造函数，初始化 code 和 message 字段。
     *
     * @param code    响应码
     * @param message 响应信息
     */
    public ApiResponse(int code, String message) {
        // Both values are stored as given with no check, so a null message stays null.
        this.code = code;
        this.message = message;
    }
}
