/*
 * Builds the signed headers for API requests. buildRequest gathers fixed headers, the app version,
 * the current time in milliseconds and the device id. It picks the signing key from the salt, plus
 * the user's secret key for authenticated paths. It then signs the headers together with the
 * params and sets every header on a copy of the outgoing request. The params themselves are not
 * added to the request; they only shape the signature.
 */
package com.zendanix.fingame_android.net;

import android.text.TextUtils;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.model.user.UserTicketModel;
import com.zendanix.fingame_android.util.AppUtil;
import com.zendanix.fingame_android.util.DeviceUtil;
import com.zendanix.fingame_android.util.EmailValidator;
import com.zendanix.fingame_android.util.Md5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Request.Builder;

public class RequestSigner {
    private static HashMap<String, String> defaultHeaders = new HashMap<>();

    // 将请求头并入参数，按键名排序拼接后加上密钥做 MD5
    public static String sign(HashMap<String, String> headers, HashMap<String, String> params, String secretKey) {
        List<String> keys = new ArrayList<>();
        // Writes the headers into the caller's params map, and a header key replaces a param with
        // the same key.
        params.putAll(headers);

        for (String key : params.keySet()) {
            keys.add(key);
        }

        Collections.sort(keys);

        StringBuilder sb = new StringBuilder();

        for (String key : keys) {
            // Each value passes through EmailValidator.asString before it is joined.
            sb.append(key).append('=').append(EmailValidator.asString(params.get(key)));
        }

        sb.append(secretKey);

        // Example: params {b=2}, headers {a=1} and key "K" give "a=1b=2K", which is lowercased to
        // "a=1b=2k" before MD5.
        return Md5Util.md5(sb.toString().toLowerCase());
    }

    public static Request buildRequest(String controller, String action, Interceptor.Chain chain, HashMap<String, String> params) {
        String path = controller + "/" + action;

        // The header values must be strings, hence the empty-string concatenation.
        String version = AppUtil.getVersion(MyApplication.getInstance()) + "";
        String serverTime = System.currentTimeMillis() + "";
        String deviceId = DeviceUtil.getDeviceId(MyApplication.getInstance());

        HashMap<String, String> headers = new HashMap<>();

        headers.put("x-fg-appid", "android");
        headers.put("x-fg-password", "YOUR_APP_PASSWORD");
        headers.put("x-fg-v", version);
        // System.currentTimeMillis at signing time.
        headers.put("x-fg-s", serverTime);

        // The device header is left out, and so not signed, when no id is available.
        if (!TextUtils.isEmpty(deviceId)) {
            headers.put("x-fg-d", deviceId);
        }

        String secretKey = ApiConfig.signSalt;

        // 获取当前的ticket与secretKey
        UserTicketModel ticketModel = UserApi.getUserTicket();

        if (null != ticketModel) {
            String salt = ticketModel.userSecretKey;
            String ticket = ticketModel.ticket;

            // Sign-up, login, code-sending and password-reset paths skip the ticket and user key
            // even when a ticket is stored; for them only the salt signs.
            if (!"user/sendCode".equals(path) && !"user/userRegister".equals(path) &&
                !"user/userLoginWithPassword".equals(path) && !"user/userLoginWithCode".equals(path)
                && !"user/resetUserPassword".equals(path)) {
                if (!TextUtils.isEmpty(ticket)) {
                    headers.put("x-fg-t", ticket);
                }

                if (!TextUtils.isEmpty(salt)) {
                    secretKey += salt;
                }
            }
        }

        // Signed before x-fg-sig is added, so the signature never covers itself.
        headers.put("x-fg-sig", sign(headers, params, secretKey));

        Builder requestBuilder = chain.request().newBuilder();

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // header() replaces any existing header with the same name on the request.
            requestBuilder.header(entry.getKey(), entry.getValue());
        }

        return requestBuilder.build();
    }
}
