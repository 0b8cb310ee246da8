// Replacement for the AndroidVideoCache proxy: media urls are downloaded into a cache file in the background; once complete, getProxyUrl answers the local file.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpProxyCacheServer {
    private static final String TAG = "HttpProxyCacheServer";
    private static final String TEMP_POSTFIX = ".download";

    private final File cacheRoot;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> downloading = new HashSet<>();

    /**
     * No cache size limit or eviction here; the library's default server trims its cache to 512
     * MB.
     */
    public HttpProxyCacheServer(Context context) {
        cacheRoot = StorageUtils.getIndividualCacheDirectory(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * The local file's uri once the url is fully cached; otherwise the url itself (played from the
     * network) while the cache file is filled in the background.
     */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        // An uncached url comes back unchanged and plays from the network while a separate
        // download fills the cache; the library instead answers a local proxy url that caches what
        // the player reads.
        startCaching(url);
        return url;
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
        if (cacheListener == null || url == null) {
            return;
        }
        synchronized (listeners) {
            List<CacheListener> list = listeners.get(url);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(url, list);
            }
            if (!list.contains(cacheListener)) {
                list.add(cacheListener);
            }
        }
        File file = cacheFile(url);
        if (file.exists()) {
            notifyListeners(file, url, 100);
        }
    }

    /** Whether the url's cache file is complete. */
    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public void unregisterCacheListener(CacheListener cacheListener, String url) {
        synchronized (listeners) {
            List<CacheListener> list = listeners.get(url);
            if (list != null) {
                list.remove(cacheListener);
            }
        }
    }

    private void startCaching(final String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        synchronized (downloading) {
            if (!downloading.add(url)) {
                return;
            }
        }
        executor.execute(() -> {
            try {
                download(url);
            } catch (IOException e) {
                Log.w(TAG, "caching failed for " + url, e);
            } finally {
                synchronized (downloading) {
                    downloading.remove(url);
                }
            }
        });
    }

    private void download(String url) throws IOException {
        File target = cacheFile(url);
        File temp = new File(target.getPath() + TEMP_POSTFIX);
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("response code " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            notifyListeners(temp, url, percent);
                        }
                    }
                }
            }
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot rename " + temp);
        }
        notifyListeners(target, url, 100);
    }

    private void notifyListeners(final File file, final String url, final int percents) {
        final List<CacheListener> list;
        synchronized (listeners) {
            List<CacheListener> registered = listeners.get(url);
            if (registered == null || registered.isEmpty()) {
                return;
            }
            list = new ArrayList<>(registered);
        }
        mainHandler.post(() -> {
            for (CacheListener listener : list) {
                listener.onCacheAvailable(file, url, percents);
            }
        });
    }

    /** Named by the MD5 of the url plus the url's file extension (up to 4 characters). */
    private File cacheFile(String url) {
        return new File(cacheRoot, fileName(url));
    }

    private static String fileName(String url) {
        String ext = "";
        String path = Uri.parse(url).getPath();
        if (path != null) {
            int dot = path.lastIndexOf('.');
            int slash = path.lastIndexOf('/');
            if (dot > slash && path.length() - dot - 1 <= 4 && path.length() - dot - 1 > 0) {
                ext = path.substring(dot);
            }
        }
        return md5(url) + ext;
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
