// Stand-in for Aliyun OSS's OSSClient. The storage service is not here: an object is stored
// under the app's files folder, in oss/<bucket>/<object key>, with progress and the outcome
// reported as OSS reports them.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

public class OSSClient implements OSS {
    private final File root;
    private final String endpoint;
    private final OSSStsTokenCredentialProvider credentials;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentials) {
        this.root = new File(context.getFilesDir(), "oss");
        this.endpoint = endpoint;
        this.credentials = credentials;
    }

    @Override
    public OSSAsyncTask a(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return OSSAsyncTask.start(new File(root, request.bucket + "/" + request.objectKey),
                endpoint, credentials, request, callback);
    }
}
