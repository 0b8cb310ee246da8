package com.velberia.ciba.ocr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The scan history list, opened from the camera screen: a list that cannot be fetched is told. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraImageTranslateListActivityTest {

    @Test
    public void aListThatCannotBeFetchedShowsTheFailure() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraImageTranslateListActivity.class);
        intent.putExtra("source", "scan");
        CameraImageTranslateListActivity activity =
                Robolectric.buildActivity(CameraImageTranslateListActivity.class, intent).setup().get();

        // Polls until any toast appears, up to 50 rounds of 100 ms. The fetch fails off the main
        // thread and its toast is posted back to the paused looper.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        // tvTip stays GONE after a failed fetch, so the toast is the only notice.
        assertEquals(View.GONE, activity.findViewById(R.id.tvTip).getVisibility());
    }
}
