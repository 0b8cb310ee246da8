// Replacement for the WMRouter runtime: the generated route tables register activities by path and Router starts them.
package com.sankuai.waimai.router.core;

/** What an interceptor answers: go on to the target, or stop here with a result code. */
public interface UriCallback {
    void onNext();

    void onComplete(int resultCode);
}
