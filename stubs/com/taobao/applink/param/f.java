// Stand-in for the Taobao AppLink SDK: jumps into the Taobao app fail with TBAppLinkException (the app is not installed).
package com.taobao.applink.param;

/** Jump target: Taobao uri. */
public class f extends b {
    public final String target;

    public f(String target) {
        this.target = target;
    }
}
