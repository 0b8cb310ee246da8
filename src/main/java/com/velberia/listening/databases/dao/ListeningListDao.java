/*
 * Declares list lookups by type, section id and uid, a single-item lookup and a count that also
 * take an outer id, and one-item insert and update.
 */
package com.velberia.listening.databases.dao;

import com.velberia.listening.databases.entity.ListeningListEntry;

import java.util.List;

public interface ListeningListDao {

    List<ListeningListEntry> queryListById(int type, int sectionId, String uid);

    int updateOneItem(ListeningListEntry entry);

    void insertOneItem(ListeningListEntry entry);

    ListeningListEntry queryOneItem(int type, int sectionId, int outerId, String uid);

    int queryCount(int type, int sectionId, int outerId, String uid);
}
