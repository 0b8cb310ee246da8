package com.velberia.feedback.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIn;

/** Help and feedback from the 我的 tab: the frequent questions, then a feedback sent and listed in my feedback; empty feedback is refused. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedBackActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Background failures are printed rather than ending the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theQuestionsShowAndAFeedbackIsSent() throws Exception {
        // shows() matches text endings, so a question row with its number first still counts.
        HelpAndFeedbackMainActivity help = Robolectric.buildActivity(HelpAndFeedbackMainActivity.class).setup().get();
        assertTrue(waitFor(help.getWindow().getDecorView(), "如何把单词加入生词本？"));
        assertTrue(waitFor(help.getWindow().getDecorView(), "离线词典怎么下载？"));

        // The click only records the intent. FeedBackActivity is built from it so that its extras
        // come along.
        help.findViewById(R.id.btn_post_feedback).performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        ((TextView) activity.findViewById(R.id.feedBackContantTv)).setText("The answer stopped half way.");
        activity.findViewById(R.id.submitBtn).performClick();

        assertTrue(waitFor(activity.getWindow().getDecorView(), "感谢您的反馈，我们会尽快处理"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feedBackResultLl).getVisibility());
        // After sending, the result panel replaces the submit form.
        assertEquals(View.GONE, activity.findViewById(R.id.feedBackSubmitRl).getVisibility());

        activity.findViewById(R.id.btnLookMyFeed).performClick();
        Intent mine = shadowOf(activity).getNextStartedActivity();
        FeedbackMyActivity my = Robolectric.buildActivity(FeedbackMyActivity.class, mine).setup().get();
        // The sent text is listed in my feedback, waiting for a reply.
        assertTrue(waitFor(my.getWindow().getDecorView(), "The answer stopped half way."));
        assertTrue(shows(my.getWindow().getDecorView(), "待回复"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        // Opened directly with a module id, and no text is entered.
        Intent intent = new Intent(app, FeedBackActivity.class).putExtra("feedback_module_id", 10);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        activity.findViewById(R.id.submitBtn).performClick();

        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // After the refusal, the form stays on screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feedBackSubmitRl).getVisibility());
    }

    /**
     * Checks before each wait, so a text already shown returns at once. Gives up after 60 rounds,
     * which is 6 s real time and 30 s of looper time.
     */
    private static boolean waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            if (shows(root, text)) {
                return true;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return false;
    }

    /** A visible text that ends with the given text (question rows may carry their number first). */
    private static boolean shows(View v, String text) {
        // A view that is not visible hides its whole subtree from the match.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        boolean found = v instanceof TextView && ((TextView) v).getText().toString().endsWith(text);
        for (int i = 0; !found && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = shows(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }
}
