package com.velberia.cet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.player.CommonMusicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * A practice of a CET paper opens with the extras the paper list passes: a listening part shows
 * its audio bar and three tabbed pages, a speaking part one page without tabs or audio.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CetPracticeActivityTest {

    /**
     * Runs before each test, so the music service binding is in place whichever part is opened.
     */
    @Before
    public void musicService() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The audio bar plays through the app's music service.
        Intent service = new Intent(app, CommonMusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, CommonMusicService.class),
                Robolectric.setupService(CommonMusicService.class).onBind(service));
    }

    private CetPracticeActivity open(String part) {
        // These are the extras the paper list passes. Only part differs between the tests, and it
        // alone decides the audio bar, tabs and page count. audio_size is a String, while type, id
        // and speId are ints.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CetPracticeActivity.class)
                .putExtra("title", "2023.06 CET4").putExtra("type", 1).putExtra("part", part).putExtra("id", 3)
                .putExtra("audio_url", "https://exam.example/3.mp3").putExtra("audio_size", "2048")
                .putExtra("down_url", "https://exam.example/3.zip").putExtra("analysisUrl", "https://exam.example/3")
                .putExtra("url", "https://exam.example/q3").putExtra("speId", 5);
        CetPracticeActivity activity = Robolectric.buildActivity(CetPracticeActivity.class, intent).setup().get();
        // Two seconds of looper time let the pager and audio bar finish setting up before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void aListeningPartHasItsAudioBarAndThreePages() {
        CetPracticeActivity activity = open("listen");
        // The listening part shows the audio bar and the tabs, with three pages behind them.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_area).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs).getVisibility());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.fragmentViewPage)).getAdapter().getCount());
    }

    @Test
    public void aSpeakingPartHasOnePageWithoutTabsOrAudio() {
        CetPracticeActivity activity = open("speak");
        // GONE rather than INVISIBLE, so neither the audio bar nor the tabs take space in the
        // speaking part.
        assertEquals(View.GONE, activity.findViewById(R.id.audio_area).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.fragmentViewPage)).getAdapter().getCount());
    }
}
