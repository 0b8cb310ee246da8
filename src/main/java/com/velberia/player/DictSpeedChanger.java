package com.velberia.player;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;

/**
 * The playback speed of dictionary pronunciations (1.0 normal, 0.7 slow), kept in preferences.
 */
public class DictSpeedChanger {

    private static final String KEY_DICT_SPEED = "dict_speak_speed";
    private static volatile DictSpeedChanger sInstance;

    private float mSpeed;

    private DictSpeedChanger() {
        float speed = 1.0f;
        try {
            speed = Float.parseFloat(SharedPreferencesHelper.getStringValue(KApp.getApplication(), KEY_DICT_SPEED, "1.0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSpeed = speed;
    }

    public static DictSpeedChanger getInstance() {
        if (sInstance == null) {
            synchronized (DictSpeedChanger.class) {
                if (sInstance == null) {
                    sInstance = new DictSpeedChanger();
                }
            }
        }
        return sInstance;
    }

    public float getCurrentSpeed() {
        return mSpeed;
    }

    public void updateSpeed(float speed) {
        mSpeed = speed;
        SharedPreferencesHelper.setString(KApp.getApplication(), KEY_DICT_SPEED, String.valueOf(speed));
    }
}
