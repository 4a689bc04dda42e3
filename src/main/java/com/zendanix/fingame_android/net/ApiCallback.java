/*
 * Converts the outcome of an enqueued Retrofit call into calls on the owning BaseRequest. A
 * transport failure becomes onError with code 1001, and a body whose code is not 0 becomes onError
 * with that code. A zero-code body has its message split at "|" into a key prefix and ciphertext.
 * The ciphertext is decrypted and sent by its first character either to parseList and
 * onSuccessList or to parseEntity and onSuccess. A response without a parsed body reports its HTTP
 * status and error-body text.
 */
package com.zendanix.fingame_android.net;

import android.text.TextUtils;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.response.ApiResponse;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.util.CryptoUtil;
import com.zendanix.fingame_android.util.StringFallbacks;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ApiCallback implements Callback<ApiResponse> {
    /**
     * The request whose parse and result methods every branch below calls.
     */
    final BaseRequest owner;

    ApiCallback(BaseRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable e) {
        String message = e.getMessage();
        if (TextUtils.isEmpty(message)) {
            // A throwable with a null or empty message still yields readable text for the
            // SystemError.
            message = "网络连接失败，请稍后重试(0)";
        }
        String errorMsg = MyApplication.getInstance().getResources().getString(R.string.error); // 一种错误失败信息
        SystemError error = new SystemError(1001, message);
        this.owner.onError(error, errorMsg);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        ApiResponse apiResponse = (ApiResponse)response.body();

        int responseCode = response.code();

        if (apiResponse != null) {
            // The server's own message goes into the SystemError, and the localized generic error
            // text is passed as the second argument.
            if (apiResponse.code != 0) {
                String errorMsg = apiResponse.message;
                String errorMsg2 = MyApplication.getInstance().getResources().getString(R.string.error); // 一种错误失败信息
                SystemError error = new SystemError(apiResponse.code, errorMsg);
                this.owner.onError(error, errorMsg2);

                return;
            }

            // 响应内容为 "密钥前缀|密文"，用前缀加签名盐解密
            String[] body = apiResponse.message.split("\\|");
            String version = body[0];
            String secretKey = version + ApiConfig.signSalt;
            // Splitting and decryption run before the try, so its catch covers only parsing and
            // the owner's success handlers.
            String json = CryptoUtil.decrypt(body[1], secretKey);

            try {
                // Example: decrypted text "[{...}]" goes to parseList, while a lone "[" fails the
                // length check and falls through to parseEntity.
                if (json != null && json.length() > 1 && json.substring(0, 1).equals("[")) {
                    List list = this.owner.parseList(json);
                    this.owner.onSuccessList(list, json);
                } else if (json != null && json.length() > 1 && json.substring(0, 1).equals("{")) {
                    Object entity = this.owner.parseEntity(json);
                    this.owner.onSuccess(entity, json);
                } else {
                    Object entity = this.owner.parseEntity(json);
                    this.owner.onSuccess(entity, json);
                }
            } catch (Throwable e) {
                String errorMsg = StringFallbacks.firstNonEmpty(e.getMessage(), "系统出错");
                SystemError error = new SystemError(1002, errorMsg);
                String errorMsg2 = MyApplication.getInstance().getResources().getString(R.string.error_json_parse);
                this.owner.onError(error, errorMsg2);
            }
        } else {
            ResponseBody errorBody = response.errorBody();
            String message = "请求失败";

            if (errorBody != null) {
                try {
                    // The error body's text replaces the default message, and if reading it fails
                    // the default message stays.
                    message = errorBody.string();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            String errorMsg = MyApplication.getInstance().getResources().getString(R.string.error); // 一种错误失败信息
            // Here the HTTP status itself, such as 404, becomes the error code.
            SystemError error = new SystemError(responseCode, message);
            this.owner.onError(error, errorMsg);
        }

    }
}
