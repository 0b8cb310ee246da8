/*
 * Room data access for four per-tab tables, each holding one bean type with a version column.
 * Inserts return the new row id, and loads return a single row for a version. Deletes either drop
 * the rows of other versions or clear the table.
 */
package com.velberia.main_v11;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface TabsDao {
    @Insert
    long insertIntoSearch(TabConfigBean.MessageBean._$1Bean searchBean);

    @Insert
    long insertIntoCourse(TabConfigBean.MessageBean._$2Bean courseBean);

    @Insert
    long insertIntoGlossary(TabConfigBean.MessageBean._$3Bean glossaryBean);

    @Insert
    long insertIntoMy(TabConfigBean.MessageBean._$4Bean myBean);


    /**
     * Passing 0 matches every row, and any other value matches only that version; Room returns the
     * first matching row, or null if none match.
     */
    @Query("select * from tabSearch where (version=:version or 0=:version)")
    TabConfigBean.MessageBean._$1Bean loadSearchData(int version);

    @Query("select * from tabCourse where (version=:version or 0=:version)")
    TabConfigBean.MessageBean._$2Bean loadCourseData(int version);

    @Query("select * from tabGlossary where (version=:version or 0=:version)")
    TabConfigBean.MessageBean._$3Bean loadGlossaryData(int version);

    @Query("select * from tabMy where (version=:version or 0=:version)")
    TabConfigBean.MessageBean._$4Bean loadMyData(int version);

    /**
     * Keeps only the rows of the given version: passing 7 removes rows of versions 5 and 6 but
     * keeps those of version 7.
     */
    @Query("delete from tabSearch where version!=:version")
    void deleteSearchExpireData(int version);

    @Query("delete from tabSearch")
    void deleteAllSearchData();


    @Query("delete from tabCourse where version!=:version")
    void deleteCourseExpireData(int version);

    @Query("delete from tabCourse")
    void deleteAllCourseData();


    @Query("delete from tabGlossary where version!=:version")
    void deleteGlossaryExpireData(int version);

    @Query("delete from tabGlossary")
    void deleteAllGlossaryData();


    @Query("delete from tabMy where version!=:version")
    void deleteMyExpireData(int version);

    @Query("delete from tabMy")
    void deleteAllMyData();


}
