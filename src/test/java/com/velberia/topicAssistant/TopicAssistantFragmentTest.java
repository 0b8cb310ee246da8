package com.velberia.topicAssistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandIn;

/** A paper list tab asks for its own paper type, also after its screen is re-created. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TopicAssistantFragmentTest {

    @Test
    public void aRecreatedTabAsksForItsOwnType() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        List<String> types = Collections.synchronizedList(new ArrayList<>());
        StandIn.start();
        StandIn.route("exam", "/topic/assistant/paper/list", request -> {
            types.add(request.param("type"));
            return null;
        });
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // As the pager makes its second tab.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TopicAssistantFragment(3)).commitNow();
        // Rotation: the system makes the fragment again and restores its state.
        controller.recreate();
        for (int i = 0; i < 30 && types.size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(Arrays.asList("3", "3"), types);
    }
}
