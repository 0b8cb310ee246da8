// Replacement for the X5 web view SDK over the system android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
