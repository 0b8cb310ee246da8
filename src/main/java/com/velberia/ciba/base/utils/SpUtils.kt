/*
 * Stores and reads simple values in a private SharedPreferences file that is opened lazily from
 * the application context. putValue chooses the typed put from the runtime type of value and saves
 * with apply(). getValue chooses the typed get from the runtime type of defaultValue, so a read
 * must pass a default of the same type the value was written with.
 */
package com.velberia.ciba.base.utils

import android.content.Context
import android.content.SharedPreferences

import com.velberia.ciba.base.ApplicationDelegate

object SpUtils {

    /**
     * SYNCHRONIZED opens the file once, even when several threads first touch it at the same time.
     */
    private val sharedPf: SharedPreferences by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
        ApplicationDelegate.getApplicationContext().getSharedPreferences("powerword", Context.MODE_PRIVATE)
    }
    @JvmStatic
    fun<T> putValue(key: String, value: T){
        val editor = sharedPf.edit()
        // Any other type is stored as its toString() text.
        when(value){
            is Long -> editor.putLong(key, value)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }

        editor.apply()
    }

    @JvmStatic
    fun<T> getValue(key: String, defaultValue: T): T{
        // A default of any type other than these five returns "" cast to T.
        return when(defaultValue){
            is Long -> sharedPf.getLong(key, defaultValue)
            is String -> sharedPf.getString(key, defaultValue)
            is Int -> sharedPf.getInt(key, defaultValue)
            is Boolean -> sharedPf.getBoolean(key, defaultValue)
            is Float -> sharedPf.getFloat(key, defaultValue)
            else -> ""
        } as T
    }
}
