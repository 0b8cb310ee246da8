package com.velberia.comui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import standin.StandIn;

/** Uploading a recorded voice reply. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyUploderTest {

    @Test
    public void aBilingualNewsVoiceReplyIsUploaded() throws Exception {
        StandIn.start();
        StandIn.route("sentence", "/daily/reply/post/voice", request -> "{\"errno\":\"0\",\"voiceUrl\":\"voice/1.amr\"}");
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "reply.amr");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        final Boolean[] finished = new Boolean[1];

        DailyUploder uploader = new DailyUploder(new Handler(Looper.getMainLooper()), (isSuccess, filePath) -> finished[0] = isSuccess);
        uploader.appendParams(new HashMap<>());
        uploader.uploadVoiceFile(voice.getPath(), 3000, 1);
        for (int i = 0; i < 100 && finished[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Boolean.TRUE, finished[0]);
    }
}
