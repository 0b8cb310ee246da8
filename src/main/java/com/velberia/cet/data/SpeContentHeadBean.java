/*
 * Plain holder of header values: image and title default to empty strings, and the four counters
 * default to 0.
 */
package com.velberia.cet.data;

public class SpeContentHeadBean
{

    public String image = "";
    public int completeNum = 0;
    public int totalNum = 0;
    public int count = 0;
    public int needUnlock = 0;
    public String title = "";

    public SpeContentHeadBean()
    {
    }
}
