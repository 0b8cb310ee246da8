/*
 * Process-wide, in-memory static store that maps channel ids to color strings and holds one
 * current card color; a channel that was never put returns null.
 */
package com.velberia.lockscreen.utils;

import java.util.HashMap;
import java.util.Map;

public class LsShadowCache {

    private static Map<String,String> map = new HashMap<>();

    public static int currentCardColor;


    public static void putColor(String channel,String color){
        map.put(channel,color);
    }

    public static String getColor(String channelId){
        return map.get(channelId);
    }
}
