// Stand-in for the Taobao AppLink SDK: jumps into the Taobao app fail with TBAppLinkException (the app is not installed).
package com.taobao.applink.exception;

public class TBAppLinkException extends Exception {
    public TBAppLinkException(String message) {
        super(message);
    }
}
