package com.velberia.main_v11.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velberia.bean.dict.LongmanBaseBean;
import com.velberia.bean.dict.LongmanHeadBean;
import com.velberia.bean.dict.LongmanPosBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

/** The Longman entries of a word, by part of speech. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LongmanViewModelTest {

    @Test
    public void twoEntriesOfOnePartOfSpeechAreBothKept() throws Exception {
        StandIn.start();
        // "lead" is two nouns: the position in front and the metal.
        StandIn.route("dictionary", "/dictionary/longman", request -> "{\"code\":0,\"data\":["
                + "{\"POS\":\"noun\",\"Head\":{\"HYPHENATION\":\"lead\",\"PronCodes\":{\"PRON\":[{\"text\":\"liːd\"}]}}},"
                + "{\"POS\":\"noun\",\"Head\":{\"HYPHENATION\":\"lead\",\"PronCodes\":{\"PRON\":[{\"text\":\"led\"}]}}}]}");
        LongmanViewModel viewModel = new LongmanViewModel();
        viewModel.loadData("lead", RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && viewModel.getLiveData().getValue() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        LongmanPosBean entries = viewModel.getLiveData().getValue();
        assertEquals(Arrays.asList("noun"), entries.getPosList());
        List<String> prons = new ArrayList<>();
        for (LongmanBaseBean bean : entries.getLongmanBeanMap().get("noun").getBeanList()) {
            if (bean instanceof LongmanHeadBean) {
                prons.add(((LongmanHeadBean) bean).getPronList().get(0).text);
            }
        }
        assertEquals(Arrays.asList("liːd", "led"), prons);
    }
}
