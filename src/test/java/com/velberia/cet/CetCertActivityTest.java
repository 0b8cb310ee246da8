package com.velberia.cet;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Sharing a score report captures the report's views as a picture for the share screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CetCertActivityTest {

    @Test
    public void sharingDrawsTheReportOnTheUiThread() throws InterruptedException {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CetCertActivity.class)
                .putExtra("title", "2023.06 CET4").putExtra("score", "550").putExtra("percentage", "85%");
        CetCertActivity activity = Robolectric.buildActivity(CetCertActivity.class, intent).setup().get();
        final AtomicReference<Thread> drawnOn = new AtomicReference<>();
        final CountDownLatch drawn = new CountDownLatch(1);
        activity.findViewById(R.id.cet_cert_content).setBackground(new ColorDrawable(Color.WHITE) {
            @Override
            public void draw(Canvas canvas) {
                drawnOn.set(Thread.currentThread());
                drawn.countDown();
                super.draw(canvas);
            }
        });

        activity.findViewById(R.id.cet_cert_share_weixin_iv).performClick();

        assertTrue(drawn.await(5, TimeUnit.SECONDS));
        assertSame(Looper.getMainLooper().getThread(), drawnOn.get());
    }
}
