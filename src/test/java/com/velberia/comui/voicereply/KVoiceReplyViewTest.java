package com.velberia.comui.voicereply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;

import standin.StandIn;

/** Sending a recorded voice reply from the reply panel. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class KVoiceReplyViewTest {

    @Test
    public void aBilingualNewsReplyAfterACommunityReplyGoesToTheDailyReplyEndpoint() throws Exception {
        StandIn.start();
        StandIn.route("sentence", "/daily/reply/v2/post/voice", request -> "{\"errno\":\"0\",\"voiceUrl\":\"voice/1.amr\"}");
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "reply.amr");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        final Boolean[] finished = new Boolean[1];

        KVoiceReplyView view = new KVoiceReplyView(RuntimeEnvironment.getApplication(), null);
        view.show(2, new HashMap<>(), (result, message) -> finished[0] = result);
        view.show(1, new HashMap<>(), (result, message) -> finished[0] = result);
        Field recordFileName = KVoiceReplyView.class.getDeclaredField("mRecordFileName");
        recordFileName.setAccessible(true);
        recordFileName.set(view, voice.getPath());
        Method upload = KVoiceReplyView.class.getDeclaredMethod("uploadVoiceFile");
        upload.setAccessible(true);
        upload.invoke(view);
        for (int i = 0; i < 100 && finished[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Boolean.TRUE, finished[0]);
    }
}
