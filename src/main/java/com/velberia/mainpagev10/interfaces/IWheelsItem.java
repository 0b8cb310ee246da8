/*
 * Title, subtitle, image URL and date for one item in a wheel.
 */
package com.velberia.mainpagev10.interfaces;

public interface IWheelsItem {
    String getTitle();

    String getSubTitle();

    String getImageUrl();

    String getDate();
}
