package com.velberia.ciba.zhuanlan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.media.MediaBrowserService;

import com.evromex.media.core.audio.AudioService;
import com.velberia.NewDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** A column article opened from a reading card: an article that cannot be fetched is told. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ZhuanlanDetailTest {

    @Test
    public void anArticleThatCannotBeFetchedIsTold() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        // The article's audio bar connects to the app's audio service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        Intent intent = new Intent(app, NewDetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("id", "123");
        intent.putExtra("commentUserId", "9");
        intent.putExtra("name", "An author");
        intent.putExtra("title", "An article");
        Robolectric.buildActivity(NewDetailActivity.class, intent).setup();

        for (int i = 0; i < 80 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
