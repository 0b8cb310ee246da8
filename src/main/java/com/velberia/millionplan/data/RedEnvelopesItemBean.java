/*
 * Holds one red envelope recipient's nickname, avatar and bonus, all strings.
 */
package com.velberia.millionplan.data;

public class RedEnvelopesItemBean {

    public String nickName;
    public String headImage;
    public String bonus;
}
