package com.velberia.bean;

/**
 * 添加更多的bean数据
 */
public class TranslateAddMoreBean {

}
