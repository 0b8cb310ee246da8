package com.velberia.speechrecognize;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velberia.R;
import com.velberia.lockscreen.LsSpeechRecognitionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** A speech result's picture, opened with the picture's file and the message as the result list passes them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SpeechRecognitionPictureActivityTest {

    @Test
    public void thePicturesWordsAreShownAndCloseLeaves() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        String message = "{\"cardId\":7,\"pictureUrl\":\"https://pic.example/a.jpg\",\"wordList\":["
                + "{\"word\":\"apple\",\"incompleteWord\":\"a__le\",\"wordId\":11,\"wordCoordinate\":[0.3,0.4],"
                + "\"wordMean\":\"[{\\\"ph_en\\\":\\\"ˈæpl\\\",\\\"ph_am\\\":\\\"ˈæpl\\\",\\\"ph_other\\\":\\\"\\\",\\\"ph_en_mp3\\\":\\\"\\\",\\\"ph_am_mp3\\\":\\\"\\\"}]\"},"
                + "{\"word\":\"pear\",\"incompleteWord\":\"p__r\",\"wordId\":12}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechRecognitionPictureActivity.class);
        intent.putExtra("path", RuntimeEnvironment.getApplication().getCacheDir() + "/a.jpg");
        intent.putExtra("json", message);
        SpeechRecognitionPictureActivity activity = Robolectric.buildActivity(SpeechRecognitionPictureActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LsSpeechRecognitionFragment picture = (LsSpeechRecognitionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(picture.isPictureWord());

        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMessageWithoutAWordListStillOpensThePicture() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechRecognitionPictureActivity.class);
        intent.putExtra("path", RuntimeEnvironment.getApplication().getCacheDir() + "/a.jpg");
        intent.putExtra("json", "{\"cardId\":7,\"pictureUrl\":\"https://pic.example/a.jpg\"}");
        SpeechRecognitionPictureActivity activity = Robolectric.buildActivity(SpeechRecognitionPictureActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LsSpeechRecognitionFragment picture = (LsSpeechRecognitionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(picture.isPictureWord());
    }
}
