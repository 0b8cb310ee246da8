// Stand-in for the Weibo SDK: sign-in and share report that the app is not installed.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
