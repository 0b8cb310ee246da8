/*
 * Keeps one process-wide instance of this class, which holds an Android Context and a
 * ReadModuleMigrationTempCallback. It also forwards common-parameter and signature requests to the
 * callback held by ApplicationDelegate. init must run before getInstance returns anything but
 * null, and later init calls are ignored, so the first context and callback win. getCommonParams
 * and getSignatureWithPath look up ApplicationDelegate's callback on every call rather than using
 * the one stored here. They fall back to an empty map or an empty string when that callback is
 * absent.
 */
package com.velberia.read;

import android.content.Context;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReadModuleAppDelegate {

    /**
     * Set once by init and null until then, so getInstance callers must run after init.
     */
    private static ReadModuleAppDelegate instance;

    private final Context context;

    private ReadModuleMigrationTempCallback readModuleMigration;

    public Context getContext() {
        return context;
    }

    public ReadModuleMigrationTempCallback getReadModuleMigration() {
        return readModuleMigration;
    }

    private ReadModuleAppDelegate(Context context, ReadModuleMigrationTempCallback readModuleMigrationCallback) {
        this.context = context;
        this.readModuleMigration = readModuleMigrationCallback;
    }

    public static ReadModuleAppDelegate getInstance() {
        return instance;
    }

    /**
     * The class lock makes the null check and the assignment one step, so two racing callers
     * create a single instance and the second caller's arguments are dropped.
     */
    public static void init(Context context, ReadModuleMigrationTempCallback readModuleMigrationCallback) {
        synchronized (ReadModuleAppDelegate.class) {
            if (instance == null) {
                instance = new ReadModuleAppDelegate(context, readModuleMigrationCallback);
            }
        }
    }
    /**
     * Builds a new map on each call, so callers can change the result without touching the
     * callback's own map; putAll keeps the callback's insertion order.
     */
    public LinkedHashMap<String, String> getCommonParams() {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback != null) {
            LinkedHashMap<String, String> commonParams = migrationTempCallback.getCommonParams();

            result.putAll(commonParams);
        }
        return result;
    }
    /**
     * Returns its initial empty value when ApplicationDelegate has no callback registered;
     * otherwise the callback's result is passed through unchanged.
     */
    public String getSignatureWithPath(Map<String, String> params, String path, String jsonBody){
        String signatureWithPath = "";
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback != null) {
            signatureWithPath =  migrationTempCallback.getSignatureWithPath(params,path,jsonBody);
        }
        return signatureWithPath;
    }
}
