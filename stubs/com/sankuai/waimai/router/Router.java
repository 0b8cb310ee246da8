// Replacement for the WMRouter runtime: the generated route tables register activities by path and Router starts them.
package com.sankuai.waimai.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.ServiceLoader;

import java.util.List;

public class Router {
    private static final String TAG = "Router";

    private static UriAnnotationHandler sHandler;

    private static synchronized UriAnnotationHandler handler() {
        if (sHandler == null) {
            UriAnnotationHandler handler = new UriAnnotationHandler();
            for (IUriAnnotationInit init : ServiceLoader.getAll(IUriAnnotationInit.class)) {
                init.init(handler);
            }
            sHandler = handler;
        }
        return sHandler;
    }

    public static void startUri(Context context, String uri) {
        startUri(new DefaultUriRequest(context, uri));
    }

    /** Finds the activity registered for the request's uri and starts it after its interceptors agree. */
    public static void startUri(final UriRequest request) {
        Uri uri = request.getUri();
        final UriAnnotationHandler.Route route = handler().find(uri.getScheme(), uri.getHost(), uri.getPath());
        // An unknown uri is only logged here, unlike WMRouter, which completes the request with
        // result code 404.
        if (route == null) {
            Log.w(TAG, "no route for " + uri);
            return;
        }
        runInterceptors(request, route, 0);
    }

    private static void runInterceptors(final UriRequest request, final UriAnnotationHandler.Route route, final int index) {
        List<UriInterceptor> interceptors = route.interceptors;
        if (index >= interceptors.size()) {
            startActivity(request, route);
            return;
        }
        interceptors.get(index).intercept(request, new UriCallback() {
            @Override
            public void onNext() {
                runInterceptors(request, route, index + 1);
            }

            @Override
            public void onComplete(int resultCode) {
                Log.i(TAG, "route " + request.getUri() + " stopped by interceptor, code " + resultCode);
            }
        });
    }

    private static void startActivity(UriRequest request, UriAnnotationHandler.Route route) {
        Context context = request.getContext();
        Intent intent = new Intent();
        intent.setClassName(context, route.className);
        intent.setData(request.getUri());
        intent.putExtras(request.getExtras());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "cannot start " + route.className, e);
        }
    }
}
