package com.velberia.cet.data;

/**
 * Writing part: the task text and picture plus, once the answers are parsed, the model essay.
 */
public class CetWriteBean {
    public String head;
    public String nameDirections;
    public String directions;
    public String image;
    public String answerText;
    public String translation;
}
