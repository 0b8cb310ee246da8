package com.velberia.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.cet.v10.SpecialHighScoreActivity;
import com.velberia.cet.v10.listening.SpecialListeningActivity;
import com.velberia.cet.v10.listening.SpecialListeningFragment;
import com.velberia.imageloader.CacheConfig;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import standin.StandIn;

/** Reading and listening practice, opened as their feed rows open them (extra title): today's card, the practice sections and the listening papers' rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ExamReadingMainActivityTest {

    @Test
    public void todaysCardAndThePracticeOfReadingAndListening() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        // The start sets up the image loader the cards use.
        ImageLoader.init(RuntimeEnvironment.getApplication(), new CacheConfig().setDefaultResId(R.drawable.item_bg)
                .setMemoryCachelimit(Runtime.getRuntime().maxMemory() / 8).setFileCachePath(Const.LOGO_DIRECTORY).setMemoryFileLimit(40));

        String reading = texts(open(ExamReadingMainActivity.class, "阅读练习", "题源精读"));
        assertTrue(reading, reading.contains("每日一读\nHow to learn new words"));
        assertTrue(reading, reading.contains("真题阅读\n历年四六级阅读真题"));

        String listening = texts(open(SpecialListeningActivity.class, "听力练习", "2024年6月四级听力 Section A"));
        assertTrue(listening, listening.contains("每日一听\nCoffee and your health"));
        assertTrue(listening, listening.contains("0/30篇"));
        // A practice row of the listening papers: its title, then how many studied it.
        assertTrue(listening, listening.contains("2024年6月四级听力 Section A\n0已学习"));
    }

    @Test
    public void todaysCardShowsTheRealTestsDoneOfTheirTotal() throws Exception {
        StandIn.start();
        ImageLoader.init(RuntimeEnvironment.getApplication(), new CacheConfig().setDefaultResId(R.drawable.item_bg)
                .setMemoryCachelimit(Runtime.getRuntime().maxMemory() / 8).setFileCachePath(Const.LOGO_DIRECTORY).setMemoryFileLimit(40));
        // 30 real tests done here, of the server's 40.
        for (int i = 0; i < 30; i++) {
            ExamDataStatUtils.insertExamDataStatReal(RuntimeEnvironment.getApplication(), ExamDataStatUtils.EXAM_DATA_STAT_TYPE_READ_REAL, "paper" + i);
        }

        String reading = texts(open(ExamReadingMainActivity.class, "阅读练习", "题源精读"));
        assertTrue(reading, reading.contains("30/40篇"));
    }

    @Test
    public void viewMoreOfAReadingColumnOpensTheHighScorePageForReading() throws Exception {
        StandIn.start();
        ImageLoader.init(RuntimeEnvironment.getApplication(), new CacheConfig().setDefaultResId(R.drawable.item_bg)
                .setMemoryCachelimit(Runtime.getRuntime().maxMemory() / 8).setFileCachePath(Const.LOGO_DIRECTORY).setMemoryFileLimit(40));

        find(open(ExamReadingMainActivity.class, "阅读练习", "题源精读"), "查看更多").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SpecialHighScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("read", next.getStringExtra("type"));
    }

    @Test
    public void theListeningPracticeRecreatedAfterARotationHoldsOneList() throws Exception {
        StandIn.start();
        ImageLoader.init(RuntimeEnvironment.getApplication(), new CacheConfig().setDefaultResId(R.drawable.item_bg)
                .setMemoryCachelimit(Runtime.getRuntime().maxMemory() / 8).setFileCachePath(Const.LOGO_DIRECTORY).setMemoryFileLimit(40));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialListeningActivity.class).putExtra("title", "听力练习");
        ActivityController<SpecialListeningActivity> controller = Robolectric.buildActivity(SpecialListeningActivity.class, intent).setup();
        controller.recreate();
        long lists = controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SpecialListeningFragment).count();
        assertEquals(1, lists);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View open(Class<? extends Activity> type, String title, String last) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("title", title);
        View screen = Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
        for (int i = 0; i < 30 && !texts(screen).contains(last); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return screen;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
