package com.velberia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import standin.StandIn;

/** Queued downloads into a folder, with or without the progress dialog. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class KDownloadUtilTest {

    @Test
    public void withoutTheDialogAnUncachedFileIsStillDownloadedAndReported() throws Exception {
        StandIn.start();
        StandIn.route("files", "/1.mp3", request -> "exam audio");
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "exam");
        dir.mkdirs();
        String url = "http://files.example/1.mp3";
        final HashMap<String, String>[] finished = new HashMap[1];

        new KDownloadUtil().downloads(app, new ArrayList<>(Collections.singletonList("Part 1")),
                new ArrayList<>(Collections.singletonList(url)), dir.getPath(), false, map -> finished[0] = map);
        for (int i = 0; i < 100 && finished[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(finished[0]);
        assertEquals("exam audio", new String(Files.readAllBytes(new File(finished[0].get(url)).toPath()), "UTF-8"));
    }
}
