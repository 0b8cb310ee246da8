/*
 * Carries the data reported when a user flags a translation as wrong. The constructor sets only
 * the translation type, leaving the strings null and the flag state at 0.
 */
package com.velberia.bean;

/**
 * @description 用于“不对请点此”事件上报
 */
public class TranslateFeedBackBean {
     //翻译结果
     public String translateResult;
     //被翻译的原文
     public String word;
     //整体翻译类型
     public int translateType;
     public String enTo;
     public String enFrom;
     public String fanyiVersion;
     public String fanyiReqid;
     public int feedNackState;// 是否点了不对  ：0 未点，1 已点

     public TranslateFeedBackBean(int type) {
          this.translateType = type;
     }
}
