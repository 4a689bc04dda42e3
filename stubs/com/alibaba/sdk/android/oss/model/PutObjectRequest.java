// Stand-in for Aliyun OSS's PutObjectRequest: a file to store as bucket/objectKey. The setters
// keep the names the call sites use: a(Map) the callback parameters, a(ObjectMetadata) the
// metadata, a(OSSProgressCallback) the progress listener.
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.util.Map;

public class PutObjectRequest {
    public final String bucket;
    public final String objectKey;
    public final String uploadFilePath;
    private Map<String, String> callbackParam;
    private ObjectMetadata metadata;
    private OSSProgressCallback<PutObjectRequest> progressCallback;

    public PutObjectRequest(String bucket, String objectKey, String uploadFilePath) {
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public void a(Map<String, String> callbackParam) {
        this.callbackParam = callbackParam;
    }

    public void a(ObjectMetadata metadata) {
        this.metadata = metadata;
    }

    public void a(OSSProgressCallback<PutObjectRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public Map<String, String> getCallbackParam() {
        return callbackParam;
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }

    public OSSProgressCallback<PutObjectRequest> getProgressCallback() {
        return progressCallback;
    }
}
