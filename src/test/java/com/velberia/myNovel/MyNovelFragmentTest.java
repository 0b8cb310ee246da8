package com.velberia.myNovel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velberia.Login;
import com.velberia.R;
import com.velberia.activitys.MyBookActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The novel shelves with nobody signed in and no server: their empty states. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyNovelFragmentTest {

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }

    /**
     * Three seconds of simulated time on the paused main looper, so posted and delayed UI work has
     * run before anything is asserted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void signedOutTheNovelShelfAsksToSignInAndItsButtonOpensTheLogin() {
        // A bare FragmentActivity hosts the fragment alone, so the ids looked up below can only
        // come from the fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        // commitNow attaches the fragment synchronously. Its view exists before the looper is
        // idled.
        host.getSupportFragmentManager().beginTransaction()
                .add(container.getId(), MyNovelFragment.newInstance()).commitNow();
        idle();

        // The lookups go through tip, so the text and hint checked are the ones inside the sign-in
        // tip layout.
        View tip = host.findViewById(R.id.notlogin_tip_layout);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.VISIBLE, tip.findViewById(R.id.notlogin_tip_tv).getVisibility());
        assertEquals(View.GONE, tip.findViewById(R.id.no_my_novel_hint).getVisibility());

        tip.findViewById(R.id.login_btn).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theBookShelfWithNoBooksShowsItsEmptyMessage() {
        MyBookActivity activity = Robolectric.buildActivity(MyBookActivity.class).setup().get();
        idle();

        // Searching under fragment_container keeps the match to the fragment's own tvMessage, not
        // another view with the same id.
        TextView message = activity.findViewById(R.id.fragment_container).findViewById(R.id.tvMessage);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("您还没有购买或阅读书籍", message.getText().toString());
    }
}
