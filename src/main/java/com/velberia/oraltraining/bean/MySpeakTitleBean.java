/*
 * "My speak" header row carrying only the title text.
 */
package com.velberia.oraltraining.bean;

public class MySpeakTitleBean extends BaseMySpeakBean {

    public String title;

    public MySpeakTitleBean() {
    }
}
