package com.velberia.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.TopicThumbnailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** A paper's preview shows what the list passed; with no paper loaded its buttons open nothing. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TopicThumbnailActivityTest {

    @Test
    public void showsThePassedPaperAndWithoutItsDataTheButtonsStay() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The assistant's list passes the date plus type as "title", the set as "type" and the paper id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicThumbnailActivity.class);
        intent.putExtra("title", "2023年6月四级");
        intent.putExtra("type", "第一套");
        intent.putExtra("examId", "42");
        TopicThumbnailActivity activity = Robolectric.buildActivity(TopicThumbnailActivity.class, intent).setup().get();
        // The sleep gives the background load time to fail. The idle then runs what it posted to
        // the main looper, including anything delayed up to 2 s.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("2023年6月四级", ((TextView) activity.findViewById(R.id.dateTv)).getText().toString());
        assertEquals("第一套", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());

        // Both buttons are clicked with no paper data loaded. A null next activity shows that
        // neither of them started one.
        activity.findViewById(R.id.analyzeBt).performClick();
        activity.findViewById(R.id.chEnBt).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
