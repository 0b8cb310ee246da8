/*
 * Thin wrappers that send Umeng analytics events with the application context. Keys that
 * Utils.isNull2 flags are skipped, and any exception from the SDK is printed rather than thrown to
 * the caller.
 */
package com.velberia.util;

import com.velberia.Application.KApp;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmenStatic {
    public static void onEventObject(String umenKey, Map<String, String> map) {
        // Events with a null or empty attribute map are dropped rather than sent as plain events.
        if (!Utils.isNull2(umenKey)  && null != map && map.size() > 0) {
            try { 
                MobclickAgent.onEvent(KApp.getApplication(), umenKey, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onEvent(String umenKey) {
        if (!Utils.isNull2(umenKey)) {
            try { 
                MobclickAgent.onEvent(KApp.getApplication(), umenKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
