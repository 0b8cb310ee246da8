package com.velberia.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * A task for {@link ThreadPool#go}: onBefore runs on the caller's thread, runInBackground on a
 * pool thread with the given param, and onResult on the main thread with its result.
 */
public abstract class Runtask<U, R> implements Runnable {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final U param;

    public Runtask(U param) {
        this.param = param;
    }

    public void onBefore() {
    }

    public abstract R runInBackground(U param);

    public void onResult(R result) {
    }

    @Override
    public final void run() {
        // Runs on whatever thread calls run(); with ThreadPool#go that is a pool thread.
        final R result = runInBackground(param);
        // onResult is posted, not called directly, so it always runs on the main looper, even when
        // run() itself is called there.
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }
}
