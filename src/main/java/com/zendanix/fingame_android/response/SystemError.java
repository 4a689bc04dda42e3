/*
 * Error code plus text handed to a callback when a request fails; setCode can change the code
 * later, while the text stays as constructed.
 */
package com.zendanix.fingame_android.response;

/**
 * 请求失败时交给回调的错误：错误码和错误信息。
 */
public class SystemError {
    private int code;

    private String result;

    public SystemError(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }
}
