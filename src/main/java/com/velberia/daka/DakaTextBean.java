package com.velberia.daka;

/**
 * A text card.
 */
public class DakaTextBean extends DakaBaseBean {
    /**
     * The card's own text, kept apart from the inherited content field.
     */
    public String text;
}
