/*
 * Static helpers that each build one real-time event as a key-sorted map and pass it, with the
 * application context, to RealTimeStatistics.sendData. Each item_type joins the event's type with
 * the caller's key by an underscore.
 */
package com.velberia.situationaldialogues;

import com.velberia.Application.KApp;
import com.velberia.util.RealTimeStatistics;

import java.util.TreeMap;

public class NewSituationalDialoguesStatistics {
    public static final String SITUATIONAL_DIALOGUES = "new_situational_dialogues";

    public static void sendRealTimeEventForDialogues(String key, String dialoguesId, String partnerId) {
        TreeMap<String, String> realTimeStatMap = new TreeMap<>();
        realTimeStatMap.put("type", SITUATIONAL_DIALOGUES);
        // For key "start" this gives item_type "new_situational_dialogues_start"; the partner id
        // goes under role.
        realTimeStatMap.put("item_type", SITUATIONAL_DIALOGUES + "_" + key);
        realTimeStatMap.put("content_id", dialoguesId);
        realTimeStatMap.put("role", partnerId);
        RealTimeStatistics.sendData(KApp.getApplication(), realTimeStatMap);
    }

    public static void sendListenStat(String listenIten, String mDialogueId, String mCurrentCompleteState) {
        TreeMap<String, String> realTimeStatMap = new TreeMap<>();
        realTimeStatMap.put("type", "listen");
        realTimeStatMap.put("item_type", "listen" + "_" + listenIten);
        // The completion state is passed through unchanged under listen_type; for listenIten
        // "play", item_type becomes "listen_play".
        realTimeStatMap.put("listen_type", mCurrentCompleteState);
        realTimeStatMap.put("content_id", mDialogueId);
        RealTimeStatistics.sendData(KApp.getApplication(), realTimeStatMap);
    }

    public static void sendWhatNewStat(String listenIten, String mDailyWordsId) {
        TreeMap<String, String> realTimeStatMap = new TreeMap<>();
        realTimeStatMap.put("type", "what_new");
        realTimeStatMap.put("item_type", "what_new" + "_" + listenIten);
        // Only type, item_type and content_id are sent for this event.
        realTimeStatMap.put("content_id", mDailyWordsId);
        RealTimeStatistics.sendData(KApp.getApplication(), realTimeStatMap);
    }
}
