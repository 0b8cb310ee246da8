/*
 * Holds a red envelope summary with string amounts, a recipient list that starts empty, and share
 * text.
 */
package com.velberia.millionplan.data;

import java.util.ArrayList;

public class RedEnvelopesBean {
    public String successCount;
    public String bonus;
    public String extraBonus;
    public ArrayList<RedEnvelopesItemBean> mRedEnvelopesItemBeen = new ArrayList<>();
    public String headImage;

    public String shareTitle;
    public String shareContent;
    public String shareImage;
    public String shareUrl;
}
