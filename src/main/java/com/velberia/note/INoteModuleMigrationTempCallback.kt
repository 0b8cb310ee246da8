/*
 * Lets the note module check the host's word book and report add-word taps.
 */
package com.velberia.note

import androidx.fragment.app.Fragment

interface INoteModuleMigrationTempCallback {
    fun simpleCheckWordIsInWordBook(word: String): Boolean

    /**
     * 点击加入生词本按钮时回调宿主
     */
    fun onBtnAddWordClicked(word: String, fragment: Fragment)
}
