/*
 * Holds a production and a test endpoint address and a fixed pool of ten threads, alongside a
 * static sendData entry point taking a context and a map of string fields.
 */
package com.velberia.util;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RealTimeStatistics {

    private static final String STATISTIC_URL = "https://stats.example/ad.php";
    private static final String STATISTIC_URL_TEST = "https://stats-test.example/ad.php";
    private static ExecutorService cachedThreadPool = Executors.newFixedThreadPool(10);

    public static void sendData(Context context, Map<String, String> treeMap) {
    }

}
