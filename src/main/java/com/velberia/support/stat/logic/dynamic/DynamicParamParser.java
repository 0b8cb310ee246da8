/*
 * Reads the dynamic parameter JSON and installs its three sections, send URLs, upload strategy and
 * per-event settings, into static fields of FrequentAgent. Each section carries a version. When it
 * differs from the version of the copy saved by DynamicStore, the raw section is saved and
 * reparsed. Otherwise the saved copy only fills an in-memory field that is still empty. Event
 * settings come from an array of full event objects merged with plain name lists for disabled and
 * real-time events, and the list parsers are public so DynamicStore can rebuild events the same
 * way.
 */
package com.velberia.support.stat.logic.dynamic;

import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.logic.model.DynamicParam;
import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicParamParser {
    public static void parseParams(String paramStr) {
        if (Utils.isEmpty(paramStr)) {
            return;
        }

        // Sections are applied in order inside one try, so an exception in one skips those after
        // it while earlier ones stay applied; absent sections are simply skipped.
        try {
            final JSONObject jsonData = new JSONObject(paramStr);
            parseSendUrl(jsonData);
            parseUploadStrategy(jsonData);
            parseEvents(jsonData);
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage(), ex);
        }
    }

    private static void parseSendUrl(final JSONObject jsonData) {
        JSONObject sendUrlInfo = jsonData.optJSONObject("sendUrls");
        if (sendUrlInfo != null) {
            long newVersion = sendUrlInfo.optLong("version");
            long oldVersion = DynamicStore.getSendUrlVersion();
            LogUtil.d("parse sendUrl nv = {}, ov = {}", newVersion, oldVersion);
            // Any difference triggers replacement, so a lower version from the server also
            // overwrites the saved copy.
            if (newVersion != oldVersion) {
                DynamicStore.setSendUrlContent(sendUrlInfo.toString());
                FrequentAgent.mSendUrl = (DynamicParam.SendUrl) JsonParser.parseObject(sendUrlInfo, DynamicParam.SendUrl.class);
            } else {
                // Same version: what is in memory is kept, and the saved copy is read only to fill
                // an empty field.
                if (FrequentAgent.mSendUrl == null) {
                    FrequentAgent.mSendUrl = DynamicStore.getSendUrlContent();
                }
            }
        }
    }

    private static void parseUploadStrategy(final JSONObject jsonData) {
        JSONObject uploadStrategyInfo = jsonData.optJSONObject("uploadStrategy");
        if (uploadStrategyInfo != null) {
            // The saved copy is the whole uploadStrategy object, and both sub-objects are read
            // from it, so one version governs transport control and upload conditions together.
            long newVersion = uploadStrategyInfo.optLong("version");
            long oldVersion = DynamicStore.getUploadStrategyVersion();
            if (newVersion != oldVersion) {
                DynamicStore.setUploadStrategy(uploadStrategyInfo.toString());
                FrequentAgent.mTransportControl = (DynamicParam.TransportControl) JsonParser.parseObject(uploadStrategyInfo.optJSONObject("transportControl"), DynamicParam.TransportControl.class);
                FrequentAgent.mUploadConditions = (DynamicParam.UploadConditions) JsonParser.parseObject(uploadStrategyInfo.optJSONObject("uploadConditions"), DynamicParam.UploadConditions.class);
            } else {
                DynamicStore.UploadStrategy uploadStrategy = DynamicStore.getUploadStrategy();
                if (uploadStrategy != null) {
                    if (FrequentAgent.mTransportControl == null) {
                        FrequentAgent.mTransportControl = uploadStrategy.control;
                    }
                    if (FrequentAgent.mUploadConditions == null) {
                        FrequentAgent.mUploadConditions = uploadStrategy.conditions;
                    }
                }
            }
        }
    }

    private static void parseEvents(final JSONObject jsonData) {
        JSONObject eventsInfo = jsonData.optJSONObject("events");
        if (eventsInfo != null) {
            long newVersion = eventsInfo.optLong("version");
            long oldVersion = DynamicStore.getEventsVersion();
            LogUtil.d("parse events nv = {}, ov = {}", newVersion, oldVersion);
            if (newVersion != oldVersion) {
                DynamicStore.setEventsContent(eventsInfo.toString());
                HashMap<String, DynamicParam.Event> retMap = parseEventArray(eventsInfo.optJSONArray("data"));
                HashMap<String, DynamicParam.Event> disabledMap = parseDisabledEvents(eventsInfo.optJSONArray("disableEvents"));

                HashMap<String, DynamicParam.Event> realtimeMap = parseTimelyEvents(eventsInfo.optJSONArray("realTimeEvents"));

                // Disabled names flag an existing event or add a bare disabled entry; real-time
                // names are applied afterwards to the same map. Example: data holds a,
                // disableEvents is [a, b] and realTimeEvents is [b]. The result is that a is
                // disabled and b is one entry that is both disabled and timely, because the
                // real-time pass finds b already added.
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
                // The whole map is replaced rather than merged, so events dropped from the new
                // config lose their old settings.
                FrequentAgent.mEvents = retMap;
            } else {
                // Same version and nothing in memory: the map is rebuilt from the saved copy,
                // which gives null when nothing was saved.
                if (Utils.isEmpty(FrequentAgent.mEvents)) {
                    FrequentAgent.mEvents = DynamicStore.getEventsContent();
                }
            }
        }
    }

    /**
     * Turns a list of names into entries with only name and disable set. Empty names are skipped
     * and repeated names collapse into one entry. A null or empty array gives an empty map, never
     * null.
     */
    public static HashMap<String, DynamicParam.Event> parseDisabledEvents(JSONArray jsonArray) {
        HashMap<String, DynamicParam.Event> events = new HashMap<>();

        int size = jsonArray == null ? 0 : jsonArray.length();
        if (size != 0) {
            for (int i = 0; i < size; ++i) {
                String eventName = jsonArray.optString(i);
                if (!Utils.isEmpty(eventName)) {
                    DynamicParam.Event event = new DynamicParam.Event();
                    event.disable = true;
                    event.name = eventName;
                    events.put(eventName, event);
                }
            }
        }
        return events;
    }

    /**
     * Same shape as the disabled list, but sets sendTimely instead of disable.
     */
    public static HashMap<String, DynamicParam.Event> parseTimelyEvents(JSONArray jsonArray) {
        HashMap<String, DynamicParam.Event> events = new HashMap<>();

        int size = jsonArray == null ? 0 : jsonArray.length();
        if (size != 0) {
            for (int i = 0; i < size; ++i) {
                String eventName = jsonArray.optString(i);
                if (!Utils.isEmpty(eventName)) {
                    DynamicParam.Event event = new DynamicParam.Event();
                    event.name = eventName;
                    event.sendTimely = true;
                    events.put(eventName, event);
                }
            }
        }
        return events;
    }

    /**
     * Each element is mapped to an Event, and encryptAttrs is collected into a set, so repeated
     * attribute names collapse. Entries are keyed by name, so a later duplicate replaces an
     * earlier one. Elements that map to null are skipped.
     */
    public static HashMap<String, DynamicParam.Event> parseEventArray(JSONArray val) {
        DynamicParam.Event event;

        int size = val == null ? 0 : val.length();
        HashMap<String, DynamicParam.Event> events = new HashMap<>();

        for (int i = 0; i < size; ++i) {
            JSONObject jsonObject = val.optJSONObject(i);
            event = (DynamicParam.Event) JsonParser.parseObject(jsonObject, DynamicParam.Event.class);
            JSONArray eas = jsonObject.optJSONArray("encryptAttrs");
            if (eas != null && event != null) {
                int ees_size = eas.length();
                event.encryptAttrs = new HashSet<>();
                for (int j = 0; j < ees_size; ++j) {
                    event.encryptAttrs.add(eas.optString(j));
                }
            }
            if (event != null) {
                events.put(event.name, event);
            }
        }
        return events;
    }
}
