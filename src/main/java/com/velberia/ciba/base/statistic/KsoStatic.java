/*
 * Forwards analytics events to StatAgent and, for full event parcels, also to MobclickAgent. When
 * the app delegate supplies a migration callback, it also echoes events to a developer tool.
 * onEvent tags each parcel with a "role" parameter from getV10IdentityString before sending, so
 * both back ends see the same role. onEvent, onSimpleEvent, onCountEvent and customizeAppActive
 * catch and print any exception, so a failing report never reaches the caller.
 */
package com.velberia.ciba.base.statistic;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.StatAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class KsoStatic {

    public static void onEvent(EventParcel parcel){
        try {
            if(parcel != null) {
                // This changes the caller's parcel params in place. The role is an empty string
                // when no migration callback is registered.
                parcel.getParams().put("role", getV10IdentityString());

                StatAgent.onEvent(parcel);
                addEventShow(parcel.toString());
                //友盟上传
                Map<String, String> map = new HashMap<>(10);
                for (String key : parcel.getParams().keySet()) {
                    Object value = parcel.getParams().get(key);
                    if (value != null) {
                        map.put(key, value.toString());
                    }
                }
                MobclickAgent.onEvent(ApplicationDelegate.getApplicationContext(), parcel.getEventName(), map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns an empty string instead of null when the callback is absent, so the "role" param
     * above is always a non-null string.
     */
    public static String getV10IdentityString() {
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback == null) {
            return "";
        }
        return migrationTempCallback.getV10IdentityString();
    }




    /**
     * 添加事件显示到开发者工具
     * @param event
     */
    public static void addEventShow(String event){
        IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if(migrationTempCallback != null){
            migrationTempCallback.addEventShowToDevTool(event);
        }
    }

    public static void onSimpleEvent(String eventId) {
        try {
            StatAgent.onSimpleEvent(eventId);
            addEventShow(eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onSimpleEvent, count events are not echoed to the developer tool.
     */
    public static void onCountEvent(String eventId) {
        try {
            StatAgent.onCountEvent(eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void customizeAppActive() {
        try {
            StatAgent.customizeAppActive();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
