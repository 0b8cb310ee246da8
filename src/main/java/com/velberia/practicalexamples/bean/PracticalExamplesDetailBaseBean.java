/*
 * Base for detail list rows; the int type selects the row kind from the Type constants, and
 * subclasses may override getType.
 */
package com.velberia.practicalexamples.bean;

public class PracticalExamplesDetailBaseBean {

    public static class Type{
        public static final int TYPE_TITLE = 0;
        public static final int TYPE_NORMAL_CONTENT = 1;
        public static final int TYPE_EXPAND_CONTENT = 2;
        public static final int TYPE_FOOTER = 3;
    }

    public int type;

    public int getType() {
        return type;
    }
}
