/*
 * Builds the sorted parameter map for one course statistics event from fixed fields and optional
 * "key|value" extras. The two sendStat overloads differ only in whether the type field is the
 * fixed "course" or is supplied by the caller. The map is local to each call.
 */
package com.velberia.course;

import android.text.TextUtils;

import java.util.TreeMap;

/**
 * 上报课程计划统计信息的工具类
 */
@Deprecated
public class CoursePlanStatisticsUtils {

    private static final String TYPE = "course";

    /**
     * 上报单个统计参数的方法
     */
    public static void sendStat(String item_type, int pm_number, String from, String course_id, String... extras) {
        TreeMap<String, String> tSendMap = new TreeMap<>();
        tSendMap.put("type", TYPE);
        tSendMap.put("item_type", item_type);
        tSendMap.put("pm_number", pm_number + "");
        // Course id and source are left out of the map when they are null or empty.
        if (!TextUtils.isEmpty(course_id)) {
            tSendMap.put("course_id", course_id);
        }
        if (!TextUtils.isEmpty(from)) {
            tSendMap.put("from", from);
        }
        // Each extra is split on the pipe. "lesson|3" adds lesson=3, "a|b|c" adds a=b and drops c,
        // and "a|" splits into one part and is skipped. A key already present, such as type, is
        // overwritten.
        for (String extra : extras) {
            if (!extra.isEmpty() && extra.contains("|")) {
                String[] params = extra.split("\\|");
                if (params.length > 1) {
                    tSendMap.put(params[0], params[1]);
                }
            }
        }
    }

    /**
     * 上报单个统计参数的方法
     */
    public static void sendStat(String type, String item_type, int pm_number, String from, String course_id, String... extras) {
        TreeMap<String, String> tSendMap = new TreeMap<>();
        tSendMap.put("type", type);
        tSendMap.put("item_type", item_type);
        tSendMap.put("pm_number", pm_number + "");
        if (!TextUtils.isEmpty(course_id)) {
            tSendMap.put("course_id", course_id);
        }
        if (!TextUtils.isEmpty(from)) {
            tSendMap.put("from", from);
        }
        for (String extra : extras) {
            if (!extra.isEmpty() && extra.contains("|")) {
                String[] params = extra.split("\\|");
                if (params.length > 1) {
                    tSendMap.put(params[0], params[1]);
                }
            }
        }
    }
}
