package com.velberia.listening.databases.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = ListeningListEntry.TABLE_NAME)
public class ListeningListEntry {
    public static final String TABLE_NAME = "listening_list_table";

    /**
     * An id of 0 means not yet stored; the insert turns 0 into a new rowid.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    public int id;

    public static final String COLUMN_ID = "_id";

    @ColumnInfo(name = COLUMN_TYPE)
    public int type;

    public static final String COLUMN_TYPE = "_type";

    @ColumnInfo(name = COLUMN_SECTION_ID)
    public int sectionId;

    public static final String COLUMN_SECTION_ID = "_section_id";

    @ColumnInfo(name = COLUMN_TITLE)
    public String title;

    public static final String COLUMN_TITLE = "_title";

    @ColumnInfo(name = COLUMN_PERCENTAGE)
    public int percent;

    public static final String COLUMN_PERCENTAGE = "_percentage";

    @ColumnInfo(name = COLUMN_OUTER_ID)
    public int outerId;

    public static final String COLUMN_OUTER_ID = "_outer_id";

    @ColumnInfo(name = COLUMN_UID)
    public String uid;

    public static final String COLUMN_UID = "_uid";
}
