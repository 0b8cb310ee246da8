/*
 * Names the sync table and its uid, sequence-number and sync-time columns, and holds two queries
 * that fetch the sync rows for a uid bound to their single placeholder; the two query strings have
 * identical text.
 */
package com.velberia.reciteword.database;

public final class ReciteSyncEntry {

    private ReciteSyncEntry() {
    }

    public static final String RECITE_SYNC_TABLE_NAME = "recite_sync";

    public static final String RECITE_SYNC_COLUMN_UID = "uid";

    public static final String RECITE_SYNC_COLUMN_SEQUENCE_NUMBER = "sn";

    public static final String RECITE_SYNC_COLUMN_SYNC_TIME = "sync_time";

    public static final String SQL_GET_IF_SYNC_DATA_EXISITS = "select * from " + RECITE_SYNC_TABLE_NAME + " where " + RECITE_SYNC_COLUMN_UID + " =? ";

    public static final String SQL_GET_SYNC_DATA_BY_UID = "select * from " + RECITE_SYNC_TABLE_NAME + " where " + RECITE_SYNC_COLUMN_UID + " =? ";
}
