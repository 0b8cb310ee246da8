package com.velberia.grammar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrammarChoiceQuestionViewTest {

    @Test
    public void theAnswerOfAMultipleChoiceQuestionHoldsEverySelectedLetter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GrammarQuestionBean bean = new GrammarQuestionBean();
        bean.mQuestionType = 1;
        for (int i = 0; i < 3; i++) {
            bean.mAnswerList.add("option " + i);
            bean.mRightAnswers.add(false);
            bean.mCurrentSelects.add(false);
        }
        GrammarChoiceQuestionView view = new GrammarChoiceQuestionView(activity, null);
        view.setQuestionBean(bean);

        view.getChildAt(2).findViewById(R.id.course_video_answer).performClick();
        view.getChildAt(0).findViewById(R.id.course_video_answer).performClick();
        assertEquals("AC", bean.userAnswerString);

        view.getChildAt(2).findViewById(R.id.course_video_answer).performClick();
        assertEquals("A", bean.userAnswerString);
    }
}
