package com.velberia.word_main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandIn;

/** The sentence cards load their further pages from the dictionary chosen on the list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SentenceCardActivityTest {

    @Test
    public void morePagesComeFromTheChosenDictionary() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        List<String> asked = new CopyOnWriteArrayList<>();
        StandIn.start();
        StandIn.route("dict", "/dictionary/user/sentence/collect/list", request -> {
            asked.add(request.param("from"));
            return "{\"code\":-1}";
        });
        // As SentenceMainFragment opens the cards with a dictionary picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SentenceCardActivity.class);
        intent.putExtra("total", 120);
        intent.putExtra("page", 1);
        intent.putExtra("order", 0);
        intent.putExtra("currentDict", "Oxford");
        intent.putExtra("position", 0);
        SentenceCardActivity activity = Robolectric.buildActivity(SentenceCardActivity.class, intent).setup().get();

        activity.loadData();
        for (int i = 0; i < 30 && asked.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[Oxford]", asked.toString());
    }
}
