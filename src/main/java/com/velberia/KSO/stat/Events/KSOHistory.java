package com.velberia.KSO.stat.Events;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's use on one day: the day (midnight timestamp, ms) and the length of each session that
 * started on it (seconds).
 */
public class KSOHistory {

    private final long mUsageDate;
    /**
     * The getter returns this list itself, so callers fill it in place.
     */
    private final List<Long> mUsageDurationList = new ArrayList<Long>();

    public KSOHistory(long usageDate) {
        mUsageDate = usageDate;
    }

    public long getUsageDate() {
        return mUsageDate;
    }

    public List<Long> getUsageDurationList() {
        return mUsageDurationList;
    }

    /**
     * {"date": day in seconds, "durations": [seconds, ...]}, or null for a day without a finished
     * session.
     */
    public JSONObject getJsonObject() {
        if (mUsageDurationList.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject();
            // Kept in ms but sent in seconds: 1,700,000,000,000 becomes 1,700,000,000.
            object.put("date", mUsageDate / 1000);
            JSONArray durations = new JSONArray();
            for (Long duration : mUsageDurationList) {
                durations.put(duration);
            }
            object.put("durations", durations);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
