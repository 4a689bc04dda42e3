package com.zendanix.fingame_android.net;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.aj;
import okhttp3.ak;
import okhttp3.av;
import okhttp3.bc;

class EmptySignInterceptor implements aj {
    final String service;

    final String action;

    final BaseRequest owner;

    EmptySignInterceptor(BaseRequest owner, String service, String action) {
        this.owner = owner;
        this.service = service;
        this.action = action;
    }

    @Override
    public bc a(ak chain) throws IOException {
        HashMap<String, String> params = new HashMap<>();
        av request = RequestSigner.buildRequest(this.service, this.action, chain, params);

        return chain.a(request);
    }
}
