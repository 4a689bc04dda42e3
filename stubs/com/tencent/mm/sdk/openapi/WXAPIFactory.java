// Stand-in for the WeChat SDK's WXAPIFactory. There is no WeChat app here: a request sent to it
// goes nowhere, so a payment stays unpaid. WeChat answers by starting the app's WXPayEntryActivity;
// a test does that itself with the int extra EXTRA_ERR_CODE (0 paid, -1 failed, -2 cancelled) and
// the string extra EXTRA_ERR_STR, which handleIntent hands to the activity as a BaseResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    public static final String EXTRA_ERR_CODE = "wx_errCode";
    public static final String EXTRA_ERR_STR = "wx_errStr";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api();
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api();
    }

    private static class Api implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // WeChat is not installed, so nothing opens and no answer comes back.
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            handler.onResp(resp);
            return true;
        }
    }
}
