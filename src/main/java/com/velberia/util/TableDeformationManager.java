package com.velberia.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * Updates the oxford_deformation table (deformation, orignal_word): word forms and the headword
 * they belong to. Older offline databases lack the table, so it is created when missing.
 */
public class TableDeformationManager extends OxfordOfflineDbUpdateManager {

    /**
     * Table oxford_deformation; deformation, its primary key, is handed on with it.
     */
    public TableDeformationManager(SQLiteDatabase db) {
        super("oxford_deformation", "deformation");
        // "if not exists" leaves a table that is already there, and its rows, as they are.
        db.execSQL("create table if not exists oxford_deformation(deformation text primary key, orignal_word text)");
    }
}
