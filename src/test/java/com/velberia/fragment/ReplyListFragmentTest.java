package com.velberia.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.activitys.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The messages page can open on its replies tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReplyListFragmentTest {

    @Test
    public void theMessagesPageOpensOnTheRepliesTab() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("type", 1);
        // The pager marks the replies page visible before the page's view is created.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((ViewPager) messages.findViewById(R.id.view_pager)).getCurrentItem());
        for (Fragment page : messages.getSupportFragmentManager().getFragments()) {
            if (page instanceof ReplyListFragment) {
                // Signed out, the replies page asks the user to log in.
                assertEquals(View.VISIBLE, page.getView().findViewById(R.id.login_button).getVisibility());
                return;
            }
        }
        throw new AssertionError("no replies page");
    }
}
