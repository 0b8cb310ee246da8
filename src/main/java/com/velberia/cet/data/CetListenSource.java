package com.velberia.cet.data;

/**
 * One line of the listening script, in English and Chinese.
 */
public class CetListenSource {
    public String chinese;
    public String english;
}
