/*
 * Per-symbol detail that SymbolAdapter copies into a message, a video and an under-message entry.
 */
package com.velberia.wordreading.wordresultreading.bean;

public class SymbolItemBean {

    public String topMessage;

    public String videoUrl;
    public String videoImage;
    public long videoLength;

    public String underMessage;
    public String underLinkMessage;
    public String underLinkUrl;
    public int underLinkType;

}
