package com.velberia.ciba.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Painting over a photo's words to translate only them, as the camera screen opens it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DrawImageActivityTest {

    @Test
    public void nothingPaintedIsRefusedAndAPaintedAreaThatCannotBeTranslatedIsTold() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        // A plain dark-grey 200 by 120 photo holds no words, so a painted area on it gives no
        // translation result.
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.DKGRAY);
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        // The camera screen's starter builds the intent, for en to zh with the source camera.
        DrawImageActivity.Companion.startActivity(camera, photo, "en", "zh", "camera");
        Intent intent = shadowOf(camera).getNextStartedActivity();
        DrawImageActivity activity = Robolectric.buildActivity(DrawImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A first click with nothing painted is refused with a toast.
        activity.binding.btnTranslate.performClick();
        assertEquals("请涂抹要翻译的文字", ShadowToast.getTextOfLatestToast());

        View canvas = activity.binding.selectedAreaImageView;
        // The stroke runs through the canvas centre, from x - 30 to x + 30, so it lands on the
        // photo whatever size the view has.
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 30, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 30, y, 0));
        // One down, move and up gesture gives exactly one path.
        assertEquals(1, activity.binding.selectedAreaImageView.getPathList().size());

        activity.binding.btnTranslate.performClick();
        Fragment tips = null;
        // Polls up to 100 rounds of 100 ms for the no-result dialog, found by its tag once it has
        // been added.
        for (int i = 0; i < 100 && tips == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            tips = activity.getSupportFragmentManager().findFragmentByTag("showAiNoResultTips");
        }
        assertNotNull(tips);
    }
}
