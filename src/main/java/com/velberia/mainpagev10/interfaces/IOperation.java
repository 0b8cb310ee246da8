/*
 * Tracking URL lists and a jump target for an operation item, with the same getter signatures that
 * IMainContentAd declares on its own.
 */
package com.velberia.mainpagev10.interfaces;

import java.util.List;

public interface IOperation {
    List<String> getClickUrlList();

    List<String> getShowUrlList();

    String getJumpUrl();

    int getJumpType();
}
