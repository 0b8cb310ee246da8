// Stand-in for the Taobao AppLink SDK: jumps into the Taobao app fail with TBAppLinkException (the app is not installed).
package com.taobao.applink.param;

/** Jump target: shop, by shop id. */
public class e extends b {
    public final String target;

    public e(String target) {
        this.target = target;
    }
}
