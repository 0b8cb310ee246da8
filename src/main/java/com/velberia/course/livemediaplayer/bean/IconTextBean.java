/*
 * Carries a text string and an int res, both public fields, and returns each unchanged through the
 * IIConText getters.
 */
package com.velberia.course.livemediaplayer.bean;

import com.velberia.course.livemediaplayer.interfaces.IIConText;
import com.velberia.mainpagev10.bean.MainContentBaseBean;

public class IconTextBean extends MainContentBaseBean implements IIConText {
    public int hintType;

    public int res;

    public String text;

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getRes() {
        return res;
    }
}
