/*
 * Runs a Runnable once on an RxJava scheduler (I/O, computation, a new thread or the Android main
 * thread), either at once or after a delay in milliseconds. Every public method passes a zero or
 * given delay to createThreadObservable. Only the I/O variants return the Disposable, so only
 * those callers can cancel a pending or running task.
 */
package com.velberia.ciba.base.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PowerThreadPool {

    public static Disposable ioThread(Runnable runnable) {
        return ioThreadDelay(runnable, 0);
    }

    public static Disposable ioThreadDelay(Runnable runnable, long timer) {
        return createThreadObservable(runnable, Schedulers.io(), timer);
    }

    public static void computationThread(Runnable runnable) {
        computationThreadDelay(runnable, 0);
    }

    public static void computationThreadDelay(Runnable runnable, long timer) {
        createThreadObservable(runnable, Schedulers.computation(), timer);
    }

    public static void newThread(Runnable runnable) {
        newThreadDelay(runnable, 0);
    }

    public static void newThreadDelay(Runnable runnable, long timer) {
        createThreadObservable(runnable, Schedulers.newThread(), timer);
    }

    public static void mainThread(Runnable runnable) {
        mainThreadDelay(runnable, 0);
    }

    public static void mainThreadDelay(Runnable runnable, long timer) {
        createThreadObservable(runnable, AndroidSchedulers.mainThread(), timer);
    }

    /**
     * @param runnable  任务体
     * @param scheduler 任务调度者（决定在什么线程执行）
     * @param timer     延迟时长，millisecond为单位
     */
    private static Disposable createThreadObservable(Runnable runnable, final Scheduler scheduler, long timer) {
        // delaySubscription waits timer milliseconds before subscribing, with a delay of 0 meaning
        // no wait, and subscribeOn then runs the create body, and so the Runnable, on the chosen
        // scheduler; subscribe() with no consumers just starts this chain.
        return Observable
                .create((ObservableOnSubscribe<Object>) e -> runnable.run())
                .subscribeOn(scheduler)
                .delaySubscription(timer, TimeUnit.MILLISECONDS)
                .subscribe();
    }
}
