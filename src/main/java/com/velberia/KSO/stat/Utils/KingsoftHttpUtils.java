/*
 * Provides one lazily created, process-wide HTTP client for posting statistics payloads.
 * getInstance builds it on first use with a 2-second connect timeout, a 10-second read timeout,
 * and plain and TLS schemes on ports 80 and 443. A thread-safe connection manager backs it, so
 * several threads can post through the same instance. sentHttpPostRequest reports success only for
 * status 200 and always aborts the request afterwards.
 */
package com.velberia.KSO.stat.Utils;

import com.velberia.KSO.stat.KSOStat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class KingsoftHttpUtils {

    public static final String TAG = KSOStat.TAG;
    private static final int DEFAULT_CONN_TIMEOUT = 2000;
    private static final int DEFAULT_SO_TIMEOUT = 10000;
    public static final int OK_RESPONSE = 200;

    private static KingsoftHttpUtils mInstance = null;
    private HttpClient mHttpClient;

    private KingsoftHttpUtils() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, DEFAULT_CONN_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, DEFAULT_SO_TIMEOUT);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // The thread-safe manager pools connections, which is what lets the single shared client
        // be used concurrently.
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        mHttpClient = new DefaultHttpClient(cm, params);
    }

    public static KingsoftHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (KingsoftHttpUtils.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // create only one instance.
                if (mInstance == null) {
                    mInstance = new KingsoftHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns false instead of throwing for any non-200 status or exception, and logs the reason.
     * The entity is sent as given, so the caller sets its content type.
     */
    public boolean sentHttpPostRequest(final String url, final HttpEntity httpEntity) {
        HttpPost post = new HttpPost(url);

        try {
            post.setEntity(httpEntity);
            HttpResponse response = mHttpClient.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                LogUtil.e(TAG, "send http post failed, status code: " + statusCode);
                return false;
            } else {
                LogUtil.i(TAG, "send http post success");
                return true;
            }
        } catch (Exception e){
            LogUtil.e(TAG, "Get a send http post exception, message:: " + e.getMessage());
            return false;
        } finally {
            try {
                // Aborting in finally releases the connection back to the pool even though the
                // response body is never read here; if the abort itself fails, that is only
                // logged.
                post.abort();
            } catch (Exception e) {
                LogUtil.w(TAG,"close connection failed.", e);
            }
        }
    }
}
