/*
 * Wraps the given Context so it can be passed anywhere a Context is expected. It also carries the
 * shared Dispatcher, a main-looper Handler, a string map of global params and an optional
 * completion listener.
 */
package com.velberia.dynamicconfiger.config;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class ConfigContext extends ContextWrapper {

    private Dispatcher dispatcher;

    private Handler handler;

    /**
     * Read by ConfigLoader both on the thread that builds it and on the IO executor in
     * updateLocalAnchor.
     */
    private HashMap<String, String> globalMap = new HashMap<>();

    private IOnCompleteExecuteListener onCompleteExecuteListener;

    public ConfigContext(Context base, Dispatcher dispatcher) {
        super(base);
        this.dispatcher = dispatcher;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Told by a module when it has finished with its payload (the privacy module passes type 2).
     */
    public void setOnCompleteExecuteListener(IOnCompleteExecuteListener listener) {
        this.onCompleteExecuteListener = listener;
    }

    public IOnCompleteExecuteListener getOnCompleteExecuteListener() {
        return onCompleteExecuteListener;
    }

    public Handler getHandler() {
        return handler;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * A null or empty key is dropped, a null value is stored, and a repeated key overwrites the
     * earlier value.
     */
    public void putGlobalParams(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        globalMap.put(key, value);
    }

    /**
     * Returns null for an empty key, an absent key, or a key stored with a null value.
     */
    public String getGlobalParams(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (!globalMap.containsKey(key)) {
            return null;
        }
        return globalMap.get(key);
    }

}
