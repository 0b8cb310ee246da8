/*
 * Reads a JSON array of objects, each with a title and a word list, through Gson and flattens it
 * into one list of word and category pairs, where each word carries the title of the object it
 * came from. Output order follows the file: objects in sequence, and words in sequence within each
 * object. CategoryGlossaryCreator takes this list and stores each pair as one word row.
 */
package com.velberia.glossary.parser;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CategoryDicParser implements DicParser<File, List<CategoryDicParser.CategoryDicWord>> {

    /**
     * Gson target for one array element; Gson fills the fields reflectively by name, so title and
     * word must match the JSON keys.
     */
    private static class DicItem {
        private String title;
        private List<String> word;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getWord() {
            return word;
        }

        public void setWord(List<String> word) {
            this.word = word;
        }
    }

    /**
     * Flattened output pair; firstCategory is the title of the JSON object that listed the word.
     */
    public static class CategoryDicWord {
        private String word;
        private String firstCategory;

        public CategoryDicWord(String word, String firstCategory) {
            this.word = word;
            this.firstCategory = firstCategory;
        }

        public String getWord() {
            return word;
        }

        public String getFirstCategory() {
            return firstCategory;
        }
    }

    @Override
    public List<CategoryDicWord> parse(File file) throws IOException {
        FileReader fileReader = new FileReader(file);
        Gson gson = new Gson();
        // The file must be a non-empty JSON array whose items each have a word list; otherwise a
        // null array or list reaches the loops below and they throw NullPointerException.
        DicItem[] dicItems = gson.fromJson(fileReader, DicItem[].class);

        List<CategoryDicWord> categoryDicWords = new ArrayList<>();

        // Example: [{title:A, word:[x,y]}, {title:B, word:[z]}] gives (x,A), (y,A), (z,B); a word
        // listed under two titles appears twice.
        for (DicItem dicItem : dicItems) {
            for (String word : dicItem.getWord()) {
                categoryDicWords.add(new CategoryDicWord(word, dicItem.getTitle()));
            }
        }
        fileReader.close();
        return categoryDicWords;
    }
}
