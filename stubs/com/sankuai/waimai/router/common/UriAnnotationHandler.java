// Replacement for the WMRouter runtime: the generated route tables register activities by path and Router starts them.
package com.sankuai.waimai.router.common;

import android.text.TextUtils;

import com.sankuai.waimai.router.core.UriInterceptor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The route table: scheme, host and path to an activity class name and its interceptors. */
public class UriAnnotationHandler {
    public static class Route {
        public final String className;
        public final boolean exported;
        public final List<UriInterceptor> interceptors;

        Route(String className, boolean exported, List<UriInterceptor> interceptors) {
            this.className = className;
            this.exported = exported;
            this.interceptors = interceptors;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    public void register(String scheme, String host, String path, String className, boolean exported, UriInterceptor... interceptors) {
        routes.put(key(scheme, host, path), new Route(className, exported, Arrays.asList(interceptors)));
    }

    public Route find(String scheme, String host, String path) {
        return routes.get(key(scheme, host, path));
    }

    private static String key(String scheme, String host, String path) {
        String p = TextUtils.isEmpty(path) ? "/" : (path.startsWith("/") ? path : "/" + path);
        return (scheme == null ? "" : scheme) + "://" + (host == null ? "" : host) + p;
    }
}
