/*
 * Plain holder that tags an arbitrary object with an integer item type and a name.
 */
package com.velberia.cet.data;

public class SpeListBean
{

    public int itemType = 0;
    public String name = "";
    public Object object;

    public SpeListBean()
    {
    }
}
