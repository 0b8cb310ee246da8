package com.velberia.docTrans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velberia.ciba.base.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Document translation reads the language lists the translate page saved. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DocTransViewModelTest {

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // As the translate page saves them: the source list starts with "auto", so its positions
        // are one further on than the target list's.
        SpUtils.putValue("languageBeans", "[{\"type\":0,\"contant\":\"英语\",\"language\":\"en\"}]");
        SpUtils.putValue("fromLanguageBeans", "[{\"type\":1,\"contant\":\"自动检测\",\"language\":\"auto\"},"
                + "{\"type\":0,\"contant\":\"英语\",\"language\":\"en\"}]");
        SpUtils.putValue("languageBeanPositions", "{\"Y\":0}");
        SpUtils.putValue("fromLanguageBeanPositions", "{\"Y\":1}");
    }

    @Test
    public void eachListKeepsItsOwnLetterPositions() {
        DocTransViewModel vm = new DocTransViewModel();
        vm.initData(true, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(1), vm.getFromLanguageBeanPositions().get("Y"));
        assertEquals(Integer.valueOf(0), vm.getLanguageBeanPositions().get("Y"));
    }

    @Test
    public void openingTheScreenAgainListsEachLanguageOnce() {
        DocTransViewModel vm = new DocTransViewModel();
        vm.initData(true, false);
        vm.initData(true, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, vm.getLanguageBeans().size());
        assertEquals(2, vm.getFromLanguageBeans().size());
    }
}
