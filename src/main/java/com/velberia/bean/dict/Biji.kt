/*
 * Dictionary section for notes. getView reads the word's stored JSON from WordDataStore, takes the
 * sub-object keyed by tag, and passes it to this class's own DictUtils instance to render into
 * vista. The section is hidden by default. getView returns true even when loading fails, because
 * errors are only printed.
 */
package com.velberia.bean.dict

import android.content.Context
import android.os.Handler
import android.view.ViewGroup
import com.velberia.bean.WordDataStore
import com.velberia.util.DictUtils

class Biji: DictFatherBean() {

    private var dUtils: DictUtils = DictUtils()

    override fun getDefaultShowStatus(): Boolean {
        return false
    }

    override fun getId(): Int {
        return 23
    }

    override fun getName(): String {
        return "笔记"
    }

    override fun getTag(): String {
        return "note"
    }

    override fun getView(
        context: Context?,
        wordName: String?,
        vista: ViewGroup?,
        audioHandler: Handler?,
        isOpen: Int
    ): Boolean {

        try {
            val dict = WordDataStore.getJSONObject(wordName)
            var jsonBiji = dict.getJSONObject(tag)
            dUtils.getBIJI(context,jsonBiji, vista)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }
}
