/*
 * Status and message shared by the typed reply classes that extend it.
 */
package com.zendanix.fingame_android.response;

/**
 * 解密后的业务数据：status 为业务状态码，message 为提示信息。
 */
public class BaseDataResponse {
    public int status;

    public String message;
}
