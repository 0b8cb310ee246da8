/*
 * Serializable contract for a selectable image item: id, image URLs, title, permission flag and
 * price.
 */
package com.velberia.main_v11.interfaces;

import java.io.Serializable;

public interface ISimpleTryData extends Serializable {

    int getImgId();

    String getImgUrl();

    String getImgTitle();

    String getSelectImgUrl();

    boolean hasPermission();

    String getPrice();
}
