// Stand-in for the Taobao AppLink SDK: jumps into the Taobao app fail with TBAppLinkException (the app is not installed).
package com.taobao.applink;

/** The app's AppLink registration: key, secret, back url flag and pid. */
public class a_2 {
    public final String appKey;
    public final String appSecret;
    public final String backUrl;
    public final String pid;

    public a_2(String appKey, String appSecret, String backUrl, String pid) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.backUrl = backUrl;
        this.pid = pid;
    }
}
