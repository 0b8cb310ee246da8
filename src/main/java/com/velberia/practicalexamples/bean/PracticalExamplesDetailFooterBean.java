/*
 * Footer row of a detail list; its kind is always TYPE_FOOTER.
 */
package com.velberia.practicalexamples.bean;

public class PracticalExamplesDetailFooterBean extends PracticalExamplesDetailBaseBean {

    public String title;

    @Override
    public int getType() {
        return Type.TYPE_FOOTER;
    }
}
