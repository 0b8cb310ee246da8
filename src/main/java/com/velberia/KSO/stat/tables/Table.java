package com.velberia.KSO.stat.tables;

/**
 * A statistics table. Every table has an uploadStatus column holding one of the values below.
 */
public interface Table {

    /**
     * Where a row is in the upload cycle: just written, gathered into the data being uploaded,
     * or uploaded.
     */
    interface uploadStatus {
        /**
         * These numbers are stored in each table's uploadStatus column, so existing rows depend on
         * them staying the same.
         */
        int ORIGINAL = 0;
        int STRUCTURED = 1;
        int UPLOADED = 2;
    }
}
