/*
 * Process-wide holder for the application context and the host's migration callback, both set once
 * by init. The other methods forward common request parameters, request signing and login to the
 * callback held by ApplicationDelegate. When that callback is absent they do nothing, return an
 * empty map or return "".
 */
package com.velberia.zhuanlan;

import android.content.Context;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class ZhuanlanAppDelegate {

    private Context applicationContext;
    private IZhuanlanModuleMigrationTempCallback migrationTempCallback;

    private ZhuanlanAppDelegate(Context context, IZhuanlanModuleMigrationTempCallback migrationTempCallback) {
        // Keeps the application context rather than the context passed in, so an Activity given
        // here is not held.
        this.applicationContext = context.getApplicationContext();
        this.migrationTempCallback = migrationTempCallback;
    }

    private static ZhuanlanAppDelegate instance;

    public static void init(Context applicationContext, IZhuanlanModuleMigrationTempCallback migrationTempCallback) {
        // Synchronizing on the class ensures only the first init call creates the instance; later
        // calls are ignored, along with their callback.
        synchronized (ZhuanlanAppDelegate.class) {
            if (instance == null) {
                instance = new ZhuanlanAppDelegate(applicationContext, migrationTempCallback);
            }
        }
    }

    public IZhuanlanModuleMigrationTempCallback getMigrationTempCallback() {
        return migrationTempCallback;
    }

    /**
     * Throws if init has not run, whereas getInstance alone returns null in that case.
     */
    public static Context getApplicationContext() {
        if (ZhuanlanAppDelegate.getInstance() == null) {
            throw new RuntimeException("TikAppDelegate init is not called");
        }
        return ZhuanlanAppDelegate.getInstance().applicationContext;
    }

    public static ZhuanlanAppDelegate getInstance() {
        return instance;
    }


    /**
     * Returns a new map on each call; LinkedHashMap keeps the host's parameters in the order
     * putAll adds them.
     */
    public LinkedHashMap<String, String> getCommonParams(Context context) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback != null) {
            map.putAll(migrationTempCallback.getCommonParams());
        }

        return map;
    }

    /**
     * Returns "" when ApplicationDelegate holds no callback.
     */
    public String getSignatureWithPath(Map<String, String> params, String url, String secret){
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback != null) {
            return migrationTempCallback.getSignatureWithPath(params, url, secret);
        }
        return "";
    }

    public void toLogin(Context context) {
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback != null) {
            migrationTempCallback.doLogin(context);
        }
    }
}
