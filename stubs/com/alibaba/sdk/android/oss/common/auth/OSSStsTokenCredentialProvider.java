// Stand-in for Aliyun OSS's OSSStsTokenCredentialProvider: temporary (STS) credentials.
package com.alibaba.sdk.android.oss.common.auth;

/**
 * The keys are public fields here, while OSS gives them through getFederationToken.
 */
public class OSSStsTokenCredentialProvider {
    public final String accessKeyId;
    public final String secretKeyId;
    public final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }
}
