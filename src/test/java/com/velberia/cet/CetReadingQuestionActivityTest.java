package com.velberia.cet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;

/** The questions of a reading passage (opened from the passage with its section): a picked option goes back as the answer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CetReadingQuestionActivityTest {

    @Test
    public void aPickedOptionIsSentBackAsTheAnswer() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The section maps each question to its list of options and is passed whole as the data
        // extra.
        CetReadingFragment.ReadingSectionC section = new CetReadingFragment.ReadingSectionC();
        CetReadingFragment.ReadingQuestionB question = new CetReadingFragment.ReadingQuestionB();
        question.questionText = "What is the passage mainly about?";
        question.number = 26;
        ArrayList<CetReadingFragment.ReadingOption> options = new ArrayList<>();
        // Four options, A to D, for question 26; each index is 0 to 3, in the letter's order.
        for (int j = 0; j < 4; j++) {
            CetReadingFragment.ReadingOption option = new CetReadingFragment.ReadingOption();
            option.seq = String.valueOf((char) ('A' + j));
            option.optionText = option.seq + ". option " + j;
            option.index = j;
            option.questionNumber = 26;
            options.add(option);
        }
        section.questions.put(question, options);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CetReadingQuestionActivity.class)
                .putExtra("exam_title", "Passage One").putExtra("data", section).putExtra("answer", "[]")
                .putExtra("mode", 1).putExtra("rightAnswer", "{\"26\":\"B\"}");
        CetReadingQuestionActivity activity = Robolectric.buildActivity(CetReadingQuestionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ListView list = activity.findViewById(R.id.exam_passage_listview);
        // Five rows: the question followed by its four options.
        assertEquals(5, list.getAdapter().getCount());
        // Row 2 is option B of question 26.
        list.getAdapter().getView(2, null, list).findViewById(R.id.exam_reading_option_layout).performClick();
        activity.finish();
        // One entry holds question 26 with the letter of the clicked option. The result is read
        // only after finish().
        assertEquals("[{\"question\":26,\"answer\":\"B\"}]", shadowOf(activity).getResultIntent().getStringExtra("answer"));
    }
}
