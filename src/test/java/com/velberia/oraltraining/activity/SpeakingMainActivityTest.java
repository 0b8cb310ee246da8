package com.velberia.oraltraining.activity;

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
import com.velberia.imageloader.CacheConfig;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mainnavigation.SpeakFragment;
import com.velberia.oraltraining.fragments.SpokenTrainingFragment;
import com.velberia.situationaldialogues.NewSituationalDialoguesListActivity;
import com.velberia.util.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import standin.StandIn;

/** Oral training: the training tab lists the topic sections; the speaking tab's dialogue card opens the dialogue list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SpeakingMainActivityTest {

    @Test
    public void theSectionsAndTheDialogueList() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        // The start sets up the image loader the cards use.
        ImageLoader.init(RuntimeEnvironment.getApplication(), new CacheConfig().setDefaultResId(R.drawable.item_bg)
                .setMemoryCachelimit(Runtime.getRuntime().maxMemory() / 8).setFileCachePath(Const.LOGO_DIRECTORY).setMemoryFileLimit(40));
        SpeakingMainActivity activity = Robolectric.buildActivity(SpeakingMainActivity.class).setup().get();
        waitFor(activity, "在咖啡馆");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof SpokenTrainingFragment);
        waitFor(activity, "Ordering coffee");

        activity.findViewById(R.id.old_speak_language_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof SpeakFragment);
        waitFor(activity, "Situational dialogues").performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSituationalDialoguesListActivity.class.getName(), list.getComponent().getClassName());
        Activity dialogues = Robolectric.buildActivity(NewSituationalDialoguesListActivity.class, list).setup().get();
        waitFor(dialogues, "At the airport");
    }

    @Test
    public void tappingTheStarBeforeTheUserRecordArrivesKeepsTheScreen() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        ImageLoader.init(RuntimeEnvironment.getApplication(), new CacheConfig().setDefaultResId(R.drawable.item_bg)
                .setMemoryCachelimit(Runtime.getRuntime().maxMemory() / 8).setFileCachePath(Const.LOGO_DIRECTORY).setMemoryFileLimit(40));
        SpeakingMainActivity activity = Robolectric.buildActivity(SpeakingMainActivity.class).setup().get();
        waitFor(activity, "在咖啡馆");
        // The stand-in has no user record, so the status bar's star section is never bound.
        activity.findViewById(R.id.star_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof SpokenTrainingFragment);
    }

    /** Waits for a view showing the text and gives the clickable view that holds it. */
    private static View waitFor(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View found = find(activity.getWindow().getDecorView(), text);
            if (found != null) {
                while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
                    found = (View) found.getParent();
                }
                return found;
            }
        }
        throw new AssertionError("no view shows " + text + " in " + texts(activity.getWindow().getDecorView()));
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

    private static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
