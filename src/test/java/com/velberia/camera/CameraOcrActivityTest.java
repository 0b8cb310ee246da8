package com.velberia.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIn;

/**
 * Camera OCR: the OCR engine is not in the tree, so a word tapped on the camera's frame
 * ends in the code's own "module failed to load" branch; the photo translation stays off.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraOcrActivityTest {

    @Test
    public void aTappedWordEndsInTheMissingEngineBranch() throws Exception {
        // The app's crash handler ends the process; a background worker failing here must not end
        // the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // the home camera icon's permission dialog, confirmed and allowed
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as OcrModuleMigration.toCameraOcrActivity builds it for the home page
        Intent intent = new Intent(app, CameraOcrActivity.class).putExtra("from", "home_feed");
        CameraOcrActivity activity = Robolectric.buildActivity(CameraOcrActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the photo translation's server switch is not on (its request is signed with a null secret)
        activity.findViewById(R.id.viewImageMode).performClick();
        assertEquals("功能下线优化中，敬请期待", ShadowToast.getTextOfLatestToast());

        // a frame taken, then a word on it tapped
        activity.findViewById(R.id.viewCaptureMode).performClick();
        activity.findViewById(R.id.btnCapture).performClick();
        View frame = activity.findViewById(R.id.ivImagePreview);
        assertTrue(frame.isShown());
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 300, 0));
        // the engine loads on a worker, which finishes the screen and then shows its toast
        String failed = "文字识别模块加载失败，请重试";
        for (int i = 0; i < 50 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }
}
