/*
 * Contract for one entry shown while browsing a glossary, covering word, symbol, meaning, review
 * timing, visibility and persistence by glossary id. isCategoryHeader defaults to false and
 * getFirstCategory to an empty string, so only category-aware implementations need to override
 * them.
 */
package com.velberia.glossary.bean;

import com.velberia.bean.ReciteSaveWordBean;

public interface IGlossaryBrowser extends ICheckable {

    String getWord();

    String getSymbol();

    void setSymbol(String symbol);

    String getMean();

    void setMean(String mean);

    long getNextTime();

    default boolean isCategoryHeader() {
        return false;
    }

    void saveNextTime();

    boolean isEbbinghaus();

    int getCurrentTimes();

    default String getFirstCategory() {
        return "";
    }

    boolean isShow();

    void setIsShow(boolean isShow);

    void deleteFromDatabase(int glossaryId);

    void updateDatabase(int glossaryId, ReciteSaveWordBean bean);
}
