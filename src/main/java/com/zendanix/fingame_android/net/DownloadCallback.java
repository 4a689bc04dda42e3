/*
 * Streams a downloaded response body into a target file. A non-success status or a missing body is
 * turned into an IOException and passed to onFailure. Write errors delete the partial file and go
 * the same way. onFailure forwards to the owner's onError with code 1001 only when showError is
 * set. A completed write calls no owner method.
 */
package com.zendanix.fingame_android.net;

import android.text.TextUtils;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.response.SystemError;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DownloadCallback implements Callback<ResponseBody> {
    final File targetFile;
    final BaseRequest owner;
    /**
     * When false, download failures are dropped without telling the owner.
     */
    final boolean showError;

    DownloadCallback(BaseRequest owner, File targetFile, boolean showError) {
        this.owner = owner;
        this.targetFile = targetFile;
        this.showError = showError;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable e) {
        if (showError) {
            String message = e.getMessage();

            if (TextUtils.isEmpty(message)) {
                message = "网络连接失败，请稍后重试(0)";
            }

            String errorMsg = MyApplication.getInstance().getResources().getString(R.string.error); // 一种错误失败信息
            SystemError error = new SystemError(1001, message);
            this.owner.onError(error, errorMsg);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            // Routed through onFailure so the showError rule also covers HTTP errors; the message
            // reads like "HTTP 404".
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        try (InputStream is = body.byteStream();
             FileOutputStream output = new FileOutputStream(targetFile);
             BufferedInputStream input = new BufferedInputStream(is)) {
            byte[] data = new byte[1024];
            int count;

            // Copies in 1024-byte chunks until read returns -1 at end of stream, flushing after
            // each chunk.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                output.flush();
            }

            output.close();
            input.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written file before reporting.
            targetFile.delete();
            onFailure(call, e);
        }
    }
}
