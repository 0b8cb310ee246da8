/*
 * Supplies the strings used for show and click statistics; BaseCourseCardFrameLayout hands its
 * item to StatUtilsV10 on bind and on click.
 */
package com.velberia.mainpagev10.interfaces;

public interface IStatAble {
    String getShowStatStr();

    String getClickStatStr();
}
