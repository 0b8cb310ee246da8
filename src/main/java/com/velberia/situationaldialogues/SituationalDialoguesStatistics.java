/*
 * Sends situational dialogue events to real-time statistics as key-sorted maps whose type field is
 * always situational_dialogues and whose times field is always 1. The shorter overloads pass a
 * null status and position -1, and both values mean that field is left out.
 */
package com.velberia.situationaldialogues;

import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.util.RealTimeStatistics;

import java.util.TreeMap;

public class SituationalDialoguesStatistics {

    private static final String SITUATIONAL_DIALOGUES = "situational_dialogues";

    /**
     * 发送情景对话实时统计，item_type 为 situational_dialogues_ 加上 type
     *
     * @param type
     * @param contentId
     */
    public static void sendRealTimeEventForDialogues(String type, String contentId) {
        sendRealTimeEventForDialogues(type, contentId, null);
    }

    public static void sendRealTimeEventForDialogues(String type, String contentId, String status) {
        sendRealTimeEventForDialogues(type, contentId, status, -1);
    }

    /**
     * Example: type "start", contentId "42", a null status and position 3 send item_type
     * situational_dialogues_start and position 3, with no status key.
     */
    public static void sendRealTimeEventForDialogues(String type, String contentId, String status, int position) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("type", SITUATIONAL_DIALOGUES);
        map.put("item_type", SITUATIONAL_DIALOGUES + "_" + type);
        map.put("content_id", contentId);
        map.put("times", "1");
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        if (position != -1) {
            map.put("position", position + "");
        }
        RealTimeStatistics.sendData(KApp.getApplication(), map);

    }



    /**
     * 发送情景对话实时统计，item_type 原样传入
     * @param itemType
     * @param contentId
     * @param status
     */
    public static void sendRealTimeEventForDialoguesShort(String itemType, String contentId, String status) {
        // Unlike the overloads above, this method sends itemType exactly as given, without the
        // prefix, and never adds a position.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("type", SITUATIONAL_DIALOGUES);
        map.put("item_type", itemType);
        map.put("content_id", contentId);
        map.put("times", "1");
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }

        RealTimeStatistics.sendData(KApp.getApplication(), map);
    }
}
