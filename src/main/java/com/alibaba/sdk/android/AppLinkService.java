/*
 * Hands a jump request to the com.taobao.applink.b singleton, built from an auto-call code, a shop
 * id or a URL. Each public jump method wraps its input in a parameter object (c, e or f) and an
 * anonymous JumpCallback that calls the matching b method (a, b or c). The shared private jump
 * first merges an optional map of extra parameters into that object and then invokes the callback.
 * A TBAppLinkException raised while opening is printed and swallowed, so callers get no failure
 * signal.
 */
package com.alibaba.sdk.android;

import android.content.Context;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.param.b;
import com.taobao.applink.param.c;
import com.taobao.applink.param.e;
import com.taobao.applink.param.f;

import java.util.HashMap;

public class AppLinkService {

    /**
     * Lets the shared jump logic stay generic while each caller picks which b method receives the
     * typed parameter object.
     */
    interface JumpCallback<T extends b> {
        public void open(Context context, T paramDetail) throws TBAppLinkException;
    }

    public static final String PARAM_KEY_BACK_URL = "back_url";
    public static final String PARAM_KEY_ISV_CODE = "isv_code";
    public static final String PARAM_KEY_PID = "pid";

    private static AppLinkService instance;

    private AppLinkService() {
    }

    /**
     * The caller's map is changed here: a back_url entry is passed through a(String) and then
     * removed, so only the remaining entries reach a(HashMap).
     */
    private static <T extends b> void jump(T param, HashMap<String, String> additionalParam, Context context, final JumpCallback<T> callback) {
        if (additionalParam != null) {
            if (additionalParam.containsKey(PARAM_KEY_BACK_URL)) {
                param.a(additionalParam.get(PARAM_KEY_BACK_URL));
                additionalParam.remove(PARAM_KEY_BACK_URL);
            }
            param.a(additionalParam);
        }
        try {
            // The singleton is fetched inside the try before the callback runs, and its return
            // value is discarded here.
            com.taobao.applink.b.a();
            callback.open(context, param);
        } catch (TBAppLinkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily on the first call and reused on every later call; the constructor is private,
     * so this is the only way to get an instance.
     */
    static AppLinkService getInstance() {
        if (instance == null) {
            instance = new AppLinkService();
        }
        return instance;
    }

    /**
     * A null map makes jump skip all parameter merging.
     */
    public void jumpDetail(Context context, String autoCallCode) {
        jumpDetail(context, autoCallCode, null);
    }

    public void jumpDetail(Context context, String autoCallCode, HashMap<String, String> additionalParam) {
        c param = new c(autoCallCode);
        JumpCallback<c> callback = new JumpCallback<c>() {
            @Override
            public void open(Context context, c paramDetail) throws TBAppLinkException {
                com.taobao.applink.b.a().a(context, paramDetail);
            }
        };
        jump(param, additionalParam, context, callback);
    }

    public void jumpShop(Context context, String shopId) {
        jumpShop(context, shopId, null);
    }

    public void jumpShop(Context context, String shopId, HashMap<String, String> additionalParam) {
        e param = new e(shopId);
        JumpCallback<e> callback = new JumpCallback<e>() {
            @Override
            public void open(Context context, e paramDetail) throws TBAppLinkException {
                com.taobao.applink.b.a().b(context, paramDetail);
            }
        };
        jump(param, additionalParam, context, callback);
    }

    public void jumpTBURI(Context context, String url) {
        jumpTBURI(context, url, null);
    }

    public void jumpTBURI(Context context, String url, HashMap<String, String> additionalParam) {
        f param = new f(url);
        JumpCallback<f> callback = new JumpCallback<f>() {
            @Override
            public void open(Context context, f paramDetail) throws TBAppLinkException {
                com.taobao.applink.b.a().c(context, paramDetail);
            }
        };
        jump(param, additionalParam, context, callback);
    }

}
