package com.zendanix.fingame_android.net;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.aj;
import okhttp3.ak;
import okhttp3.av;
import okhttp3.bc;

class ParamsSignInterceptor implements aj {
    final String service;

    final String action;

    final HashMap params;

    final BaseRequest owner;

    ParamsSignInterceptor(BaseRequest owner, String service, String action, HashMap params) {
        this.owner = owner;
        this.service = service;
        this.action = action;
        this.params = params;
    }

    @Override
    public bc a(ak chain) throws IOException {
        av request = RequestSigner.buildRequest(this.service, this.action, chain, this.params);

        return chain.a(request);
    }
}
