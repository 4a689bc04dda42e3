/*
 * Splits the semicolon-separated string returned by an Alipay payment call into status, result and
 * memo. Each part is recognised by its leading name, and its value is taken from inside the
 * braces.
 */
package com.zendanix.fingame_android.util.pay.alipay;

import android.text.TextUtils;

/**
 * The result string that Alipay's PayTask.pay returns, in the form
 * resultStatus={9000};memo={...};result={...}, split into its three values.
 */
public class AlipayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * On null or empty input, all three fields stay null.
     */
    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus has to be tested before result, because "resultStatus" also starts with
            // "result".
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // A part that is not wrapped as key={...} gives "" rather than null; for example,
        // "memo={ok}" gives "ok".
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return "";
        }
        return content.substring(prefix.length(), content.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
