package com.velberia.support.stat.config;

import android.util.Base64;

import com.velberia.support.stat.StatConfig;
import com.velberia.support.stat.logic.model.DynamicParam;
import com.velberia.support.stat.utils.PreUtils;

import java.util.HashMap;

/**
 * Process-wide state of the statistics SDK: the config given to init and the dynamic parameters
 * read from the server.
 */
public class FrequentAgent {

    /**
     * This is null until the SDK is initialised; ApiManager checks it, and DBOpenHelper needs it
     * set before its first use.
     */
    public static volatile StatConfig mConf;
    /**
     * These stay null until dynamic parameters have been assigned.
     */
    public static volatile HashMap<String, DynamicParam.Event> mEvents;
    public static volatile DynamicParam.SendUrl mSendUrl;
    public static volatile DynamicParam.TransportControl mTransportControl;
    public static volatile DynamicParam.UploadConditions mUploadConditions;
    public static volatile boolean useDNSCache = false;

    /**
     * This is network-corrected time, not the raw local clock.
     */
    public static long regulateTime() {
        return TimePicker.getRegulateTime();
    }

    public static long getLastClearCacheTime() {
        return PreUtils.getLong("stat_last_clear_cache_time", 0L);
    }

    public static void setLastClearCacheTime(long time) {
        PreUtils.putLong("stat_last_clear_cache_time", time);
    }

    /**
     * The RSA public key (X.509) that encrypted attributes are sent under, as delivered with the
     * dynamic parameters; null when none has been received.
     */
    public static byte[] getRSAPubKey() {
        String key = PreUtils.getString("stat_rsa_pub_key", "");
        // An empty value and malformed Base64 both give null, so callers see a single no-key case.
        if (key.length() == 0) {
            return null;
        }
        try {
            return Base64.decode(key, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
