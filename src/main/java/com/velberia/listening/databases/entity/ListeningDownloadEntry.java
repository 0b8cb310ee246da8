package com.velberia.listening.databases.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = ListeningDownloadEntry.TABLE_NAME)
public class ListeningDownloadEntry {
    public static final String TABLE_NAME = "listening_download_table";

    @PrimaryKey
    @ColumnInfo(name = COLUMN_ID)
    public int id;

    public static final String COLUMN_ID = "_id";

    @ColumnInfo(name = COLUMN_TYPE)
    public int type;

    public static final String COLUMN_TYPE = "_type";

    @ColumnInfo(name = COLUMN_SECTION_ID)
    public int sectionId;

    public static final String COLUMN_SECTION_ID = "_section_id";

    @ColumnInfo(name = COLUMN_ORIGIN_SOURCE)
    public String originSource;

    public static final String COLUMN_ORIGIN_SOURCE = "_origin_source";

    @ColumnInfo(name = COLUMN_DEST_SOURCE)
    public String destSource;

    public static final String COLUMN_DEST_SOURCE = "_dest_source";
}
