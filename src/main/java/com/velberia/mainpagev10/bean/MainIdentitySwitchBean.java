/*
 * Plain Serializable data for one identity card on the main page. It holds selection state, id and
 * type, titles and a card background resource. It also holds numbered detail resources, texts,
 * titles and colours for the card's detail view.
 */
package com.velberia.mainpagev10.bean;

import java.io.Serializable;

public class MainIdentitySwitchBean extends MainContentBaseBean implements Serializable {
    /**
     * Holds the selection state; this class neither reads nor changes it.
     */
    public boolean isSelected;

    public int id;
    public int type;
    public String title;
    public String subTitle;
    public int cardBgRes;
    public int detailRes11;
    public int detailRes12;
    public int detailRes13;
    public int detailRes14;
    public int detailRes21;
    public int detailRes22;
    public int detailRes23;
    public int detailRes31;
    public int detailRes32;
    public int detailRes33;
    public int detailRes34;

    public String detailText311;
    public String detailText312;
    public String detailText321;
    public String detailText322;
    public String detailText331;
    public String detailText332;
    public String detailText341;
    public String detailText342;
    public String detailText351;

    public String detailTitle1;
    public String detailText11;
    public String detailText12;
    public String detailText13;
    public String detailText14;

    public String detailTitle2;
    public String detailText21;
    public String detailText22;
    public String detailText23;

    public String detailTitle3;

    /**
     * The start and end colours are ints, as are the line colours below, while detailBgColor3 and
     * indicatorColor are kept as strings.
     */
    public int detailBgStartColor;
    public int detailBgEndColor;
    public String detailBgColor3;

    public String indicatorColor;

    public int detailLineStartColor;
    public int detailLineEndColor;
}
