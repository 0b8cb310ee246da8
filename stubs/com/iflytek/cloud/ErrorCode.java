// Stand-in for the iFlytek speech SDK: the cloud service is not available, so every session ends with an error.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** The speech service cannot be reached from this build. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 20001;
}
