/*
 * Title row of a detail list; its kind is always TYPE_TITLE.
 */
package com.velberia.practicalexamples.bean;

public class PracticalExamplesDetailTitleBean extends PracticalExamplesDetailBaseBean {

    public String title;

    @Override
    public int getType() {
        return Type.TYPE_TITLE;
    }
}
