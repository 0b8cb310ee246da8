package com.velberia.glossary.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The word-list files that a local glossary is created from. */
public class DicParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call gives a fresh file in a folder that is removed after the test; the text is written
     * as UTF-8.
     */
    private File write(String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void plainListGivesOneWordPerLine() throws Exception {
        List<String> words = new DefaultDicParser().parse(write("apple\nbanana\n\ncherry\n"));

        // A blank line stays in the list as an empty word, while the trailing newline adds no
        // entry.
        assertEquals(Arrays.asList("apple", "banana", "", "cherry"), words);
    }

    @Test
    public void categoryListTagsEachWordWithItsTitle() throws Exception {
        List<CategoryDicParser.CategoryDicWord> words = new CategoryDicParser().parse(write(
                "[{\"title\":\"Fruit\",\"word\":[\"apple\",\"pear\"]},{\"title\":\"Verbs\",\"word\":[\"run\"]}]"));

        // The words of all categories come back as one flat list in file order, so index 1 is the
        // second word of the first category.
        assertEquals(3, words.size());
        assertEquals("pear", words.get(1).getWord());
        assertEquals("Fruit", words.get(1).getFirstCategory());
        assertEquals("run", words.get(2).getWord());
        assertEquals("Verbs", words.get(2).getFirstCategory());
    }
}
