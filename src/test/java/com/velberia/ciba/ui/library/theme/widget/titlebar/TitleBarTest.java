package com.velberia.ciba.ui.library.theme.widget.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.velberia.Login;
import com.velberia.PersonalInfoDownloadActivity;
import com.velberia.R;
import com.velberia.databinding.ActivityPersonalInfoDownloadBinding;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A screen's title bar: the button the screen adds to it does its job, and back closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Test
    public void theAddedButtonWorksAndBackClosesTheScreen() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Context app = RuntimeEnvironment.getApplication();
        // Written before the activity is built, so its startup already reads true.
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        PersonalInfoDownloadActivity activity = Robolectric.buildActivity(PersonalInfoDownloadActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view is the root of the screen's layout. The binding
        // comes back only if that layout was inflated through data binding.
        ActivityPersonalInfoDownloadBinding page = DataBindingUtil.getBinding(content.getChildAt(0));
        TitleBar bar = page.personalInfoDownloadTitleBar;

        ViewGroup opera = bar.findViewById(R.id.opera_area);
        // The screen adds exactly one button to the title bar's operation area.
        assertEquals(1, opera.getChildCount());
        opera.getChildAt(0).performClick();
        // Reading the next started activity also takes it off the queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Opening Login leaves the screen running; only back closes it.
        assertFalse(activity.isFinishing());

        bar.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
