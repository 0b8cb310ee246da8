/*
 * Gives the note module a wordbook lookup from the app database and an add-word action through
 * GlossaryUtils.
 */
package com.velberia.migration

import androidx.fragment.app.Fragment
import com.velberia.Application.KApp
import com.velberia.glossary.GlossaryUtils
import com.velberia.note.INoteModuleMigrationTempCallback
import com.velberia.sqlite.DBManage

class NoteModuleMigration : INoteModuleMigrationTempCallback {
    override fun simpleCheckWordIsInWordBook(word: String): Boolean {
        return DBManage.getInstance(KApp.getApplication()).simpleCheckWordIsInWordBook(word)
    }

    override fun onBtnAddWordClicked(word: String, mFragment: Fragment) {
        // Passes null where AIMigration passes its image and text views, and ignores completion.
        GlossaryUtils.onBtnAddWordClicked(
           word,
            mFragment,
          null,
            false,
          null
        ) {

        }
    }


}
