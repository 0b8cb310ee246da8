/*
 * Runs a Runnable once on an RxJava scheduler picked by the method: io, computation, a new thread
 * or the Android main thread, optionally after a delay in milliseconds. Every variant goes through
 * createThreadObservable. Only the io variants return the Disposable, and disposing it before the
 * delay has passed stops the run.
 */
package com.velberia.util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 统一所有的子线程处理
 */
public class PowerThreadPool {
    public static Disposable ioThread(Runnable runnable) {
        return ioThreadDelay(runnable, 0);
    }

    public static Disposable ioThreadDelay(Runnable runnable, long delay) {
        return createThreadObservable(runnable, Schedulers.io(), delay);
    }

    public static void computationThread(Runnable runnable) {
        computationThreadDelay(runnable, 0);
    }

    public static void computationThreadDelay(Runnable runnable, long delay) {
        createThreadObservable(runnable, Schedulers.computation(), delay);
    }

    public static void newThread(Runnable runnable) {
        newThreadDelay(runnable, 0);
    }

    public static void newThreadDelay(Runnable runnable, long delay) {
        createThreadObservable(runnable, Schedulers.newThread(), delay);
    }

    public static void mainThread(Runnable runnable) {
        mainThreadDelay(runnable, 0);
    }

    public static void mainThreadDelay(Runnable runnable, long delay) {
        createThreadObservable(runnable, AndroidSchedulers.mainThread(), delay);
    }

    private static Disposable createThreadObservable(final Runnable runnable, Scheduler scheduler, long delay) {
        // The runnable runs inside subscribe, so it runs on the thread given to subscribeOn; the
        // emitter never signals completion.
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                runnable.run();
            }
        })
                .subscribeOn(scheduler)
                .delaySubscription(delay, TimeUnit.MILLISECONDS)
                .subscribe();
    }
}
