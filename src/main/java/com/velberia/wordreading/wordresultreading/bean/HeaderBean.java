/*
 * Header entry with the word, its meaning, and UK and US phonetics with audio fields.
 */
package com.velberia.wordreading.wordresultreading.bean;

public class HeaderBean extends BaseBean{

    /**
     * Zero also falls into the adapter's default switch branch.
     */
    public static final int TYPE_HEADER = 0;

    public String ukSymbol;
    public String ukMp3;
    public String ukMp3Bk;
    public String usSymbol;
    public String usMp3;
    public String usMp3Bk;

    public String word;
    public String mean;

    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}
