/*
 * A small card that is an ad, adding click and show tracking URL lists, a jump target and type,
 * and the ad stream it came from.
 */
package com.velberia.mainpagev10.interfaces;

import com.velberia.bean.dict.ADStream;

import java.util.List;

public interface IMainContentAd extends ICommonLittleCardContent {
    List<String> getClickUrlList();

    List<String> getShowUrlList();

    String getJumpUrl();

    int getJumpType();

    ADStream getAdStream();
}
