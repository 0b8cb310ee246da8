/*
 * Carries one statistics event (its type, name, parameters and send-at-once flag) from the caller
 * to the controller, and is built through the nested Builder. The Builder collects parameters in
 * its own HashMap and turns scalars and dates into strings before storing them. build() hands that
 * same map to the new parcel without copying it, so later eventParam calls on a reused Builder
 * also change parcels already built. available() is the check that a parcel has a non-empty name.
 */
package com.velberia.support.stat;

import com.velberia.support.stat.utils.DateUtil;
import com.velberia.support.stat.utils.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 仅仅作为构造Event的载体
 */
public class EventParcel {

    /**
     * The constructor, the only place that sets this field, always overwrites this initializer;
     * the Builder supplies its own GENERAL default.
     */
    private EventType mEventType = EventType.GENERAL;
    private String mEventName;
    /**
     * Values are Strings from the scalar and Date overloads, or a List of Maps from the list
     * overload.
     */
    private Map<String, Object> mParams;
    private boolean mSendTimely;//是否立刻发送

    public EventParcel(EventType eventType, String eventName, Map<String, Object> params, boolean timely) {
        mEventType = eventType;
        this.mEventName = eventName;
        this.mParams = params;
        this.mSendTimely = timely;
    }

    public String getEventName() {
        return mEventName;
    }

    public EventType getEventType() {
        return mEventType;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    /**
     * A parcel counts as usable only when its name is non-empty; the type and parameters are not
     * checked.
     */
    public boolean available() {
        return !Utils.isEmpty(mEventName);
    }

    public boolean getSendTimely() {
        return mSendTimely;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private EventType type = EventType.GENERAL;
        private String name;
        private HashMap<String, Object> params;
        private boolean sendTimely;

        /**
         * The map is created once per Builder and is shared with every parcel that Builder builds.
         */
        public Builder() {
            params = new HashMap<>();
        }

        public Builder eventName(String name) {
            this.name = name;
            return this;
        }

        public Builder eventType(EventType type) {
            this.type = type;
            return this;
        }

        /**
         * Every scalar overload funnels here, so a repeated key replaces the earlier value; for
         * example, eventParam("n", 3) stores the String "3".
         */
        public Builder eventParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder eventParam(String key, int value) {
            return eventParam(key, String.valueOf(value));
        }

        public Builder eventParam(String key, long value) {
            return eventParam(key, String.valueOf(value));
        }

        public Builder eventParam(String key, boolean value) {
            return eventParam(key, String.valueOf(value));
        }

        public Builder eventParam(String key, float value) {
            return eventParam(key, String.valueOf(value));
        }

        public Builder eventParam(String key, double value) {
            return eventParam(key, String.valueOf(value));
        }

        public Builder eventParam(String key, char value) {
            return eventParam(key, String.valueOf(value));
        }

        public Builder eventParam(String key, Date value) {
            // A null date is skipped rather than stored; any other date is formatted with
            // DateUtil's YMD_HH_MM_SS_SSS_Z pattern.
            if (value != null) {
                return eventParam(key, DateUtil.format(value, DateUtil.Format.YMD_HH_MM_SS_SSS_Z));
            }
            return this;
        }

        public Builder eventParams(Map<String, ? extends Object> map) {
            if (Utils.isEmpty(map)) {
                return this;
            }
            for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Only String, Integer, Long, Float, Double and Boolean values are copied, as
                // strings; other types such as Short, Character or collections are dropped without
                // notice.
                if (value instanceof String || value instanceof Integer || value instanceof Long || value instanceof Float || value instanceof Double || value instanceof Boolean) {
                    params.put(key, String.valueOf(value));
                } else if (value instanceof Date) {
                    // A Date in the map goes through the long overload and is stored as epoch
                    // millis, so new Date(1000) becomes "1000", unlike the formatted text from
                    // eventParam(key, Date).
                    eventParam(key, ((Date) value).getTime());
                }
            }
            return this;
        }

        public Builder sendTimely(boolean sendTimely) {
            this.sendTimely = sendTimely;
            return this;
        }

        public Builder eventParam(String key, List<Map<String, String>> value) {
            // The list is stored as is, not turned into a string, so the parameter map can hold
            // mixed value types.
            params.put(key, value);
            return this;
        }

        public EventParcel build() {
            return new EventParcel(type, name, params, sendTimely);
        }
    }

    @Override
    public String toString() {
        // The type is printed through getValue(), and a null parameter map prints as empty
        // brackets.
        return new StringBuilder(64).append("\n{\n")
                .append("evnetType = ").append(mEventType.getValue()).append("\n")
                .append("eventName = ").append(mEventName).append("\n")
                .append("eventParams = [").append(mParams == null ? "" : mParams.toString()).append("]")
                .append("\n}").toString();
    }
}
