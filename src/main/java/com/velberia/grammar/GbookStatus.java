/*
 * Tracks one book's reading state per section in a map keyed by section id. Lookups of an unknown
 * section return 0, progress reports 100 once a section is finished, and the finished count scans
 * every stored entry.
 */
package com.velberia.grammar;

import java.util.HashMap;
import java.util.Map;

public class GbookStatus {
    public int bookId; //书籍id
    public Map<Integer, GbookSectionStatus> sectionStatus = new HashMap<>(); //章节阅读状态
    public boolean hasSection(Integer sectionId) {
        return sectionStatus.get(sectionId) != null;
    }

    public int getSectionPosition(Integer sectionId) {
        if (sectionStatus.get(sectionId) == null) {
            return 0;
        }
        GbookSectionStatus gbookSectionStatus = sectionStatus.get(sectionId);
        return gbookSectionStatus != null ? gbookSectionStatus.position : 0;
    }

    public int getSectionProgress(Integer sectionId) {
        if (sectionStatus.get(sectionId) == null) {
            return 0;
        }
        GbookSectionStatus gbookSectionStatus = sectionStatus.get(sectionId);
        // A finished flag overrides the stored progress: a finished section with progress 40
        // reports 100, an unfinished one reports 40, and a missing one reports 0.
        return gbookSectionStatus != null ? gbookSectionStatus.isFinished ? 100 : gbookSectionStatus.progress : 0;
    }

    public int getReadingFinishNumber() {
        int length = 0;
        for (GbookSectionStatus gbookSectionStatus : sectionStatus.values()) {
            if (gbookSectionStatus.isFinished) {
                length++;
            }
        }
        return length;
    }
}
