package com.velberia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in the "config" preferences file; {@link #readConfig} loads them and
 * {@link #writeConfig} saves them.
 */
public class Config {

    private static final String SP_NAME = "config";

    /**
     * These initial values are the defaults. readConfig passes each field's current value as the
     * fallback for a missing key.
     */
    public String IS_FIRST = Const.CONFIG_IS_FIRST;
    public String IS_SHOW_HELP = Const.CONFIG_IS_SHOW_HELP;
    public boolean IS_SHOWED_HELP = false;
    public boolean IS_HAVE_TTS = false;
    public String SETTING_USE_TTS = Const.CONFIG_SETTING_IS_USE_TTS;
    /**
     * One of Const's CONFIG_SETTING_VOICE_INPUT_ENGLISH "0", _CHINESE "1" or _WORD "2".
     */
    public String SETTING_VOICE_INPUT = Const.CONFIG_SETTING_VOICE_INPUT_ENGLISH;
    /**
     * Const's CONFIG_SETTING_IS_AUTO_CONNECTION "1", IS_WIFI_CONNECTION "2" or
     * IS_UNAUTO_CONNECTION "0".
     */
    public String SETTING_AUTO_CONNECTION = Const.CONFIG_SETTING_IS_AUTO_CONNECTION;
    public String DEFAULT_NEWWORD_BOOK_NAME = "";
    public String DEFAULT_NEWWORD_BOOK_ID = "0";
    public String DEFAULT_NEWWORD_PAGE_ID = "1";
    public String DEFAULT_TOP_LABEL = "1";
    public String NEWWORD_SYNC_USERNAME = "";
    public String NEWWORD_SYNC_PASSWORD = "";
    public String NEWWORD_AOTU_SAVE = "1";
    /**
     * Const.ORDER_DATA ("date") or ORDER_WORD ("word").
     */
    public String HISTORY_ORDER_MODE = Const.ORDER_DATA;
    public String NEWWORD_ORDER_MODE = Const.ORDER_DATA;
    public int NEW_APP_STATUS = 0;

    public void readConfig(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Keys equal the field names; renaming a key orphans the saved value.
        IS_FIRST = sp.getString("IS_FIRST", IS_FIRST);
        IS_SHOW_HELP = sp.getString("IS_SHOW_HELP", IS_SHOW_HELP);
        IS_SHOWED_HELP = sp.getBoolean("IS_SHOWED_HELP", IS_SHOWED_HELP);
        IS_HAVE_TTS = sp.getBoolean("IS_HAVE_TTS", IS_HAVE_TTS);
        SETTING_USE_TTS = sp.getString("SETTING_USE_TTS", SETTING_USE_TTS);
        SETTING_VOICE_INPUT = sp.getString("SETTING_VOICE_INPUT", SETTING_VOICE_INPUT);
        SETTING_AUTO_CONNECTION = sp.getString("SETTING_AUTO_CONNECTION", SETTING_AUTO_CONNECTION);
        DEFAULT_NEWWORD_BOOK_NAME = sp.getString("DEFAULT_NEWWORD_BOOK_NAME", DEFAULT_NEWWORD_BOOK_NAME);
        DEFAULT_NEWWORD_BOOK_ID = sp.getString("DEFAULT_NEWWORD_BOOK_ID", DEFAULT_NEWWORD_BOOK_ID);
        DEFAULT_NEWWORD_PAGE_ID = sp.getString("DEFAULT_NEWWORD_PAGE_ID", DEFAULT_NEWWORD_PAGE_ID);
        DEFAULT_TOP_LABEL = sp.getString("DEFAULT_TOP_LABEL", DEFAULT_TOP_LABEL);
        NEWWORD_SYNC_USERNAME = sp.getString("NEWWORD_SYNC_USERNAME", NEWWORD_SYNC_USERNAME);
        NEWWORD_SYNC_PASSWORD = sp.getString("NEWWORD_SYNC_PASSWORD", NEWWORD_SYNC_PASSWORD);
        NEWWORD_AOTU_SAVE = sp.getString("NEWWORD_AOTU_SAVE", NEWWORD_AOTU_SAVE);
        HISTORY_ORDER_MODE = sp.getString("HISTORY_ORDER_MODE", HISTORY_ORDER_MODE);
        NEWWORD_ORDER_MODE = sp.getString("NEWWORD_ORDER_MODE", NEWWORD_ORDER_MODE);
        NEW_APP_STATUS = sp.getInt("NEW_APP_STATUS", NEW_APP_STATUS);
    }

    /**
     * Reloads only the voice input setting; every other field keeps what it holds.
     */
    public void readVoiceInput(Context context) {
        SETTING_VOICE_INPUT = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString("SETTING_VOICE_INPUT", SETTING_VOICE_INPUT);
    }

    /**
     * Writes every field, so calling this without readConfig first overwrites stored values with
     * the defaults. apply() finishes the disk write in the background.
     */
    public void writeConfig(Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("IS_FIRST", IS_FIRST)
                .putString("IS_SHOW_HELP", IS_SHOW_HELP)
                .putBoolean("IS_SHOWED_HELP", IS_SHOWED_HELP)
                .putBoolean("IS_HAVE_TTS", IS_HAVE_TTS)
                .putString("SETTING_USE_TTS", SETTING_USE_TTS)
                .putString("SETTING_VOICE_INPUT", SETTING_VOICE_INPUT)
                .putString("SETTING_AUTO_CONNECTION", SETTING_AUTO_CONNECTION)
                .putString("DEFAULT_NEWWORD_BOOK_NAME", DEFAULT_NEWWORD_BOOK_NAME)
                .putString("DEFAULT_NEWWORD_BOOK_ID", DEFAULT_NEWWORD_BOOK_ID)
                .putString("DEFAULT_NEWWORD_PAGE_ID", DEFAULT_NEWWORD_PAGE_ID)
                .putString("DEFAULT_TOP_LABEL", DEFAULT_TOP_LABEL)
                .putString("NEWWORD_SYNC_USERNAME", NEWWORD_SYNC_USERNAME)
                .putString("NEWWORD_SYNC_PASSWORD", NEWWORD_SYNC_PASSWORD)
                .putString("NEWWORD_AOTU_SAVE", NEWWORD_AOTU_SAVE)
                .putString("HISTORY_ORDER_MODE", HISTORY_ORDER_MODE)
                .putString("NEWWORD_ORDER_MODE", NEWWORD_ORDER_MODE)
                .putInt("NEW_APP_STATUS", NEW_APP_STATUS)
                .apply();
    }
}
