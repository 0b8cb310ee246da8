package com.velberia.write;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.velberia.write.bean.DailyWriteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/** The sentence edit sheet survives a rotation while it is shown. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyWriteEditDialogTest {

    @Test
    public void theEditSheetComesBackWithItsSentenceAfterARotation() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        DailyWriteBean bean = new DailyWriteBean();
        bean.contentZh = "今天天气很好";
        new DailyWriteEditDialog(controller.get(), bean).show(controller.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        DailyWriteEditDialog restored = (DailyWriteEditDialog) controller.get()
                .getSupportFragmentManager().findFragmentByTag("BottomFloatingLayer");
        assertEquals("今天天气很好", restored.dailyWriteBean.contentZh);
    }
}
