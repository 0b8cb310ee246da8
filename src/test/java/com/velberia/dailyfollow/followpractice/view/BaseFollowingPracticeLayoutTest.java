package com.velberia.dailyfollow.followpractice.view;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.iflytek.result.Result;
import com.velberia.dailyfollow.followpractice.model.FollowReadDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A recording that fails to play with the private player stays on disk. */
@RunWith(RobolectricTestRunner.class)
public class BaseFollowingPracticeLayoutTest {

    @Test
    public void aRecordingThatFailsToPlayIsKept() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File recording = new File(app.getCacheDir(), "follow_record.mp3");
        Files.write(recording.toPath(), new byte[]{1, 2, 3});

        // The private player is not created yet, so playing fails before the file is read.
        new PrivatePlayerLayout(app).playAudioWithoutMediaEngine(recording.getPath());

        assertTrue(recording.exists());
    }

    private static class PrivatePlayerLayout extends BaseFollowingPracticeLayout<FollowReadDataProvider> {
        PrivatePlayerLayout(Context context) {
            super(context);
        }

        @Override
        public void onEvaluateResult(String Eva, float result, int recorderSec, Result resultBean) {
        }

        @Override
        public void initId() {
        }

        @Override
        public View initialExpandLayout() {
            return null;
        }

        @Override
        public View initialFoldLayout() {
            return null;
        }

        @Override
        public void setData(FollowReadDataProvider model) {
        }

        @Override
        public boolean useMediaEngine() {
            return false;
        }

        @Override
        public void fold() {
        }

        @Override
        public void expand() {
        }
    }
}
