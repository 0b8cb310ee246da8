// Stand-in for the mobpack ad plugin loader: the ad plugin is never loaded, so proxies have nothing to call.
package com.mobpack.internal;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/** Reflection helpers for calling into plugin objects; every failure is logged and answers null. */
public class n {
    private static final String TAG = "mobpack";

    /** Calls the public method of that name and argument count on obj. */
    public static Object a(Object obj, String methodName, Object[] args) {
        if (obj == null) {
            return null;
        }
        for (Method m : obj.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(obj, args);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    Log.e(TAG, "call " + methodName + " failed", e);
                    return null;
                }
            }
        }
        return null;
    }

    /** Calls obj.methodName(types) with args. */
    public static Object a(Object obj, String methodName, Class<?>[] types, Object[] args) {
        if (obj == null) {
            return null;
        }
        try {
            Method m = obj.getClass().getMethod(methodName, types);
            return m.invoke(obj, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.e(TAG, "call " + methodName + " failed", e);
            return null;
        }
    }

    /** Creates an instance of className from the plugin's class loader. */
    public static Object a(String className, ClassLoader loader, Class<?>[] types, Object[] args) {
        if (loader == null || className == null || className.isEmpty()) {
            return null;
        }
        try {
            Constructor<?> c = Class.forName(className, true, loader).getConstructor(types);
            return c.newInstance(args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.e(TAG, "create " + className + " failed", e);
            return null;
        }
    }

    /** Calls methodName(types) of className, loaded from the plugin's class loader, on obj. */
    public static Object a(String className, Object obj, ClassLoader loader, String methodName, Class<?>[] types, Object[] args) {
        if (loader == null || obj == null || className == null || className.isEmpty()) {
            return null;
        }
        try {
            Method m = Class.forName(className, true, loader).getMethod(methodName, types);
            return m.invoke(obj, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.e(TAG, "call " + methodName + " failed", e);
            return null;
        }
    }
}
