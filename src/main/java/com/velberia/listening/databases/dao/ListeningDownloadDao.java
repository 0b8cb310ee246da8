/*
 * Declares insert, update and lookup of download records; the lookup is keyed by type and section
 * id.
 */
package com.velberia.listening.databases.dao;

import com.velberia.listening.databases.entity.ListeningDownloadEntry;

public interface ListeningDownloadDao {

    void insertDownloadResult(ListeningDownloadEntry downloadEntry);

    int updateUnzipFilesPath(ListeningDownloadEntry downloadEntry);

    ListeningDownloadEntry findDownloadEntryById(int type, int sectionId);
}
