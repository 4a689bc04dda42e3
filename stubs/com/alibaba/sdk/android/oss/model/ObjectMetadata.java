// Stand-in for Aliyun OSS's ObjectMetadata. The setters keep the names the call sites use:
// a(type) sets the Content-Type, b(md5) the Content-MD5.
package com.alibaba.sdk.android.oss.model;

public class ObjectMetadata {
    private String contentType;
    private String contentMD5;

    public void a(String contentType) {
        this.contentType = contentType;
    }

    public void b(String contentMD5) {
        this.contentMD5 = contentMD5;
    }

    public String getContentMD5() {
        return contentMD5;
    }
}
