package com.velberia.word_main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import standin.StandIn;

/** The notes list joins its list and count requests into one answer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WordMainHttpHelperTest {

    @Test
    public void aListWithNoDataStillAnswersWithTheCount() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The server has 5 notes but sends the list with code 0 and no data.
        StandIn.start();
        StandIn.route("dict", "/dictionary/note/countByUid", request -> "{\"code\":0,\"data\":5}");
        StandIn.route("dict", "/dictionary/note/listByUid", request -> "{\"code\":0,\"data\":null}");
        List<String> answers = new ArrayList<>();

        WordMainHttpHelper.Companion.getInstance().getNoteList(0, 0, (ok, count, list) -> {
            answers.add(ok + " " + count);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 30 && answers.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[false 5]", answers.toString());
    }
}
