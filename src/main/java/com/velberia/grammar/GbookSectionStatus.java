package com.velberia.grammar;

/**
 * Reading progress of one grammar-book section.
 */
public class GbookSectionStatus {
    public int bookId;
    public int sectionNumber;
    public int position;
    public int progress;
    public long lastUpdateTime;
    /**
     * Fields start at zero or false. Nothing here keeps isFinished and finishTime in step.
     */
    public boolean isFinished;
    public long finishTime;
    public int totalQuestion;
}
