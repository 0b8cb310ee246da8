package com.velberia.longman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velberia.bean.dict.LongmanBean;
import com.velberia.bean.dict.LongmanPosBean;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;
import java.util.Arrays;

/** The Longman entries of a word, by part of speech, as the dictionary page shows them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LongmanViewModelTest {

    @Test
    public void twoEntriesOfOnePartOfSpeechAreBothKept() throws Exception {
        // "lead" is two nouns: the position in front (plural leads) and the metal (plural leads).
        JSONArray entries = new JSONArray("["
                + "{\"POS\":\"noun\",\"Head\":{\"HWD\":\"lead\",\"Inflections\":[{\"PLURALFORM\":[{\"text\":\"leads\"}]}]}},"
                + "{\"POS\":\"noun\",\"Head\":{\"HWD\":\"lead\",\"Inflections\":[{\"PLURALFORM\":[{\"text\":\"leads\"}]}]}}]");
        LongmanViewModel viewModel = new LongmanViewModel();
        Method parseJson = LongmanViewModel.class.getDeclaredMethod("parseJson", JSONArray.class, Context.class, String.class);
        parseJson.setAccessible(true);
        parseJson.invoke(viewModel, entries, RuntimeEnvironment.getApplication(), "lead");
        shadowOf(Looper.getMainLooper()).idle();

        LongmanPosBean result = viewModel.getLiveData().getValue();
        assertEquals(Arrays.asList("noun"), result.getPosList());
        assertEquals(1, result.getHeadList().size());
        LongmanBean noun = result.getLongmanBeanMap().get("noun");
        assertEquals(2, noun.getBeanList().size());
        assertEquals(Arrays.asList(0, 1), Arrays.asList(noun.getTabIndexList().get(0).second, noun.getTabIndexList().get(1).second));
    }
}
