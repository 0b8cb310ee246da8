package com.velberia.cet.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a scanned paper: the part scores, the analysis links and the right/wrong counts of
 * each reading and listening section.
 */
public class CetResultBean {
    public String title;
    public long examTime;
    public int listenScore;
    public int readScore;
    public int writeScore;
    public int translateScore;
    public int rank;
    public int useTotalScore;
    public int cetTotalScore;
    public String readAnalyze;
    public String writeAnalyze;
    public String listenAnalyze;
    public String translateAnalyze;
    public String writeWords;
    public String translateWords;
    /**
     * Both lists start empty rather than null, so a result with no sections can still be iterated.
     */
    public List<Section> readAnswers = new ArrayList<Section>();
    public List<Section> listenAnswers = new ArrayList<Section>();

    /**
     * An inner (non-static) class: a Section can only be created through an enclosing
     * CetResultBean instance.
     */
    public class Section {
        public String sectionName;
        public int right;
        public int wrong;
    }
}
