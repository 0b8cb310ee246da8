package com.velberia.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from the network into image views: memory cache first, then the file cache,
 * then a download into the file cache. While loading (and on failure) the view shows the default
 * picture. A view reused for another URL before its picture arrived does not get the old one.
 * Pictures can be shown as circles or with rounded corners. {@link #init} must run first.
 */
public class ImageLoader {

    /** Told about download progress and about the loaded picture (null on failure). */
    public interface OnImageLoaderListener {
        void onFinishedImageLoader(ImageView imageView, Bitmap bitmap);

        void onProgressImageLoader(ImageView imageView, int current, int total);
    }

    /**
     * volatile, so an instance set by init on one thread is seen in full by others.
     */
    private static volatile ImageLoader sInstance;

    public final CacheConfig config;
    private final Context mContext;
    private final LruCache<String, Bitmap> mMemoryCache;
    private final FileCache mFileCache;
    /**
     * Four threads, shared by every load of this instance.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context, CacheConfig config) {
        mContext = context.getApplicationContext();
        this.config = config;
        // LruCache takes an int, so the limit is clamped between 1 MB and Integer.MAX_VALUE. For
        // example, 256 MB / 8 gives 33,554,432.
        int cacheBytes = (int) Math.max(1024 * 1024, Math.min(Integer.MAX_VALUE, config.getMemoryCachelimit()));
        mMemoryCache = new LruCache<String, Bitmap>(cacheBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes are counted in bytes, matching the byte limit above.
                return value.getByteCount();
            }
        };
        mFileCache = new FileCache(mContext, config.getFileCachePath(), config.getMemoryFileLimit());
    }

    public static void init(Context context, CacheConfig config) {
        synchronized (ImageLoader.class) {
            // Each call replaces the instance, with new caches and a new thread pool. A null
            // config uses the defaults.
            sInstance = new ImageLoader(context, config == null ? new CacheConfig() : config);
        }
    }

    public static ImageLoader getInstances() {
        if (sInstance == null) {
            throw new IllegalStateException("ImageLoader.init has not been called");
        }
        return sInstance;
    }

    public FileCache getFileCache() {
        return mFileCache;
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, config.getDefRequiredSize(), null, false, 0, config.getDefaultResId(), null);
    }

    /** @param circle whether the picture is cut to a circle */
    public void displayImage(String url, ImageView imageView, boolean circle) {
        displayImage(url, imageView, config.getDefRequiredSize(), null, circle, 0, config.getDefaultResId(), null);
    }

    /** @param radius corner radius in pixels when not a circle; 0 or less for square corners */
    public void displayImage(String url, ImageView imageView, boolean circle, int radius) {
        displayImage(url, imageView, config.getDefRequiredSize(), null, circle, radius, config.getDefaultResId(), null);
    }

    public void displayImage(String url, ImageView imageView, boolean circle, int radius, int defaultResId) {
        displayImage(url, imageView, config.getDefRequiredSize(), null, circle, radius, defaultResId, null);
    }

    public void displayImage(String url, ImageView imageView, OnImageLoaderListener listener) {
        displayImage(url, imageView, config.getDefRequiredSize(), listener, false, 0, config.getDefaultResId(), null);
    }

    public void displayImage(String url, ImageView imageView, OnImageLoaderListener listener, boolean circle, int radius) {
        displayImage(url, imageView, config.getDefRequiredSize(), listener, circle, radius, config.getDefaultResId(), null);
    }

    public void displayImage(String url, ImageView imageView, OnImageLoaderListener listener, boolean circle) {
        displayImage(url, imageView, config.getDefRequiredSize(), listener, circle, 0, config.getDefaultResId(), null);
    }

    /** Shows defaultBitmap (or else the default resource) while loading. */
    public void displayImage(String url, ImageView imageView, OnImageLoaderListener listener, int defaultResId, Bitmap defaultBitmap) {
        displayImage(url, imageView, config.getDefRequiredSize(), listener, false, 0, defaultResId, defaultBitmap);
    }

    public void displayImage(String url, ImageView imageView, OnImageLoaderListener listener, int defaultResId) {
        displayImage(url, imageView, config.getDefRequiredSize(), listener, false, 0, defaultResId, null);
    }

    /** Decodes the picture with the given sample size (1 full size, 2 half, ...). */
    public void displayImageSetRequiredSize(String url, ImageView imageView, int sampleSize) {
        // Passed as a negative size, which decode reads as inSampleSize. 4 becomes -4 and then
        // inSampleSize 4, and values below 1 become 1.
        displayImage(url, imageView, -Math.max(1, sampleSize), null, false, 0, config.getDefaultResId(), null);
    }

    /**
     * Shows the picture as the background of any view (the main page's ad background); a null or
     * failed picture leaves the background as it is.
     */
    public void displayImageOfMainAdmob(final String url, final View view, final OnImageLoaderListener listener, boolean circle) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        // The tag holds the URL, so a late result for an earlier URL is not applied.
        view.setTag(url);
        // Size 0 decodes at full size. These results go into the cache under the radius-0 key.
        load(url, 0, circle, 0, bitmap -> {
            if (bitmap != null && url.equals(view.getTag())) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(bitmap);
                } else {
                    view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                }
            }
            // The listener is only called for an ImageView. Other views get no callback.
            if (listener != null && view instanceof ImageView) {
                listener.onFinishedImageLoader((ImageView) view, bitmap);
            }
        }, null);
    }

    /**
     * @param requiredSize longest side to decode to; 0 uses the view's size, a negative value is
     *                     a sample size
     * @param defaultBitmap shown while loading instead of the default resource, when given
     */
    public void displayImage(final String url, final ImageView imageView, int requiredSize, final OnImageLoaderListener listener,
                             boolean circle, int radius, int defaultResId, Bitmap defaultBitmap) {
        if (imageView == null) {
            return;
        }
        // Set even for an empty URL, so a pending load for the previous URL no longer matches.
        imageView.setTag(url);
        // The key includes the shape, so one URL shown round and square is cached twice.
        String key = cacheKey(url, circle, radius);
        Bitmap cached = TextUtils.isEmpty(url) ? null : mMemoryCache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            if (listener != null) {
                listener.onFinishedImageLoader(imageView, cached);
            }
            return;
        }
        if (defaultBitmap != null) {
            imageView.setImageBitmap(defaultBitmap);
        } else if (defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFinishedImageLoader(imageView, null);
            }
            return;
        }
        // Width and height are 0 before layout, which also gives 0 and therefore a full-size
        // decode.
        int size = requiredSize != 0 ? requiredSize : Math.max(imageView.getWidth(), imageView.getHeight());
        load(url, size, circle, radius, bitmap -> {
            if (url.equals(imageView.getTag()) && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            if (listener != null) {
                // The listener is told even when the view has moved to another URL, and the bitmap
                // may be null.
                listener.onFinishedImageLoader(imageView, bitmap);
            }
        }, listener == null ? null : (current, total) -> listener.onProgressImageLoader(imageView, current, total));
    }

    /** The picture if it is in the memory or file cache, without downloading; null otherwise. */
    public Bitmap getCachedBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Only the square, radius-0 entry is looked up. A file hit is decoded at full size on the
        // calling thread and is not put in the memory cache.
        Bitmap bitmap = mMemoryCache.get(cacheKey(url, false, 0));
        if (bitmap == null) {
            File file = mFileCache.getFile(url);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        return bitmap;
    }

    public void clearCache() {
        mMemoryCache.evictAll();
        mFileCache.clear();
    }

    public void clearCacheOfUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        for (String key : mMemoryCache.snapshot().keySet()) {
            // The "|" suffix matches every shape of the URL: "c|u", "r0|u", "r8|u".
            if (key.endsWith("|" + url)) {
                mMemoryCache.remove(key);
            }
        }
        mFileCache.getFile(url).delete();
    }

    private interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    private interface ProgressCallback {
        void onProgress(int current, int total);
    }

    private static String cacheKey(String url, boolean circle, int radius) {
        // Circle ignores radius. Examples: circle gives "c|url", radius 8 gives "r8|url", and
        // radius -3 gives "r0|url".
        return (circle ? "c" : "r" + Math.max(0, radius)) + "|" + url;
    }

    private void load(final String url, final int size, final boolean circle, final int radius,
                      final BitmapCallback callback, final ProgressCallback progress) {
        mExecutor.execute(() -> {
            Bitmap bitmap = null;
            try {
                File file = mFileCache.getFile(url);
                // An existing file is used as it is and never downloaded again.
                if (!file.exists()) {
                    download(url, file, progress);
                    mFileCache.trim();
                }
                // Still missing after a non-2xx reply or a failed copy. The bitmap then stays
                // null.
                if (file.exists()) {
                    bitmap = decode(file, size);
                }
                if (bitmap != null) {
                    if (circle) {
                        bitmap = toCircle(bitmap);
                    } else if (radius > 0) {
                        bitmap = toRounded(bitmap, radius);
                    }
                    mMemoryCache.put(cacheKey(url, circle, radius), bitmap);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            // The callback always runs on the main thread, exactly once per load.
            mHandler.post(() -> callback.onBitmap(result));
        });
    }

    private void download(String url, File target, final ProgressCallback progress) throws Exception {
        // Anything not starting with "http" (which includes "https") is read as a local file path.
        if (!url.startsWith("http")) {
            File local = new File(url);
            if (local.exists()) {
                copy(new java.io.FileInputStream(local), target, -1, null);
            }
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        connection.setInstanceFollowRedirects(true);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                return;
            }
            // A content length of -1 (unknown) means no progress is reported.
            copy(connection.getInputStream(), target, connection.getContentLength(), progress);
        } finally {
            connection.disconnect();
        }
    }

    private void copy(InputStream in, File target, final int total, final ProgressCallback progress) throws Exception {
        // Written to ".tmp" first, so a half-finished download is never taken for a cached file.
        File tmp = new File(target.getPath() + ".tmp");
        try (InputStream input = in; OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int read;
            int current = 0;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                if (progress != null && total > 0) {
                    final int now = current;
                    // now is copied per chunk, so each post reports the count at its own 8 KB
                    // step.
                    mHandler.post(() -> progress.onProgress(now, total));
                }
            }
        }
        // If the rename fails, the download is dropped and the next load tries again.
        if (!tmp.renameTo(target)) {
            tmp.delete();
        }
    }

    private static Bitmap decode(File file, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (size < 0) {
            options.inSampleSize = -size;
        } else if (size > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int sample = 1;
            // Power-of-two sampling that keeps the long side at or above size. For example,
            // 4000x3000 with size 1000: 2000≥1000 gives 2, 1000≥1000 gives 4, 500<1000 stops, so
            // the decode is 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= size) {
                sample *= 2;
            }
            // Fresh options, so inJustDecodeBounds is off for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private static Bitmap toCircle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Centres the square on the shorter side. For example, 300x200 gives a 200 square shifted
        // 50 pixels left.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    private static Bitmap toRounded(Bitmap source, int radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }
}
