// Stand-in for the China Mobile one-tap sign-in SDK: reports that one-tap sign-in is not available.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    /** Result code for "the operator service is not available". */
    public static final String CODE_NOT_AVAILABLE = "200999";

    private static AuthnHelper sInstance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthnHelper();
        }
        return sInstance;
    }

    /** Answers (on the main thread) that no phone number can be fetched. */
    public void getPhoneInfo(String appId, String appKey, final TokenListener listener) {
        final JSONObject result = new JSONObject();
        try {
            result.put("resultCode", CODE_NOT_AVAILABLE);
            result.put("desc", "one-tap sign-in is not available");
        } catch (JSONException ignored) {
        }
        if (listener != null) {
            handler.post(() -> listener.onGetTokenComplete(result));
        }
    }

    /** Answers (on the main thread) that sign-in failed: no token is ever given. */
    public void loginAuth(String appId, String appKey, final TokenListener listener) {
        getPhoneInfo(appId, appKey, listener);
    }

    /** No operator is known: operatortype is "0". */
    public JSONObject getNetworkType(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put("operatortype", "0");
        } catch (JSONException ignored) {
        }
        return result;
    }
}
