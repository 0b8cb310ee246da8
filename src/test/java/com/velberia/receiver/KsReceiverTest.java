package com.velberia.receiver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.velberia.Application.KApp;
import com.velberia.MainOld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The older main screen's SD card watch: the dictionaries on the card go with it and come back with it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class KsReceiverTest {

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }

    private static void sendCardState(String action) {
        // An intent that carries data only matches filters that declare its scheme, so the card
        // actions are sent with a file: URI.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("file:///sdcard")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mountingTheCardLoadsTheDictionariesAndRemovingItDropsThem() {
        // The card watch belongs to this screen, so broadcasts sent before it is built would go
        // unheard.
        Robolectric.buildActivity(MainOld.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        KApp app = KApp.getApplication();
        sendCardState(Intent.ACTION_MEDIA_MOUNTED);
        assertNotNull(app.mDictGroupList);

        // Removal must clear both the dictionary list and the manager.
        sendCardState(Intent.ACTION_MEDIA_REMOVED);
        assertNull(app.mDictGroupList);
        assertNull(app.m_KDManage);
    }
}
