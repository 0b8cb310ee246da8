/*
 * "My speak" entry row: a passage and section with edit time and word count.
 */
package com.velberia.oraltraining.bean;

public class MySpeakBean extends BaseMySpeakBean {
    public String editTime;
    public int wordNum;
    public String passageTitle;
    public String sectionTitle;
    public int passageId;
    public int sectionId;

    public MySpeakBean() {
    }
}
