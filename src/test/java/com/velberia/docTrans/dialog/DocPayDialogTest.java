package com.velberia.docTrans.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/** The document translation pay sheet while the screen is rotated. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DocPayDialogTest {

    @Test
    public void thePaySheetComesBackWithItsPriceAfterARotation() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new DocPayDialog(12.5f).show(controller.get().getSupportFragmentManager(), "DocPayDialog");
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment manager makes the sheet again through its no-argument constructor.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        DocPayDialog restored = (DocPayDialog) controller.get().getSupportFragmentManager().findFragmentByTag("DocPayDialog");
        assertEquals("12.5", restored.getBinding().tvPrice.getText().toString());
    }
}
