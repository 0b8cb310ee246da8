package com.velberia.support.stat.intercept;

/**
 * Holds the app's optional observer of the SDK (told the number of stored events).
 */
public class InterceptionHolder {

    /**
     * Told how many events are stored and waiting to be sent.
     */
    public interface Interception {
        void totalEventCount(long count);
    }

    private static final InterceptionHolder INSTANCE = new InterceptionHolder();
    /**
     * The field is volatile so a setter on one thread is seen by the SDK's thread; null means no
     * observer.
     */
    private volatile Interception mInterception;

    public static InterceptionHolder getInstance() {
        return INSTANCE;
    }

    public Interception getInterception() {
        return mInterception;
    }

    public void setInterception(Interception interception) {
        mInterception = interception;
    }
}
