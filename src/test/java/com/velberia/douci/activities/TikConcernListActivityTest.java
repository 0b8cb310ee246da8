package com.velberia.douci.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.douci.fragments.AuthorListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The follow list of a video author: opened for a user, it shows its title bar and that user's author list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TikConcernListActivityTest {

    @Test
    public void theFollowListOpensWithItsTitleBarAndTheAuthorList() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // As the person-centre page starts it: TikConcernListActivity.startActivity(context, uid).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikConcernListActivity.class);
        // The uid of the user whose follow list is opened. Only the screen's parts are checked,
        // not the list's rows.
        intent.putExtra("targetUid", "1001");
        TikConcernListActivity activity = Robolectric.buildActivity(TikConcernListActivity.class, intent).setup().get();
        // Two seconds of looper time let the fragment transaction run and the list create its
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNotNull(activity.findViewById(R.id.title_bar));
        // The author list is the fragment placed in the container view.
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(list instanceof AuthorListFragment);
        assertNotNull(list.getView());
    }
}
