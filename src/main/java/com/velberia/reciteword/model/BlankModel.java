/*
 * One cell of a fill-in row: a flag saying whether the cell is an empty slot, the character it
 * holds, and a fixed index. The two-argument constructor sets the index to -1, while the
 * three-argument one takes it from the caller. Only the flag and the character can change after
 * construction.
 */
package com.velberia.reciteword.model;

public class BlankModel {

    private final int blankIndex;

    /**
     * 填空描述
     */
    private boolean isBlank;


    /**
     * 填空选项
     */
    private char alphabet;

    public BlankModel(boolean isBlank, char alphabet) {
        this.isBlank = isBlank;
        this.alphabet = alphabet;
        // -1 marks a cell that was created without an index.
        blankIndex = -1;
    }

    public BlankModel(boolean isBlank, char alphabet, int index) {
        this.isBlank = isBlank;
        this.alphabet = alphabet;
        this.blankIndex = index;
    }

    public boolean isBlank() {
        return isBlank;
    }

    public void setBlank(boolean blank) {
        isBlank = blank;
    }

    public char getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(char alphabet) {
        this.alphabet = alphabet;
    }

    public int getBlankIndex() {
        return blankIndex;
    }
}
