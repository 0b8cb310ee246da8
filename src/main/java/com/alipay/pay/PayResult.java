package com.alipay.pay;

import android.text.TextUtils;

/**
 * The payment client's answer, "resultStatus={9000};memo={...};result={...}", split into its
 * parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves every field null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // Checked before "result" because "resultStatus" also starts with "result"; in the
            // other order the status would be stored as the result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * Takes the text from after "key={" to the last "}", so braces inside the value are kept:
     * "memo={a}b}" gives "a}b". Gives "" when the prefix or closing brace is missing.
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    /**
     * "9000" paid, "6001" cancelled by the user; empty when the answer had no status.
     */
    public String getResultStatus() {
        return resultStatus == null ? "" : resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Missing parts print as "null" here, unlike getResultStatus.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
