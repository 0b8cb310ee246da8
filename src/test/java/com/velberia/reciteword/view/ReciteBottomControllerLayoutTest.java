package com.velberia.reciteword.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.reciteword.interfaces.ISpecialReciteClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recite controller's detail button opens the current word's detail page. */
@RunWith(RobolectricTestRunner.class)
public class ReciteBottomControllerLayoutTest {

    @Test
    public void theDetailButtonOpensTheCurrentWord() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReciteFrameLayout frame = new ReciteFrameLayout(activity);
        frame.showWord("apple");
        frame.setControllerClickListener(new ISpecialReciteClickListener() {
            @Override public void onNextClick(View view) { }
            @Override public void onEasyOrDeleteClick(View view) { }
            @Override public void onClickMarkAlreadyKnow() { }
            @Override public void onUnknownClick(View view) { }
        });

        frame.findViewById(R.id.btn_glossary_recite_detail_shiyi).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("apple", started.getStringExtra("word"));
    }
}
