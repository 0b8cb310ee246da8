/*
 * Sends a camp statistic event. It builds a key-sorted map from fixed keys, optional content and
 * source ids, and key|value extras, then passes the map to RealTimeStatistics.
 */
package com.velberia.millionplan.data;

import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.util.RealTimeStatistics;

import java.util.Map;
import java.util.TreeMap;

public class MillionChallengeStatisticsUtils {
    private final static String TYPE = "camp";

    /**
     * @param otherProperty extra properties, each written as "key|value"
     */
    public static void sendStat(String itemType, int pm_number, String from, String contentId, String... otherProperty) {
        Map<String, String> tracker = new TreeMap<>();
        tracker.put("type", TYPE);
        tracker.put("item_type", itemType);
        tracker.put("pm_number", pm_number + "");
        if (!TextUtils.isEmpty(contentId)) {
            tracker.put("content_id", contentId);
        }
        if (!TextUtils.isEmpty(from)) {
            tracker.put("from", from);
        }
        // Each extra is split on the pipe, which is escaped because split takes a regex.
        // position|4 adds position=4, and a|b|c keeps only a=b. An extra with no text after the
        // pipe is skipped. Extras can overwrite earlier keys.
        for (String other : otherProperty) {
            if (!other.isEmpty() && other.contains("|")) {
                String[] split = other.split("\\|");
                if (split.length > 1) {
                    tracker.put(split[0], split[1]);
                }
            }
        }
        RealTimeStatistics.sendData(KApp.getApplication(), tracker);
    }

}
