/*
 * Lets beans such as EbookHeadBean and MyNovelBean expose a pay-trace string.
 */
package com.velberia.bean;

public interface IPayTrace {
    String getPayTrace();
}
