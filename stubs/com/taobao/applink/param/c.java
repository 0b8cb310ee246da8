// Stand-in for the Taobao AppLink SDK: jumps into the Taobao app fail with TBAppLinkException (the app is not installed).
package com.taobao.applink.param;

/** Jump target: item detail, by item id. */
public class c extends b {
    public final String target;

    public c(String target) {
        this.target = target;
    }
}
