// Replacement for the WMRouter runtime: the generated route tables register activities by path and Router starts them.
package com.sankuai.waimai.router.core;

/** Runs before a route's activity is started and decides through the callback whether it is. */
public interface UriInterceptor {
    void intercept(UriRequest request, UriCallback callback);
}
