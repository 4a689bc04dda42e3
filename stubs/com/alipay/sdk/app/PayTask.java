// Stand-in for Alipay's PayTask (com.alipay.sdk.app). There is no Alipay here: pay() answers
// "6001" (the user left the payment) unless a test's own call to answerNext set another status for
// the next payment, e.g. "9000" paid or "8000" still being confirmed.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    public static synchronized void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }

    /** Runs off the main thread, as the caller does; the answer is in Alipay's result format. */
    public String pay(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus != null ? nextStatus : "6001";
            nextStatus = null;
        }
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
