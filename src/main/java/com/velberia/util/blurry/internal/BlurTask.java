package com.velberia.util.blurry.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Blurs on a worker thread and hands the result to the callback on the main thread.
 */
public class BlurTask {

    public interface Callback {
        void done(Bitmap bitmap);
    }

    /**
     * Shared by all tasks; a cached pool starts a new thread when none is idle, so blurs can run
     * in parallel.
     */
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    private final Context context;
    private final Bitmap bitmap;
    private final BlurFactor factor;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BlurTask(Context context, Bitmap bitmap, BlurFactor factor, Callback callback) {
        // Keeps the application context, so a queued blur does not hold an activity alive until it
        // finishes.
        this.context = context.getApplicationContext();
        this.bitmap = bitmap;
        this.factor = factor;
        this.callback = callback;
    }

    public void execute() {
        THREAD_POOL.execute(() -> {
            final Bitmap blurred = Blur.of(context, bitmap, factor);
            if (callback != null) {
                // Posted to the main looper so the callback may touch views. The blur runs even
                // when no callback is set.
                handler.post(() -> callback.done(blurred));
            }
        });
    }
}
