/*
 * Plain holder of version, jump, period, package name and switch values, without behaviour.
 */
package com.velberia.bean;

public class ExitMainDownBean {
    public int versionCode;
    public String jumpUrl;
    public int jumpType;
    public int period;
    public String packageName;
    public int iSwitch;
}
