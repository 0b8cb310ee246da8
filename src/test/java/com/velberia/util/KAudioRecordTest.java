package com.velberia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velberia.interfaces.KAudioRecordingListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The scoring engine's stand-in: a finished recording ends in the listener's error, so scoring screens show their own error. */
@RunWith(RobolectricTestRunner.class)
public class KAudioRecordTest {

    @Test
    public void aFinishedRecordingEndsInTheListenersError() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        List<String> calls = new ArrayList<>();
        CountDownLatch ended = new CountDownLatch(1);
        KAudioRecord.Config config = new KAudioRecord.Config();
        config.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "score.wav").getPath();
        // The recorder is a shared instance, so the config and listener are set before recording
        // starts.
        KAudioRecord record = KAudioRecord.getInstance();
        record.setConfig(config);
        record.setAudioRecordingListener(new KAudioRecordingListener() {
            public void onBegin() { calls.add("begin"); }
            public void onEnd(String fileName) { calls.add("end"); }
            public void onError(int code, String msg) { calls.add("error " + msg); ended.countDown(); }
            public void onVolumeChanged(int volumePercent) { }
            public void onResult(String result) { calls.add("result"); }
        });

        record.startRecording();
        // A real 300 ms lets recording begin before it is stopped.
        Thread.sleep(300);
        record.stopRecording();

        // The callbacks come from another thread. The latch, counted down in onError, waits at
        // most 5 s.
        assertTrue(ended.await(5, TimeUnit.SECONDS));
        // The order is begin, end, then error, with no result. Volume changes are not recorded.
        assertEquals("[begin, end, error engine not available]", calls.toString());
    }
}
