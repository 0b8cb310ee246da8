/*
 * Lazily created singleton that hands a purchase trace to the application object and logs the
 * value.
 */
package com.velberia.util;

import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.bean.IPayTrace;

public class PayTraceEditor {
    public static final String KEY = "payTrace";
    private static volatile PayTraceEditor sInstance;

    /**
     * Double-checked locking; the volatile field lets other threads see a fully built instance.
     */
    public static PayTraceEditor newInstance() {
        if (sInstance == null) {
            synchronized (PayTraceEditor.class) {
                if (sInstance == null) {
                    sInstance = new PayTraceEditor();
                }
            }
        }

        return sInstance;
    }

    public void addBuyTrace(IPayTrace payTrace) {
        // getPayTrace is called twice, once to store the value and once to log it.
        KApp.getApplication().addNewBuyPath(payTrace.getPayTrace());
        Log.e("PayTraceEditor", "add pay trace, value=" + payTrace.getPayTrace());
    }
}
