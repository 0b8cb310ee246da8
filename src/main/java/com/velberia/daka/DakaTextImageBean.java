package com.velberia.daka;

/**
 * A card of text with a picture.
 */
public class DakaTextImageBean extends DakaBaseBean {
    /**
     * The card's own text, kept apart from the inherited content field.
     */
    public String text;
}
