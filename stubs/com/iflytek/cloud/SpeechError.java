// Stand-in for the iFlytek speech SDK: the cloud service is not available, so every session ends with an error.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super(describe(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return describe(errorCode);
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getErrorDescription() + " (" + errorCode + ")" : getErrorDescription();
    }

    private static String describe(int code) {
        return code == ErrorCode.ERROR_SERVICE_UNAVAILABLE ? "speech service unavailable" : "speech error";
    }
}
