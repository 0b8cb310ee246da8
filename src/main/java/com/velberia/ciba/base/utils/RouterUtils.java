/*
 * Starts navigation to a router path from a context, sending a bundle as extras only when it holds
 * entries; the two-argument form passes no bundle.
 */
package com.velberia.ciba.base.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

public class RouterUtils {
    public static void route(@NonNull Context context, @NonNull String path) {
        route(context, path, null);
    }

    public static void route(@NonNull Context context, @NonNull String path, @Nullable Bundle bundle) {
        // An empty path is dropped silently, with no navigation.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A null or empty bundle takes the plain startUri call, so no request object is built.
        if (bundle == null || bundle.isEmpty()) {
            Router.startUri(context, path);
        } else {
            DefaultUriRequest request = new DefaultUriRequest(context, path);
            request.putExtras(bundle);
            Router.startUri(request);
        }
    }
}
