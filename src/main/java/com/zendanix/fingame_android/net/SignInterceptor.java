/*
 * Signs an image upload that carries form fields. It passes the service, action and the caller's
 * params to RequestSigner, then lets the signed request proceed. BaseRequest.uploadImageWithParams
 * installs it.
 */
package com.zendanix.fingame_android.net;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

class SignInterceptor implements Interceptor {
    final String service;

    final String action;

    final HashMap params;

    final BaseRequest owner;

    SignInterceptor(BaseRequest owner, String service, String action, HashMap params) {
        this.owner = owner;
        this.service = service;
        this.action = action;
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The params given here are the same map sent as the upload fields, and signing adds the
        // header entries into it.
        Request request = RequestSigner.buildRequest(this.service, this.action, chain, this.params);

        return chain.proceed(request);
    }
}
