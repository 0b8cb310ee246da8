/*
 * Sends analytics events to StatAgent and, for parameterised events, also to the debug event
 * display and to Umeng's MobclickAgent. Each call is wrapped in a try/catch that prints the stack
 * trace, so a failing analytics backend never throws to the caller. A separate helper plays a
 * voice clip, preferring a cached copy in the voice directory over the network url.
 */
package com.velberia.util;

import com.velberia.Application.KApp;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.StatAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计管理类 提供所有的事件的触发
 * 
 */
public class KsoStatic {

    public static void onEvent(EventParcel parcel) {
        if (parcel == null) {
            return;
        }
        
        try {
            // This writes "role" into the parcel's own parameter map, so both StatAgent and the
            // Umeng copy built below carry it.
            parcel.getParams().put("role", Utils.getV10IdentityString());
            StatAgent.onEvent(parcel);
            /**@add for debug模块*/
            DevHelpTool.addEventShow(
                    KApp.getApplication().getApplicationContext(), parcel.toString());

            /**@add 友盟统计*/
            Map<String, String> resultMap = new HashMap<String, String>(10);
            // Umeng takes only string values, so each parameter is converted with toString and
            // null values are dropped; for example {role:"x", count:3, tag:null} becomes
            // {role:"x", count:"3"}.
            for (String key : parcel.getParams().keySet()) {
                Object object = parcel.getParams().get(key);
                if (object != null) {
                    resultMap.put(key, object.toString());
                }
            }
            MobclickAgent.onEvent(KApp.getApplication().getApplicationContext(), parcel.getEventName(), resultMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSimpleEvent(String simpleEvent) {
        try {
            // Simple events go only to StatAgent and the debug display, never to Umeng.
            StatAgent.onSimpleEvent(simpleEvent);
            DevHelpTool.addEventShow(
                    KApp.getApplication().getApplicationContext(), simpleEvent);            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onCountEvent(String eventName) {
        
        try {
            StatAgent.onCountEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * 定制APP活跃用户统计
     */
    public static void customizeAppActive() {
        
        try {
            StatAgent.customizeAppActive();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Plays the voice at url through player, from the voice cache when a copy named md5 (or the
     * MD5 of the url) is there; mediaInterface and completionListener get the player's events.
     */
    public static void playVoiceWithUrl(final com.velberia.ciba.base.media.KMediaPlayer player, String url,
                                        com.velberia.ciba.base.media.KMediaPlayer.IMediaPlayerInterface mediaInterface, String from,
                                        android.media.MediaPlayer.OnCompletionListener completionListener, String md5) {
        if (player == null || android.text.TextUtils.isEmpty(url)) {
            return;
        }
        // A non-empty md5 argument names the cached file; otherwise the name is the MD5 of the
        // url.
        String name = android.text.TextUtils.isEmpty(md5) ? com.velberia.ciba.base.utils.MD5Calculator.calculateMD5(url) : md5;
        java.io.File cached = new java.io.File(com.velberia.ciba.base.utils.Const.VOICE_DIRECTORY + name);
        try {
            // Reset clears the previous source, and the listeners are set before prepareAsync so
            // that none of the new playback's events are missed.
            player.reset();
            player.setMediaPlayerInterface(mediaInterface);
            player.setOnCompletionListener(completionListener);
            player.setDataSource(cached.exists() ? cached.getAbsolutePath() : url);
            // prepareAsync returns before the media is ready, so playback starts from the prepared
            // callback.
            player.setOnPreparedListener(mp -> mp.start());
            player.prepareAsync();
        } catch (Exception e) {
            // The from argument is used only in this log message.
            android.util.Log.e("KsoStatic", "play voice from " + from, e);
        }
    }
}
