package com.velberia.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/** The privacy update notice, shown and accepted after the screen was rotated. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PermissionNoticeDialogTest {

    @Test
    public void theNoticeComesBackWithItsTextAndVersionAfterARotation() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PermissionNoticeDialog.DataBean data = new PermissionNoticeDialog.DataBean();
        data.title = "Privacy policy updated";
        data.content = "We changed how voice input is kept.";
        data.id = 7;
        new PermissionNoticeDialog(data).show(controller.get().getSupportFragmentManager(), "permissionNotice");
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment manager makes the notice again through its no-argument constructor.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionNoticeDialog restored = (PermissionNoticeDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag("permissionNotice");
        assertEquals("Privacy policy updated",
                ((TextView) restored.getDialog().findViewById(R.id.titleTv)).getText().toString());
        restored.getDialog().findViewById(R.id.btnConfirm).performClick();

        // The acceptance is stored for the notice's own version.
        assertTrue(SharedPreferencesHelper.getBoolean(KApp.getApplication(), "ciba_protocol_agree_state_version7", false));
    }
}
