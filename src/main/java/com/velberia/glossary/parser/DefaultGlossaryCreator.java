/*
 * Builds a glossary from a plain-text file with one word per line, inserting each line as a word
 * in the target book with every other field empty.
 */
package com.velberia.glossary.parser;

import com.velberia.sqlite.DBManage;

import java.io.File;
import java.util.List;

public class DefaultGlossaryCreator extends LocalGlossaryCreator<String, File, List<String>> {

    public DefaultGlossaryCreator(File dicFile) {
        super(dicFile);
    }

    @Override
    protected DicParser<File, List<String>> createParser() {
        return new DefaultDicParser();
    }

    @Override
    protected void onEachWordCreation(int id, String word, DBManage dbManage) {
        // Uses the shorter insertNewWord overload, which takes no timestamp or category.
        dbManage.insertNewWord(word, "", "", id, "");
    }
}
