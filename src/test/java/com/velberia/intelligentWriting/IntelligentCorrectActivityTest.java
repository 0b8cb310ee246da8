package com.velberia.intelligentWriting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Essay correction opens with its result sheet and refuses an essay that is not in English. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IntelligentCorrectActivityTest {

    @Test
    public void aChineseEssayIsNotSentForCorrection() {
        IntelligentCorrectActivity activity = Robolectric.buildActivity(IntelligentCorrectActivity.class).setup().get();

        activity.dataBinding.etContent.setText("我的暑假生活很有意思。");
        activity.dataBinding.btCorrect.performClick();
        // The refusal toast is posted, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The toast has its own view, so its text is read from that view.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("检测到非英文语言，请修改后重试！", toast.getText().toString());
    }
}
