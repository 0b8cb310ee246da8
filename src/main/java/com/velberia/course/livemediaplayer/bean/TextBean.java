/*
 * Holds a single public text field and returns it unchanged through the IPureText getter; it is
 * null until assigned.
 */
package com.velberia.course.livemediaplayer.bean;

import com.velberia.course.livemediaplayer.interfaces.IPureText;
import com.velberia.mainpagev10.bean.MainContentBaseBean;

/**
 * 用于提示
 */
public class TextBean extends MainContentBaseBean implements IPureText {
    public String text;

    @Override
    public String getText() {
        return text;
    }
}
