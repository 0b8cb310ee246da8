package com.velberia.walkman.data

import android.os.Binder

/**
 * Carries a word list to the walkman page inside a Bundle binder, so the list is handed over
 * in-process without being parcelled.
 */
class WalkmanWordListData(private val list: ArrayList<WordData>) : Binder() {
    /**
     * Returns the same list, so changes on either side are shared.
     */
    fun getList(): ArrayList<WordData> = list
}
