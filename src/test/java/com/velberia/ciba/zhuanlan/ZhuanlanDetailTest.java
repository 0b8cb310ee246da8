package com.velberia.ciba.zhuanlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evromex.media.core.audio.AudioService;
import com.velberia.NewDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** A column article opened from a feed row shows its title, author and text; an article the server lacks is told. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ZhuanlanDetailTest {

    @Test
    public void theFeedRowsArticleShowsItsTitleAuthorAndText() throws Exception {
        NewDetailActivity activity = open("1001", "3001");
        String texts = "";
        // The phrase "say it aloud" ends the article body. Once it is present, the title, author
        // and text have all been filled, or 8 s have passed.
        for (int i = 0; i < 80 && !texts.contains("say it aloud"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            texts = texts(activity.getWindow().getDecorView());
        }
        // The collected text is the failure message, so a miss prints everything that was on
        // screen.
        assertTrue(texts, texts.contains("How to learn new words"));
        assertTrue(texts, texts.contains("Anna Lee"));
        assertTrue(texts, texts.contains("Read a little every day. When you meet a new word, say it aloud"));
    }

    @Test
    public void anArticleThatCannotBeFetchedIsTold() throws Exception {
        open("123", "9");
        // The latest toast text stays null until some toast is shown, so this waits for the first
        // one or 8 s.
        for (int i = 0; i < 80 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure toast text must match exactly.
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    /** Starts the article as the feed row's jump does: string extras id and commentUserId. */
    private static NewDetailActivity open(String id, String commentUserId) throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The article's audio bar connects to the app's audio service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        Intent intent = new Intent(app, NewDetailActivity.class).putExtra("id", id).putExtra("commentUserId", commentUserId);
        return Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
    }

    /**
     * Depth-first, each TextView's text on its own line. Visibility is not checked, so a match
     * shows the text was set, not that it is visible.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
