package com.velberia.cet.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One section of the question chooser: its name and the answer status of each question.
 */
public class SectionChooseBean implements Serializable {
    public String sectionName;
    /**
     * The bean is Serializable and ArrayList is too, so the whole chooser serializes as long as
     * SectionAnswerBean stays Serializable.
     */
    public ArrayList<SectionAnswerBean> mBeanList;

    /**
     * Static, so it serializes without an enclosing SectionChooseBean.
     */
    public static class SectionAnswerBean implements Serializable {
        public int num;
        // 0 wrong, 1 right, other values not answered.
        public int status;
    }
}
