/*
 * Stores walkman playback preferences as integers through SharedPreferencesHelper, with one key
 * per setting. The getters supply defaults when nothing is stored. Boolean switches are written as
 * 1 or 0 and read back as true only for 1. The object keeps no state of its own; every call goes
 * to storage under the constants below.
 */
package com.velberia.walkman.utils

import android.content.Context
import com.velberia.ciba.base.utils.SharedPreferencesHelper

object WalkmanSettings {
    private const val KEY_PLAY_MODE = "walkman_setting_play_mode"
    private const val KEY_WORD = "walkman_setting_word_spell"
    private const val KEY_PLAY_MEAN = "walkman_setting_play_mean"
    private const val KEY_PLAY_SENTENCE_CN = "walkman_setting_play_sentence_cn"
    private const val KEY_PLAY_WORD_MEAN = "walkman_setting_play_word_mean"
    private const val KEY_PLAY_TIMES = "walkman_setting_play_count"
    private const val KEY_PLAY_INTERVAL = "walkman_setting_play_interval"
    /**
     * This key is built by concatenation and is upper-case, unlike the keys above; changing its
     * text leaves any stored position unread.
     */
    private const val KEY_TIME_TERMINAL_POSITION = "WALKMAN_SETTING"+"_TIME_TERMINAL_POSITION"

    fun setPlayMode(context: Context, mode: Int) {
        SharedPreferencesHelper.saveInteger(context, KEY_PLAY_MODE, mode)
    }

    /**
     * Returns 0 when no mode has been saved.
     */
    fun getPlayMode(context: Context): Int =
        SharedPreferencesHelper.getInteger(context, KEY_PLAY_MODE, 0)

    fun setWordSpell(context: Context, spell: Boolean) {
        SharedPreferencesHelper.saveInteger(context, KEY_WORD, if (spell) 1 else 0)
    }

    /**
     * Any stored value other than 1 reads as false, and a missing key yields the default 1, so
     * spelling starts enabled; the other two switches behave the same way.
     */
    fun getWordSpell(context: Context): Boolean =
        SharedPreferencesHelper.getInteger(context, KEY_WORD, 1) == 1

    fun setPlayMean(context: Context, spell: Boolean) {
        SharedPreferencesHelper.saveInteger(context, KEY_PLAY_MEAN, if (spell) 1 else 0)
    }

    fun getPlayMean(context: Context): Boolean =
        SharedPreferencesHelper.getInteger(context, KEY_PLAY_MEAN, 1) == 1

    fun setPlaySentenceCn(context: Context, spell: Boolean) {
        SharedPreferencesHelper.saveInteger(context, KEY_PLAY_SENTENCE_CN, if (spell) 1 else 0)
    }

    fun getPlaySentenceCn(context: Context): Boolean =
        SharedPreferencesHelper.getInteger(context, KEY_PLAY_SENTENCE_CN, 1) == 1

    /**
     * Stored as a raw integer, unlike the boolean meaning switches, and read back as 0 when unset.
     */
    fun setPlayWordMean(context: Context, time: Int) {
        SharedPreferencesHelper.saveInteger(context, KEY_PLAY_WORD_MEAN, time)
    }

    fun getPlayWordMean(context: Context): Int =
        SharedPreferencesHelper.getInteger(context, KEY_PLAY_WORD_MEAN, 0)

    fun setPlayTimes(context: Context, time: Int) {
        SharedPreferencesHelper.saveInteger(context, KEY_PLAY_TIMES, time)
    }

    /**
     * When unset, play times reads 2 and the interval below reads 4; both are returned exactly as
     * stored, with no range check.
     */
    fun getPlayTimes(context: Context): Int =
        SharedPreferencesHelper.getInteger(context, KEY_PLAY_TIMES, 2)

    fun setPlayInterval(context: Context, time: Int) {
        SharedPreferencesHelper.saveInteger(context, KEY_PLAY_INTERVAL, time)
    }

    fun getPlayInterval(context: Context): Int =
        SharedPreferencesHelper.getInteger(context, KEY_PLAY_INTERVAL, 4)

    fun setTimeTerminalPosition(context: Context, position: Int) {
        SharedPreferencesHelper.saveInteger(context, KEY_TIME_TERMINAL_POSITION, position)
    }

    /**
     * The caller chooses the fallback; TimerBottomLayer passes 1 so that the second wheel entry is
     * preselected before any choice is saved.
     */
    fun getTimeTerminalPosition(context: Context, defaultPosition: Int): Int =
        SharedPreferencesHelper.getInteger(context, KEY_TIME_TERMINAL_POSITION, defaultPosition)
}
