/*
 * Holds a process-wide singleton, set up once by init. It keeps the application context, a
 * migration callback and a shared user bitmap.
 */
package com.velberia.ciba.base;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Application委托类
 */
public final class ApplicationDelegate {

    private static ApplicationDelegate instance;

    private IBaseModuleMigrationTempCallback migrationTempCallback;

    private Bitmap userbitmap=null;

    public Context context;

    private ApplicationDelegate(Context context, IBaseModuleMigrationTempCallback callback) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // retained.
        this.context = context.getApplicationContext();
        this.migrationTempCallback = callback;
    }

    /**
     * Locking on the class means only the first call creates the instance; later calls are ignored
     * even with a different callback.
     */
    public static void init(Context context, IBaseModuleMigrationTempCallback callback) {
        synchronized (ApplicationDelegate.class) {
            if (instance == null) {
                instance = new ApplicationDelegate(context, callback);
            }
        }
    }

    /**
     * Throws if init was never called, whereas getInstance returns null in that case.
     */
    public static Context getApplicationContext() {
        if (instance == null) {
            throw new RuntimeException("ApplicationDelegate init is not called");
        }
        return ApplicationDelegate.getInstance().context;
    }

    public static ApplicationDelegate getInstance() {
        return instance;
    }

    /**
     * Throws if init was given a null callback.
     */
    public IBaseModuleMigrationTempCallback getMigrationTempCallback() {
        if (migrationTempCallback == null) {
            throw new NullPointerException("必须指定IBaseModuleMigrationTempCallback的实现类作为BaseModule的边界");
        }
        return migrationTempCallback;
    }

    public Bitmap getUserbitmap() {
        return userbitmap;
    }

    public void setUserbitmap(Bitmap userbitmap) {
        this.userbitmap = userbitmap;
    }
}
