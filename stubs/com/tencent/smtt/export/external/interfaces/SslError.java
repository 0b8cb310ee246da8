// Replacement for the X5 web view SDK over the system android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

/** The certificate error the system web view reported. */
public class SslError {
    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }
}
