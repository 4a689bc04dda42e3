// Stand-in for Aliyun OSS's OSSAsyncTask: one put in progress. a() cancels it, the name the call
// sites use. The put runs on a worker thread: it copies the file into the local store, checks the
// Content-MD5 when one is set, and, when the request names a callbackUrl, posts the callbackBody
// (${size} filled in) there as OSS does, a refused callback failing the put. Progress and the
// outcome are reported to the callbacks on that worker thread, as OSS does.
package com.alibaba.sdk.android.oss.internal;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;

public class OSSAsyncTask implements Runnable {
    private final File target;
    private final String endpoint;
    private final OSSStsTokenCredentialProvider credentials;
    private final PutObjectRequest request;
    private final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback;
    /**
     * This is a random id made here, while OSS takes the request id from the service's response.
     */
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
        // Each put gets a new thread of its own here, while OSS runs puts on its executor.
        new Thread(task, "oss-put").start();
        return task;
    }

    /**
     * This only sets a flag that put reads before the copy starts, so a cancel after that no
     * longer stops the put, unlike OSS, whose cancel also stops a transfer under way.
     */
    public void a() {
        canceled = true;
    }

    @Override
    public void run() {
        final ClientException[] client = new ClientException[1];
        final ServiceException[] service = new ServiceException[1];
        final String[] eTag = new String[1];
        put(client, service, eTag);
        if (eTag[0] == null) {
            callback.onFailure(request, client[0], service[0]);
        } else {
            callback.onSuccess(request, new PutObjectResult(eTag[0], requestId));
        }
    }

    private void put(ClientException[] client, ServiceException[] service, String[] eTag) {
        if (canceled) {
            client[0] = new ClientException("the task is cancelled");
            return;
        }
        // Only missing or empty keys are refused here, so any non-empty keys pass, while OSS
        // checks the keys themselves at the service.
        if (credentials == null || TextUtils.isEmpty(credentials.accessKeyId)
                || TextUtils.isEmpty(credentials.secretKeyId) || TextUtils.isEmpty(credentials.securityToken)) {
            service[0] = new ServiceException("InvalidAccessKeyId", "no valid access key was given", requestId, endpoint);
            return;
        }
        byte[] md5;
        try {
            md5 = copy();
        } catch (IOException e) {
            target.delete();
            client[0] = new ClientException(e);
            return;
        }
        String expected = request.getMetadata() == null ? null : request.getMetadata().getContentMD5();
        if (expected != null && !expected.equals(Base64.encodeToString(md5, Base64.NO_WRAP))) {
            target.delete();
            service[0] = new ServiceException("InvalidDigest", "the Content-MD5 does not match the content", requestId, endpoint);
            return;
        }
        String refused = callBack();
        if (refused != null) {
            service[0] = new ServiceException("CallbackFailed", refused, requestId, endpoint);
            return;
        }
        StringBuilder tag = new StringBuilder();
        for (byte b : md5) {
            tag.append(String.format("%02X", b));
        }
        eTag[0] = tag.toString();
    }

    /** Posts the callback body to the callbackUrl; null when there is none or it answered OK, else why not. */
    private String callBack() {
        Map<String, String> param = request.getCallbackParam();
        if (param == null || TextUtils.isEmpty(param.get("callbackUrl"))) {
            return null;
        }
        // Only ${size} is filled in here, while OSS also fills other variables such as ${bucket},
        // ${object} and ${etag}.
        String body = String.valueOf(param.get("callbackBody")).replace("${size}", String.valueOf(target.length()));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(param.get("callbackUrl")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", String.valueOf(param.get("callbackBodyType")));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            String answer = read(connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream());
            return connection.getResponseCode() == 200 && answer.contains("\"OK\"") ? null : "callback refused: " + answer;
        } catch (IOException e) {
            return "callback failed: " + e;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        return out.toString("UTF-8");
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
        final long total = source.length();
        long sent = 0;
        final OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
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
