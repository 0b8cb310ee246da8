/*
 * Process-wide singleton created once through init. It holds the application context, a migration
 * callback and the short-video module's shared video lists, mute flag and playback-speed state.
 * The network helpers forward to the base module's callback from ApplicationDelegate and fall back
 * to empty or -1 results when that callback is absent. Speed cycling keeps an index into a
 * four-value array and mirrors the chosen value into two observable floats for binding.
 */
package com.velberia.douci;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.douci.video.TikTokListVideoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 抖词的全局数据
 */
public class TikAppDelegate {

    private static TikAppDelegate instance;
    private Context applicationContext;
    private ITikModuleMigrationTempCallback migrationTempCallback;

    private TikAppDelegate(Context applicationContext, ITikModuleMigrationTempCallback migrationTempCallback) {
        // Keeps only the application-level context, so the long-lived singleton does not hold a
        // shorter-lived component's context.
        this.applicationContext = applicationContext.getApplicationContext();
        this.migrationTempCallback = migrationTempCallback;
    }

    public static void init(Context applicationContext, ITikModuleMigrationTempCallback migrationTempCallback) {
        // Locking makes concurrent first calls create a single instance; later calls are ignored,
        // including the callback they pass.
        synchronized (TikAppDelegate.class) {
            if (instance == null) {
                instance = new TikAppDelegate(applicationContext, migrationTempCallback);
            }
        }
    }

    public ITikModuleMigrationTempCallback getMigrationTempCallback() {
        return migrationTempCallback;
    }

    /**
     * Unlike getInstance, which returns null before init, this method throws, so a missing init
     * call fails loudly.
     */
    public static Context getApplicationContext() {
        if (instance == null) {
            throw new RuntimeException("TikAppDelegate init is not called");
        }
        return getInstance().applicationContext;
    }

    public static TikAppDelegate getInstance() {
        return instance;
    }


    /**
     * Returns a fresh LinkedHashMap that keeps the base module's parameter order, or an empty map
     * when no base callback is registered.
     */
    public LinkedHashMap<String, String> getCommonParams(Context instance) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        IBaseModuleMigrationTempCallback baseModuleMigrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if(baseModuleMigrationTempCallback != null){
            params.putAll(baseModuleMigrationTempCallback.getCommonParams());
        }
        return params;
    }


    /**
     * Returns an empty string instead of a signature when no base callback is registered.
     */
    public String getSignatureWithPath(Map<String, String> params, String baseUrl, String apiPath) {
        IBaseModuleMigrationTempCallback baseModuleMigrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if(baseModuleMigrationTempCallback != null){
            return baseModuleMigrationTempCallback.getSignatureWithPath(params, baseUrl, apiPath);
        }
        return "";
    }


    /**
     * Returns -1 when no base callback is registered.
     */
    public int getV10Identity(){
        IBaseModuleMigrationTempCallback baseModuleMigrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if(baseModuleMigrationTempCallback != null){
            return baseModuleMigrationTempCallback.getV10Identity();
        }
        return -1;
    }

    public String getUID(){
        IBaseModuleMigrationTempCallback baseModuleMigrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if(baseModuleMigrationTempCallback != null){
            return baseModuleMigrationTempCallback.getUid();
        }
        return "";
    }


    //<editor-fold desc="抖词常用字典数据">
    public HashMap<Integer, ArrayList<TikTokListVideoData>> likeVideoMap = new HashMap<>();
    public HashMap<Integer, ArrayList<TikTokListVideoData>> videoMap = new HashMap<>();

    public final List<TikTokListVideoData> tickWordFollowList = new ArrayList<>();

    /**
     * Index 1 points at the 1x entry, so after a reset the next getNextTikWordSpeed call yields
     * 1.5.
     */
    public void resetSpeed(){
        tikWordSpeed.set(1);
        tikWordSpeedStr.set(1);
        tikWordSpeedPoint = 1;
    }

    final
    public List<TikTokListVideoData> tickSearchVideoList = new ArrayList<>();

    public ObservableBoolean isTikWordMute = new ObservableBoolean(false);

    public ObservableFloat tikWordSpeed = new ObservableFloat(1);

    public static int tiktokWatchCount = 0;

    private float[] tikWordSpeedStrArray = {0.8f, 1, 1.5f, 2};

    public ObservableFloat tikWordSpeedStr = new ObservableFloat(1);

    /**
     * Advances the index before reading it. From index 1 the calls give 1.5 at 2, 2 at 3, then 0.8
     * at 4 (4 % 4 = 0, and the index resets to 0), then 1 at 1, which repeats the cycle.
     */
    public float getNextTikWordSpeed(){

        tikWordSpeedPoint ++;
        float currSpeed = tikWordSpeedArray[tikWordSpeedPoint % tikWordSpeedArray.length];
        tikWordSpeed.set(currSpeed);
        // Reads the parallel array with the same index, so both observables change together on
        // every step.
        tikWordSpeedStr.set(tikWordSpeedStrArray[tikWordSpeedPoint % tikWordSpeedArray.length]);

        if(tikWordSpeedPoint == tikWordSpeedArray.length){
            tikWordSpeedPoint = 0;
        }
        return currSpeed;
    }

    /**
     * Field initializers run at construction, so this array is set before any speed call even
     * though it is declared after the method.
     */
    private float[] tikWordSpeedArray = {0.8f, 1, 1.5f, 2};

    private int tikWordSpeedPoint = 1;

    //</editor-fold>

}
