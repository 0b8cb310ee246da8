/*
 * Keeps the raw JSON of each dynamic parameter section in preferences and rebuilds typed objects
 * from it on demand. Each section has a version getter that reads the version field of the saved
 * JSON, a setter taking the raw string, and a getter that parses the string again. These getters
 * return null when nothing is saved or parsing fails. DynamicParamParser compares these saved
 * versions with incoming ones and falls back to the getters when the versions match.
 */
package com.velberia.support.stat.logic.dynamic;

import com.velberia.support.stat.logic.model.DynamicParam;
import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.PreUtils;
import com.velberia.support.stat.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class DynamicStore {
    /**
     * Preference keys under which the raw sections are saved.
     */
    private static final String CONTENT_SEND_URL = "content_send_url";
    private static final String CONTENT_TRANSPORT_CONTROL = "content_transport_control";
    private static final String CONTENT_EVENTS = "content_events";
    private static final String CONTENT_DYNAMIC_URL = "content_dynamic_url";
    private static final String CONTENT_AB_TEST = "content_ab_test";

    /**
     * Returns 0 when nothing is saved, so a section arriving with version 0 or no version matches
     * an empty store and is not saved by the parser.
     */
    public static long getSendUrlVersion() {
        final String sup = PreUtils.getString(CONTENT_SEND_URL, "");
        return parseVersion(sup);
    }

    /**
     * Parses the saved JSON on every call; returns null if nothing is saved or parsing throws.
     */
    public static DynamicParam.SendUrl getSendUrlContent() {
        final String sup = PreUtils.getString(CONTENT_SEND_URL, "");
        if (Utils.isEmpty(sup)) {
            return null;
        }

        DynamicParam.SendUrl result = null;
        try {
            JSONObject jsonObject = new JSONObject(sup);
            result = (DynamicParam.SendUrl) JsonParser.parseObject(jsonObject, DynamicParam.SendUrl.class);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return result;
    }

    public static void setSendUrlContent(String content) {
        PreUtils.putString(CONTENT_SEND_URL, content);
    }

    public static long getUploadStrategyVersion() {
        final String str = PreUtils.getString(CONTENT_TRANSPORT_CONTROL, "");
        return parseVersion(str);
    }

    /**
     * The saved string is the whole uploadStrategy section and both parts are parsed from it; any
     * exception turns the whole result into null rather than returning half of it.
     */
    public static UploadStrategy getUploadStrategy() {
        final String str = PreUtils.getString(CONTENT_TRANSPORT_CONTROL, "");
        if (Utils.isEmpty(str)) {
            return null;
        }

        UploadStrategy uploadStrategy = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            uploadStrategy = new UploadStrategy();
            uploadStrategy.control = (DynamicParam.TransportControl) JsonParser.parseObject(jsonObject.optJSONObject("transportControl"), DynamicParam.TransportControl.class);
            uploadStrategy.conditions = (DynamicParam.UploadConditions)  JsonParser.parseObject(jsonObject.optJSONObject("uploadConditions"), DynamicParam.UploadConditions.class);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            return null;
        }
        return uploadStrategy;
    }

    public static void setUploadStrategy(String content) {
        PreUtils.putString(CONTENT_TRANSPORT_CONTROL, content);
    }

    public static long getEventsVersion() {
        final String sue = PreUtils.getString(CONTENT_EVENTS, "");
        return parseVersion(sue);
    }

    /**
     * Repeats the merge in DynamicParamParser.parseEvents, disabled names first and then real-time
     * names, so a rebuilt map matches one built from fresh data.
     */
    public static HashMap<String, DynamicParam.Event> getEventsContent() {
        final String sue = PreUtils.getString(CONTENT_EVENTS, "");
        if (Utils.isEmpty(sue)) {
            return null;
        }

        HashMap<String, DynamicParam.Event> retMap = null;
        try {
            JSONObject jsonObject = new JSONObject(sue);
            retMap = DynamicParamParser.parseEventArray(jsonObject.optJSONArray("data"));
            HashMap<String, DynamicParam.Event> disabledMap = DynamicParamParser.parseDisabledEvents(jsonObject.optJSONArray("disableEvents"));
            HashMap<String, DynamicParam.Event> realtimeMap = DynamicParamParser.parseTimelyEvents(jsonObject.optJSONArray("realTimeEvents"));
            Iterator<String> it = disabledMap.keySet().iterator();
            while (it.hasNext()) {
                String eveName = it.next();
                if (retMap.containsKey(eveName)) {
                    retMap.get(eveName).disable = true;
                } else {
                    retMap.put(eveName, disabledMap.get(eveName));
                }
            }

            it = realtimeMap.keySet().iterator();
            while (it.hasNext()) {
                String eveName = it.next();
                if (retMap.containsKey(eveName)) {
                    retMap.get(eveName).sendTimely = true;
                } else {
                    retMap.put(eveName, realtimeMap.get(eveName));
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            return null;
        }
        return retMap;
    }

    public static void setEventsContent(String content) {
        PreUtils.putString(CONTENT_EVENTS, content);
    }

    /**
     * Returns 0 for an empty string, for JSON without a version, and for text that is not valid
     * JSON; callers cannot tell these apart from a real version 0.
     */
    private static long parseVersion(final String sp) {
        if (Utils.isEmpty(sp)) {
            return 0;
        }

        long result = 0;
        try {
            final JSONObject jsonObject = new JSONObject(sp);
            result = jsonObject.optLong("version");
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Pairs the two parts of the upload strategy so that getUploadStrategy can return them
     * together.
     */
    public static class UploadStrategy {
        public DynamicParam.TransportControl control;
        public DynamicParam.UploadConditions conditions;
    }
}
