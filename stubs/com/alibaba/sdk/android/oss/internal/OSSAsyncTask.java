// Stand-in for Aliyun OSS's OSSAsyncTask: one put in progress. a() cancels it, the name the call
// sites use. The put runs on the main thread after the call that started it returns: it copies
// the file into the local store, reporting progress, checks the Content-MD5 when one is set, and
// reports success or failure to the callback.
package com.alibaba.sdk.android.oss.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class OSSAsyncTask implements Runnable {
    private final File target;
    private final String endpoint;
    private final OSSStsTokenCredentialProvider credentials;
    private final PutObjectRequest request;
    private final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback;
    private final String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    private volatile boolean canceled;

    private OSSAsyncTask(File target, String endpoint, OSSStsTokenCredentialProvider credentials,
                         PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        this.target = target;
        this.endpoint = endpoint;
        this.credentials = credentials;
        this.request = request;
        this.callback = callback;
    }

    public static OSSAsyncTask start(File target, String endpoint, OSSStsTokenCredentialProvider credentials,
                                     PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        OSSAsyncTask task = new OSSAsyncTask(target, endpoint, credentials, request, callback);
        new Handler(Looper.getMainLooper()).post(task);
        return task;
    }

    public void a() {
        canceled = true;
    }

    @Override
    public void run() {
        if (canceled) {
            callback.onFailure(request, new ClientException("the task is cancelled"), null);
            return;
        }
        if (credentials == null || TextUtils.isEmpty(credentials.accessKeyId)
                || TextUtils.isEmpty(credentials.secretKeyId) || TextUtils.isEmpty(credentials.securityToken)) {
            callback.onFailure(request, null, new ServiceException("InvalidAccessKeyId",
                    "no valid access key was given", requestId, endpoint));
            return;
        }
        byte[] md5;
        try {
            md5 = copy();
        } catch (IOException e) {
            target.delete();
            callback.onFailure(request, new ClientException(e), null);
            return;
        }
        String expected = request.getMetadata() == null ? null : request.getMetadata().getContentMD5();
        if (expected != null && !expected.equals(Base64.encodeToString(md5, Base64.NO_WRAP))) {
            target.delete();
            callback.onFailure(request, null, new ServiceException("InvalidDigest",
                    "the Content-MD5 does not match the content", requestId, endpoint));
            return;
        }
        StringBuilder eTag = new StringBuilder();
        for (byte b : md5) {
            eTag.append(String.format("%02X", b));
        }
        callback.onSuccess(request, new PutObjectResult(eTag.toString(), requestId));
    }

    /** Copies the file into the store and gives its MD5. */
    private byte[] copy() throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        File source = new File(request.uploadFilePath);
        long total = source.length();
        long sent = 0;
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                digest.update(buffer, 0, n);
                sent += n;
                if (progress != null) {
                    progress.onProgress(request, sent, total);
                }
            }
        }
        return digest.digest();
    }
}
