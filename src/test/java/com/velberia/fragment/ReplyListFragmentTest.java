package com.velberia.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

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

import java.time.Duration;

import standin.StandIn;

/** The messages page can open on its replies tab, and a refresh shows the server's replies once. */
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

    @Test
    public void aSecondRefreshShowsEachReplyOnce() throws Exception {
        StandIn.start();
        StandIn.route("service", "/message/replynoticemessage", request -> "{\"comments\":[{\"userName\":\"Anna Lee\",\"userId\":\"3001\","
                + "\"restime\":1700000000,\"restext\":\"Nice sentence\",\"commentId\":\"11\",\"contentType\":1,\"pic\":\"\","
                + "\"wid\":\"21\",\"voiceLength\":0,\"zid\":14}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("type", 1);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView replies = messages.findViewById(R.id.rl_list);

        for (int refresh = 1; refresh <= 2; refresh++) {
            messages.sendBroadcast(new Intent("fresh"));
            for (int i = 0; i < 50 && replies.getAdapter().getCount() < refresh; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        assertEquals(1, replies.getAdapter().getCount());
    }
}
