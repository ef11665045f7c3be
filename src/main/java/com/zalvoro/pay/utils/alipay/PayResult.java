/*
 * Parses a raw result made of semicolon-separated key={value} parts, keeping only resultStatus and
 * result. Empty or null input leaves both fields null.
 */
package com.zalvoro.pay.utils.alipay;

import android.text.TextUtils;

/**
 * 支付宝同步返回结果，格式为 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            // Matching the prefix with its opening brace means memo and any other keys are
            // skipped.
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Example: resultStatus={9000} gives 9000. The trailing brace is dropped only when
        // present.
        int end = content.endsWith("}") ? content.length() - 1 : content.length();
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
