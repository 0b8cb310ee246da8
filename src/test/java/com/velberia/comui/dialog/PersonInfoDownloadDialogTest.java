package com.velberia.comui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.velberia.PersonalInfoDownloadActivity;
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02;
import com.velberia.databinding.ActivityPersonalInfoDownloadBinding;
import com.velberia.databinding.DialogPersonalInfoDownloadLayoutBinding;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Personal info download: the e-mail is typed, confirmed, and closing with a half-typed address asks first. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PersonInfoDownloadDialogTest {

    /**
     * Returns the first fragment of the given type, or null if none is attached.
     */
    private static <T extends Fragment> T shown(PersonalInfoDownloadActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void theAddressIsConfirmedBeforeSendingAndAHalfTypedOneIsNotDroppedSilently() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Context app = RuntimeEnvironment.getApplication();
        // Written before the activity is built, so its startup already reads true.
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        PersonalInfoDownloadActivity activity = Robolectric.buildActivity(PersonalInfoDownloadActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ActivityPersonalInfoDownloadBinding page = DataBindingUtil.getBinding(content.getChildAt(0));

        // The form is a fragment that is only attached after the main looper is idled.
        page.btnPersonInfoCommitDownloadRequest.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PersonInfoDownloadDialog dialog = shown(activity, PersonInfoDownloadDialog.class);
        DialogPersonalInfoDownloadLayoutBinding form = DataBindingUtil.getBinding(dialog.getView());
        // With the field empty, next is disabled, and send stays hidden until an address is
        // confirmed.
        assertFalse(form.btnPersonInfoDownloadNext.isEnabled());
        assertEquals(View.GONE, form.btnPersonInfoDownloadCommit.getVisibility());

        // Setting the text enables next at once, with no idling. The surrounding spaces check that
        // the confirmed address is trimmed.
        form.etPersonInfoDownloadEmail.setText(" reader@mail.example ");
        assertTrue(form.btnPersonInfoDownloadNext.isEnabled());
        form.btnPersonInfoDownloadNext.performClick();
        assertEquals("reader@mail.example", form.tvPersonInfoDownloadEmail.getText().toString());
        assertEquals(View.VISIBLE, form.btnPersonInfoDownloadCommit.getVisibility());
        // In the confirm step, the typed field gives way to the read-only address and the send
        // button.
        assertEquals(View.GONE, form.etPersonInfoDownloadEmail.getVisibility());

        // Reset returns to typing and keeps the address, so closing now counts as closing with a
        // half-typed address.
        form.btnPersonInfoDownloadReset.performClick();
        assertEquals(View.VISIBLE, form.etPersonInfoDownloadEmail.getVisibility());
        form.btnPersonInfoClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing with text asks first: a DialogA02 appears and the form stays showing.
        DialogA02 ask = shown(activity, DialogA02.class);
        assertTrue(dialog.getDialog().isShowing());

        // Cancel on the question also closes the form: afterwards no PersonInfoDownloadDialog is
        // attached.
        ask.getView().findViewById(com.velberia.R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(activity, PersonInfoDownloadDialog.class));
    }
}
