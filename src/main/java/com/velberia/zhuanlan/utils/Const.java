/*
 * Shared integer constants for the column feature.
 */
package com.velberia.zhuanlan.utils;

/**
 * 存放一些常量的
 */
public class Const {

    public static final int NEW_DETAIL_FROM_TYPE_DAKA = 1;//从我的打卡页面进入文章

}
