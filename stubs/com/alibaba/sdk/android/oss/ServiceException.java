// Stand-in for Aliyun OSS's ServiceException: the storage service refused the request.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final String errorCode;
    private final String requestId;
    private final String hostId;

    public ServiceException(String errorCode, String message, String requestId, String hostId) {
        super(message);
        this.errorCode = errorCode;
        this.requestId = requestId;
        this.hostId = hostId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    /**
     * getRawMessage gives the message here, while OSS returns the service's raw response body.
     */
    public String getRawMessage() {
        return getMessage();
    }
}
