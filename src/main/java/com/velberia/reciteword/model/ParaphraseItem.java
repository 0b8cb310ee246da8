/*
 * One paraphrase line of a word, holding the nature and phrase strings read from the exam JSON.
 */
package com.velberia.reciteword.model;

public class ParaphraseItem {

    public String nature;

    public String phrase;
}
