// Stand-in for the Taobao AppLink SDK: jumps into the Taobao app fail with TBAppLinkException (the app is not installed).
package com.taobao.applink.param;

/** What to do when the Taobao app cannot be opened. */
public enum JumpFailedMode {
    OPEN_H5
}
