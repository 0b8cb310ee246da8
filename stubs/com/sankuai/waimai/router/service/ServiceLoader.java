// Replacement for the WMRouter runtime: the generated route tables register activities by path and Router starts them.
package com.sankuai.waimai.router.service;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementations registered per interface by the generated ServiceInit_* classes. Those are run
 * on first use through the generated com.sankuai.waimai.router.generated.ServiceLoaderInit.init().
 */
public class ServiceLoader {
    private static final String TAG = "ServiceLoader";
    private static final String LOADER_INIT = "com.sankuai.waimai.router.generated.ServiceLoaderInit";

    private static final Map<Class<?>, Map<String, Entry>> SERVICES = new LinkedHashMap<>();
    private static boolean sInitDone;

    private static class Entry {
        final Class<?> implClass;
        final boolean singleton;
        Object instance;

        Entry(Class<?> implClass, boolean singleton) {
            this.implClass = implClass;
            this.singleton = singleton;
        }
    }

    public static synchronized void put(Class<?> interfaceClass, String key, Class<?> implClass, boolean singleton) {
        Map<String, Entry> map = SERVICES.get(interfaceClass);
        if (map == null) {
            map = new LinkedHashMap<>();
            SERVICES.put(interfaceClass, map);
        }
        map.put(key, new Entry(implClass, singleton));
    }

    /** Creates (or, for singletons, reuses) one instance of every implementation of the interface. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> getAll(Class<T> interfaceClass) {
        lazyInit();
        List<T> list = new ArrayList<>();
        Map<String, Entry> map = SERVICES.get(interfaceClass);
        if (map == null) {
            return list;
        }
        for (Entry entry : map.values()) {
            try {
                Object obj = entry.instance;
                if (obj == null) {
                    obj = entry.implClass.getDeclaredConstructor().newInstance();
                    if (entry.singleton) {
                        entry.instance = obj;
                    }
                }
                list.add((T) obj);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "cannot create " + entry.implClass, e);
            }
        }
        return list;
    }

    private static void lazyInit() {
        if (sInitDone) {
            return;
        }
        sInitDone = true;
        try {
            Class.forName(LOADER_INIT).getMethod("init").invoke(null);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot run " + LOADER_INIT, e);
        }
    }
}
