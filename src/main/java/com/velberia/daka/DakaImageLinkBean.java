package com.velberia.daka;

/**
 * A picture card that opens a link.
 */
public class DakaImageLinkBean extends DakaBaseBean {
    public String text;
    /**
     * The link the card opens. It is null until assigned.
     */
    public String link;
}
