/*
 * Plain fields describing an award result, its jump target and whether it was won.
 */
package com.velberia.clockin.bean;

public class AwardData {
    public String award;  //奖励信息
    public int jumpType;
    public String jumpLinkAndroid;
    public String title;
    public String description;
    public boolean win;

}
