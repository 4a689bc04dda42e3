/*
 * Signs a request that has no form parameters. On each call it passes a new empty parameter map
 * with the service and action to RequestSigner. The signature therefore covers only the headers,
 * and the signed request then proceeds down the chain.
 */
package com.zendanix.fingame_android.net;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

class EmptySignInterceptor implements Interceptor {
    final String service;

    final String action;

    final BaseRequest owner;

    EmptySignInterceptor(BaseRequest owner, String service, String action) {
        this.owner = owner;
        this.service = service;
        this.action = action;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A fresh map on each call, so headers added by signing do not carry over between
        // requests.
        HashMap<String, String> params = new HashMap<>();
        Request request = RequestSigner.buildRequest(this.service, this.action, chain, params);

        return chain.proceed(request);
    }
}
