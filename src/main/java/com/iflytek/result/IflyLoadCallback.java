package com.iflytek.result;

/**
 * Callback for a load process; getKey supplies its credential string.
 */
public interface IflyLoadCallback {
    /**
     * 获取key
     */
    String getKey();

    /**
     * 加载失败后回调
     * @param exception
     */
    void onFailed(Exception exception);

    /**
     * 加载完成回调
     */
    void onCompleted();
}
