package com.velberia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnStringDividerToolTest {

    @Test
    public void splitsASentenceIntoWordsWithTheirPunctuation() {
        EnStringDividerTool tool = new EnStringDividerTool("Hello, it's me!");

        // Three words. The punctuation and space after a word go into its afterString, while the
        // apostrophe stays inside it's.
        assertEquals(3, tool.getRealSize());
        assertEquals("Hello", tool.getChild(0).realString);
        assertEquals(", ", tool.getChild(0).afterString);
        assertEquals("it's", tool.getChild(1).realString);
        assertEquals("me", tool.getChild(2).realString);
        assertEquals("!", tool.getChild(2).afterString);
    }
}
