package com.velberia.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velberia.MessageDetailActivity;
import com.velberia.R;
import com.velberia.TopicAssistantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The past-papers assistant, opened under its title with no server: its failure view, and the paper button. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TopicAssistantActivityTest {

    @Test
    public void withoutTheServerItShowsTheRetryViewAndThePaperButtonOpensTheSharePage() throws Exception {
        // Background threads that throw have their stack trace printed, so a failing loader shows
        // in the test output.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // Utils.startAssistantActivity passes the title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicAssistantActivity.class);
        intent.putExtra("title", "Papers");
        TopicAssistantActivity activity = Robolectric.buildActivity(TopicAssistantActivity.class, intent).setup().get();
        View failed = activity.findViewById(R.id.yd_alert_network);
        TextView retry = failed.findViewById(R.id.alert_network_btn);
        // The retry button's text is filled only after the request fails off the main thread. Each
        // round gives that thread 100 ms and then runs what it posted, up to about 5 s in all.
        for (int i = 0; i < 50 && retry.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(activity.getString(R.string.alert_network_refreshing_btn_text), retry.getText().toString());

        // The paper button must work even while the page itself failed to load.
        activity.findViewById(R.id.sendDatabtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith(
                "https://activity.wordbook.example/views/paper-share/paper-share.html"));
    }
}
