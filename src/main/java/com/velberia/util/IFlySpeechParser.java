package com.velberia.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the results of the speech engine's dictation (iat) json.
 */
public class IFlySpeechParser {

    /**
     * The recognised text: the first candidate word of every slot of "ws", joined.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        // Invalid json gives "". A slot missing "cw" or "w" ends the loop, and the text gathered
        // so far is returned.
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
