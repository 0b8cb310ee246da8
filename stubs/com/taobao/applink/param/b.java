// Stand-in for the Taobao AppLink SDK: jumps into the Taobao app fail with TBAppLinkException (the app is not installed).
package com.taobao.applink.param;

import java.util.HashMap;
import java.util.Map;

/** Common jump parameters: the url to come back to and extra query parameters. */
public class b {
    protected String backUrl;
    protected final Map<String, String> extraParams = new HashMap<>();

    public void a(String backUrl) {
        this.backUrl = backUrl;
    }

    public void a(HashMap<String, String> params) {
        if (params != null) {
            extraParams.putAll(params);
        }
    }
}
