package com.velberia.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The replies of a user's comment, opened from the follows list (the extras MyFollowsAdapter passes). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AllReplysListActivityTest {

    private Context app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        // Stored before any activity is built, so the screen reads true when it starts.
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    /**
     * Opens the page with the extras MyFollowsAdapter passes; commentId may be null.
     */
    private AllReplysListActivity open(String commentId) throws InterruptedException {
        Intent intent = new Intent(app, AllReplysListActivity.class)
                .putExtra("type", "用户精彩")
                .putExtra("comment_id", commentId)
                .putExtra("word_id", "22")
                .putExtra("commentUserId", "33");
        AllReplysListActivity activity = Robolectric.buildActivity(AllReplysListActivity.class, intent).setup().get();
        // Three rounds: the real sleep lets background requests finish, then one second of looper
        // time delivers their results. Fewer rounds can check the toast before it is posted.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return activity;
    }

    @Test
    public void theRepliesPageSaysWhenTheCommentCannotBeLoaded() throws InterruptedException {
        AllReplysListActivity activity = open("11");

        assertEquals("更多回复", ((TextView) activity.findViewById(R.id.tv_title_v11)).getText().toString());
        assertEquals("从网络加载评论数据失败", ShadowToast.getTextOfLatestToast());
        // A failed load keeps the page open with its toast; only a missing comment id closes it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutACommentIdThePageCloses() throws InterruptedException {
        AllReplysListActivity activity = open(null);

        assertEquals("评论数据获取失败, 无法查看评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
