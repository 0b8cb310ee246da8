package com.velberia.dictionary.oxford;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velberia.dictionary.oxford.bean.OxfordWordBean;
import com.velberia.dictionary.oxford.bean.block.IdiomBlockBean;
import com.velberia.dictionary.oxford.bean.block.NormalBlockBean;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The Oxford entry of a word result page, parsed from the server's JSON. */
@RunWith(RobolectricTestRunner.class)
public class OxfordDataParserTest {

    /**
     * One cell. Its content comes from String.format, and it carries a style with linebreak 1. The
     * style is required, as the last test shows.
     */
    private static final String CELL = "{\"content\":\"%s\",\"style\":{\"linebreak\":1}}";

    private ArrayList<OxfordWordBean> parse(String json) throws Exception {
        // The tests here call only parseOxfordDict, with null as the second constructor argument.
        return new OxfordDataParser(RuntimeEnvironment.getApplication(), null).parseOxfordDict(new JSONArray(json));
    }

    @Test
    public void headAndBlocksAreReadAndAPhonogramBlockLeadsEachPart() throws Exception {
        // One word with one part, which is the body's single inner array, holding a normal block
        // and an idiom block. speech gives the head's part names.
        ArrayList<OxfordWordBean> words = parse("[{\"head\":{\"word\":\"run\",\"phonogram\":\"rʌn\",\"speech\":[\"verb\"]},"
                + "\"body\":[[{\"normal_block\":[" + String.format(CELL, "to move fast") + "]},"
                + "{\"idiom_block\":[" + String.format(CELL, "run for it") + "]}]]}]");

        OxfordWordBean word = words.get(0);
        assertEquals("run", word.headBean.oxfordWord);
        assertEquals("verb", word.headBean.partList.get(0));
        assertEquals(1, word.partBeans.size());
        // the synthetic phonogram block, then the two blocks of the body
        assertEquals(3, word.partBeans.get(0).blockBeanList.size());
        assertEquals(1, word.partBeans.get(0).blockBeanList.get(0).cellBeanList.get(0).styleBean.phonogram);
        assertTrue(word.partBeans.get(0).blockBeanList.get(1) instanceof NormalBlockBean);
        assertEquals("to move fast", word.partBeans.get(0).blockBeanList.get(1).cellBeanList.get(0).content);
        assertTrue(word.partBeans.get(0).blockBeanList.get(2) instanceof IdiomBlockBean);
    }

    @Test
    public void newStylePhonogramsAddNoBlockAndEmptyNormalBlocksAreDropped() throws Exception {
        // is_new_phonogram 1 keeps the phonogram block from being added. The empty normal_block is
        // dropped, so one block is left. The second word has an empty body.
        ArrayList<OxfordWordBean> words = parse("[{\"head\":{\"word\":\"go\",\"phonogram\":\"ɡəʊ\",\"is_new_phonogram\":1},"
                + "\"body\":[[{\"normal_block\":[]},{\"normal_block\":[" + String.format(CELL, "to leave") + "]}]]},"
                + "{\"head\":{\"word\":\"went\"},\"body\":[]}]");

        assertEquals(1, words.get(0).partBeans.get(0).blockBeanList.size());
        assertEquals("to leave", words.get(0).partBeans.get(0).blockBeanList.get(0).cellBeanList.get(0).content);
        // An empty body leaves partBeans null, not an empty list.
        assertNull(words.get(1).partBeans);
    }

    @Test(expected = org.json.JSONException.class)
    public void aCellWithoutStyleFailsTheWholeEntry() throws Exception {
        // The cell has content but no style. The JSONException leaves parseOxfordDict, so no entry
        // is returned, not even the valid ones.
        parse("[{\"head\":{\"word\":\"x\"},\"body\":[[{\"normal_block\":[{\"content\":\"a\"}]}]]}]");
    }
}
