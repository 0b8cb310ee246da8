package com.velberia.feedback.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

/** The feedback form, opened from the AI chat's settings: empty feedback is refused, a failed send is told. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedBackActivityTest {

    private FeedBackActivity activity;

    @Before
    public void openFromTheAiChat() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FeedBackActivity.class);
        intent.putExtra("feedback_module_id", 10);
        activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        activity.findViewById(R.id.submitBtn).performClick();

        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feedBackSubmitRl).getVisibility());
    }

    @Test
    public void feedbackThatCannotBeSentIsToldAndCanBeSentAgain() throws Exception {
        ((TextView) activity.findViewById(R.id.feedBackContantTv)).setText("The answer stopped half way.");
        View submit = activity.findViewById(R.id.submitBtn);
        submit.performClick();

        for (int i = 0; i < 80 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("提交失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.feedBackResultLl).getVisibility());
    }
}
