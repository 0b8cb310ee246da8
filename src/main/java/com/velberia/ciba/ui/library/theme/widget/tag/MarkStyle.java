/*
 * Limits an int to the six mark styles that MarkTextView renders, for lint checks at source level
 * only.
 */
package com.velberia.ciba.ui.library.theme.widget.tag;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc 用于配置 MarkTextView 的状态
 */
@IntDef({
        MarkStyle.STYLE1,
        MarkStyle.STYLE2,
        MarkStyle.STYLE3,
        MarkStyle.STYLE4,
        MarkStyle.STYLE5,
        MarkStyle.STYLE6
})
@Retention(RetentionPolicy.SOURCE)
public @interface MarkStyle {

    // The values start at 1, so MarkTextView's default of 0 matches none of them.
    int STYLE1 = 1;

    int STYLE2 = 2;

    int STYLE3 = 3;

    int STYLE4 = 4;

    int STYLE5 = 5;

    int STYLE6 = 6;
}
