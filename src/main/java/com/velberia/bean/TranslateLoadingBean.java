package com.velberia.bean;

/**
 * 翻译中bean
 */
public class TranslateLoadingBean {

}
