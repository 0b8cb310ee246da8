/*
 * Gives the loader its key as "appid=" plus the id from Crypto. Once loading completes, it sets
 * the application load state to true. Failures are ignored.
 */
package com.velberia;

import com.iflytek.result.IflyLoadCallback;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Crypto;

public class IflyLoadCallbackImpl  implements IflyLoadCallback {

    @Override
    public String getKey() {
        return "appid="+ Crypto.getiflytekAppId();
    }

    @Override
    public void onFailed(Exception exception) {
    }

    @Override
    public void onCompleted() {
        KApp. getApplication().setLoadState(true);
    }
}
