// Stand-in for the Weibo SDK: sign-in and share report that the app is not installed.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {
    /** Error code given to listeners: the Weibo app is not installed. */
    public static final int ERROR_APP_NOT_INSTALLED = -1;

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            @Override
            public void registerApp(Context ctx, AuthInfo authInfo) {
            }

            @Override
            public void authorize(WbAuthListener listener) {
                if (listener != null) {
                    listener.onError(new UiError(ERROR_APP_NOT_INSTALLED, "Weibo is not installed", null));
                }
            }

            @Override
            public void authorizeClient(WbAuthListener listener) {
                authorize(listener);
            }

            @Override
            public void authorizeCallback(int requestCode, int resultCode, Intent data) {
            }

            /** Nothing is shown; the share result would arrive through doResultIntent, and never does. */
            @Override
            public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
            }

            @Override
            public boolean isWBAppInstalled() {
                // Always false in this stub; the Weibo SDK checks whether the Weibo app is
                // installed.
                return false;
            }
        };
    }
}
