package com.velberia.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * LinkedHashMap keeps insertion order, so days stay oldest first only if inserted that way.
 */
public class UseInfoStatisticBean implements Serializable {

    /**
     * The last seven days (date -> usage counts of that day, or null), oldest first.
     */
    public LinkedHashMap<String, HashMap<String, Integer>> sevenDataMap = new LinkedHashMap<>();
    public int listenTotalTime;
    public int sayTotalTime;
    public int readTotalTimes;

}
