// Stand-in for the Taobao AppLink SDK: jumps into the Taobao app fail with TBAppLinkException (the app is not installed).
package com.taobao.applink;

import android.content.Context;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.param.JumpFailedMode;
import com.taobao.applink.param.c;
import com.taobao.applink.param.e;
import com.taobao.applink.param.f;

public class b {
    private static final b INSTANCE = new b();

    private a_2 appInfo;
    private JumpFailedMode failedMode;

    public static b a() {
        return INSTANCE;
    }

    public void a(a_2 appInfo) {
        this.appInfo = appInfo;
    }

    public void a(JumpFailedMode mode) {
        this.failedMode = mode;
    }

    /** Item detail. */
    public void a(Context context, c param) throws TBAppLinkException {
        throw notInstalled();
    }

    /** Shop. */
    public void b(Context context, e param) throws TBAppLinkException {
        throw notInstalled();
    }

    /** Taobao uri. */
    public void c(Context context, f param) throws TBAppLinkException {
        throw notInstalled();
    }

    private static TBAppLinkException notInstalled() {
        return new TBAppLinkException("Taobao is not installed");
    }
}
