/*
 * Builds a glossary from a categorised JSON dictionary: CategoryDicParser supplies word and
 * category pairs, and each pair is inserted as one word row in the target book.
 */
package com.velberia.glossary.parser;

import com.velberia.sqlite.DBManage;

import java.io.File;
import java.util.List;

public class CategoryGlossaryCreator extends LocalGlossaryCreator<CategoryDicParser.CategoryDicWord, File, List<CategoryDicParser.CategoryDicWord>> {

    public CategoryGlossaryCreator(File source) {
        super(source);
    }

    @Override
    protected DicParser<File, List<CategoryDicParser.CategoryDicWord>> createParser() {
        return new CategoryDicParser();
    }

    @Override
    protected void onEachWordCreation(int id, CategoryDicParser.CategoryDicWord word, DBManage dbManage) {
        // Each word gets empty pronunciation and translation values, its first category, and a
        // timestamp read per call, so rows inserted later can carry later times.
        long currentTime = System.currentTimeMillis();
        String ukPronunciation = "";
        String usPronunciation = "";
        String translation = "";
        dbManage.insertNewWord(word.getWord(), ukPronunciation, usPronunciation, id, currentTime, translation, word.getFirstCategory());
    }
}
