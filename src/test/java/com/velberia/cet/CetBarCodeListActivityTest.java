package com.velberia.cet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.cet.v10.NewCetBarCodeTranslationFragment;
import com.velberia.Login;
import com.velberia.player.CommonMusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * A scanned paper's answers (the json the scan entry passes) open in four tabs; the composition tab
 * holds its analysis list, and the score button asks a guest to log in first.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CetBarCodeListActivityTest {

    /**
     * The json fills all four parts. Its one listening section holds questions 1 and 2, so the
     * listening list gets a header row and two answer rows.
     */
    private static final String JSON = "{\"list\":{\"page\":{\"title\":\"2023.06 CET4\",\"id\":7,\"type\":1},"
            + "\"translate\":{\"analysisUrl\":\"https://exam.example/t7\"},\"write\":{\"analysisUrl\":\"https://exam.example/w7\"},"
            + "\"listen\":{\"voiceUrl\":\"https://exam.example/7.mp3\",\"voiceLength\":2048,\"analysisUrl\":\"https://exam.example/l7\"},"
            + "\"listen_answer\":[{\"sectionName\":\"Section A\",\"section\":[{\"number\":1,\"answer\":\"A\"},{\"number\":2,\"answer\":\"B\"}]}],"
            + "\"read\":{\"analysisUrl\":\"https://exam.example/r7\"},"
            + "\"read_answer\":[{\"sectionName\":\"Section A\",\"section\":[{\"number\":26,\"answer\":\"C\"}]}]}}";

    private CetBarCodeListActivity open() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The listening tab's audio bar plays through the app's music service.
        Intent service = new Intent(app, CommonMusicService.class);
        // The real service's binder is registered for this intent, so the bind made by the audio
        // bar gets a working binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, CommonMusicService.class),
                Robolectric.setupService(CommonMusicService.class).onBind(service));

        Intent intent = new Intent(app, CetBarCodeListActivity.class).putExtra("json", JSON).putExtra("tabid", "0");
        CetBarCodeListActivity activity = Robolectric.buildActivity(CetBarCodeListActivity.class, intent).setup().get();
        // Two seconds of main-looper time let the pager create its fragments and run delayed posts
        // before views are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void theAnswersOpenInFourTabsAndTheScoreAsksAGuestToLogIn() {
        CetBarCodeListActivity activity = open();

        ViewPager pager = activity.findViewById(R.id.fragmentViewPage);
        // One tab for each of the four parts in the json.
        assertEquals(4, pager.getAdapter().getCount());
        // If no composition fragment was created this stays null, and the assert below fails with
        // a NullPointerException rather than an assert message.
        Fragment composition = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewCetBarCodeTranslationFragment) composition = page;
        }
        assertTrue(composition.getChildFragmentManager().findFragmentById(R.id.list_view) instanceof CetBarCodeTranslationFragment);

        // No user is logged in, so the title bar's score button starts Login.
        activity.findViewById(R.id.common_title_bar_right_button).performClick();
        assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aListeningAnswerOpensItsAnalysisAtThatQuestion() {
        CetBarCodeListActivity activity = open();
        // This stays null unless the listening fragment was created and has its view by the end of
        // open().
        ListView list = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof CetBarCodeListenFragment) list = page.getView().findViewById(R.id.listView);
        }
        // Row 0 is the section header; row 2 is the answer of question 2.
        list.getAdapter().getView(2, null, list).findViewById(R.id.readLook).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CetBarCodeListenAnalysisActivity.class.getName(), next.getComponent().getClassName());
        // The analysis url is the listening part's own, not the translation, writing or reading
        // one.
        assertEquals("https://exam.example/l7", next.getStringExtra("analysisUrl"));
        assertEquals(2, next.getIntExtra("position", 0));
    }
}
