/*
 * Holds one analytics event in memory and converts its parameter map to and from JSON text for
 * storage. A record is built either from an EventParcel through wrapToEventParcel, or empty by a
 * DAO that reads a row. getJsonParam turns the parameter map into a JSONObject for writing, and
 * transOriginParams turns stored text back into a map through parseToList and parseToMap.
 * Parameter values are handled as Strings, lists of string maps, or string maps. compareTo orders
 * records by the "_event_index" parameter.
 */
package com.velberia.support.stat.logic.model;

import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.utils.AndroidUtils;
import com.velberia.support.stat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord implements Comparable<EventRecord> {

    /**
     * Row id in the DAO table; deleteList builds its "id in (...)" clause from this field.
     */
    public int mEventId;
    public EventType mEventType = EventType.GENERAL;
    public String mEventLogicId;
    public String mSessionId;
    public String mAppVersion;
    public long mEventTime;
    public String mEventName;
    /**
     * Number of same-day occurrences, raised by EventCountDao.addOrUpdate.
     */
    public int mEventCount;
    public Map<String, Object> mOriginParams;
    public boolean mSendTimely;

    //流程时每组id对应的事件时间
    @Deprecated
    public List<Long> mFlowTimes;

    /**
     * The app version is taken at construction from the configured context; when
     * FrequentAgent.mConf is not set, null is passed in place of a context. The map starts empty
     * so callers can put into it directly.
     */
    public EventRecord() {
        mAppVersion = AndroidUtils.getVersionName(FrequentAgent.mConf == null ? null : FrequentAgent.mConf.getContext());
        mOriginParams = new HashMap<>();
    }

    /**
     * Copies name, type and params from the parcel, then adds two fixed entries to the map object
     * returned by getParams, so that map must accept puts.
     */
    public static EventRecord wrapToEventParcel(EventParcel eventParcel) {

        EventRecord eventRecord = new EventRecord();
        eventRecord.mEventName = eventParcel.getEventName();
        eventRecord.mEventType = eventParcel.getEventType();
        eventRecord.mOriginParams = eventParcel.getParams();
        eventRecord.mOriginParams.put( "_sv", "1.5.0");
        eventRecord.mOriginParams.put( "_dw_p", "1.0");
        return eventRecord;
    }

    /**
     * Only String, List and Map values are written; any other value type is skipped. A put failure
     * on one entry is printed and the loop goes on with the next, so the result can be partial.
     * When Utils.isEmpty reports the map as empty, the result is an empty object.
     */
    public JSONObject getJsonParam() {
        JSONObject json = new JSONObject();
        if (!Utils.isEmpty(mOriginParams)) {
            for (Map.Entry<String, Object> entry : mOriginParams.entrySet()) {
                try {
                    Object obj = entry.getValue();
                    if(obj instanceof String){
                        json.put(entry.getKey(), obj);
                    }else if(obj instanceof List){
                        json.put(entry.getKey(), transJSONArray((List<Map<String, String>>)obj));
                    }else if(obj instanceof Map){
                        json.put(entry.getKey(), transJSONObject((Map<String, String>)obj));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    /**
     * Inverse of getJsonParam for stored text. Example: {"a":"x","b":[{"k":"v"}],"c":[]} gives a
     * mapped to "x", b to a list holding one map {k=v}, and c to the text "[]" because its parsed
     * list is empty. If the text fails to parse, the error is printed and an empty map is
     * returned.
     */
    public Map<String, Object> transOriginParams(String jsonStr) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        if (json != null) {
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object obj = json.opt(key);
                if (obj instanceof String) {
                    map.put(key, obj);
                } else if (obj instanceof JSONArray) {
                    List<Map<String, String>> list = parseToList((JSONArray) obj);
                    if (!Utils.isEmpty(list)) {
                        map.put(key, list);
                    }
                } else if (obj instanceof JSONObject) {
                    Map<String, String> subMap = parseToMap((JSONObject) obj);
                    if (!Utils.isEmpty(subMap)) {
                        map.put(key, subMap);
                    }
                }

                // Keys not stored above (other value types, or empty lists and maps) are kept as
                // their JSON text.
                if (!map.containsKey(key)) {
                    map.put(key, json.optString(key));
                }
            }
        }
        return map;
    }


    /**
     * Empty maps are dropped because transJSONObject returns null for them, so [{}, {k=v}] becomes
     * a one-element array.
     */
    private JSONArray transJSONArray(List<Map<String, String>> list) {
        JSONArray array = new JSONArray();
        if (!Utils.isEmpty(list)) {
            for (Map<String, String> map : list) {
                JSONObject json = transJSONObject(map);
                if(json != null){
                    array.put(json);
                }
            }
        }
        return array;
    }

    /**
     * Returns null, not an empty object, for an empty map; transJSONArray checks for that.
     */
    private JSONObject transJSONObject(Map<String, String> map){
        JSONObject json = null;
        if (!Utils.isEmpty(map)) {
            json = new JSONObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    /**
     * An element that is not a JSON object gives null from optJSONObject, which parseToMap turns
     * into an empty map, and empty maps are not added; so ["s", {}] yields an empty list.
     */
    private List<Map<String,String>> parseToList(JSONArray array){
        List<Map<String,String>> list = new ArrayList<Map<String, String>>();
        if(array != null && array.length() > 0){
            int size = array.length();
            for(int i = 0 ; i < size ; i++){
                Map<String,String> map = parseToMap(array.optJSONObject(i));
                if(!Utils.isEmpty(map)){
                    list.add(map);
                }
            }
        }
        return list;
    }

    /**
     * Every value is flattened to text by optString, so nested objects or numbers come back in
     * their string form.
     */
    private Map<String,String> parseToMap(JSONObject json){
        Map<String,String> map = new HashMap<String, String>();
        if(json != null){
            Iterator<String> it = json.keys();
            while(it.hasNext()){
                String key = it.next();
                map.put(key,json.optString(key));
            }
        }
        return map;
    }


    /**
     * Multi-line dump for logs; mEventType must be non-null because getValue is called on it.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("\n{\n")
                .append("evnetType = ").append(mEventType.getValue()).append("\n")
                .append("eventName = ").append(mEventName).append("\n")
                .append("eventTime = ").append(mEventTime).append("\n")
                .append("eventSession = ").append(mSessionId).append("\n")
                .append("eventId = ").append(mEventLogicId).append("\n")
                .append("eventSendTimely = ").append(mSendTimely).append("\n")
                .append("eventParams = ")
                .append("[").append(mOriginParams == null ? "" : mOriginParams.toString()).append("]").append("\n")
                .append("}");
        return sb.toString();
    }

    /**
     * Orders by the "_event_index" parameter, read as a long through its toString; a record
     * without the key counts as 0. Example: index "5" against a record lacking the key gives 5 >
     * 0, so the result is 1.
     */
    @Override
    public int compareTo(EventRecord r) {
        long index = 0l;
        long rhIndex = 0l;
        if (mOriginParams.containsKey("_event_index")) {
            index = Long.valueOf(mOriginParams.get("_event_index").toString());
        }

        if (r.mOriginParams.containsKey("_event_index")) {
            rhIndex = Long.valueOf(r.mOriginParams.get("_event_index").toString());
        }
        if (index > rhIndex) {
            return 1;
        } else if (index < rhIndex) {
            return -1;
        } else {
            return 0;
        }
    }
}
