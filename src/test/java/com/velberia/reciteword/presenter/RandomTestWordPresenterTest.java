package com.velberia.reciteword.presenter;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProviders;

import com.velberia.bean.BookBean;
import com.velberia.reciteword.RandomTestWordActivity;
import com.velberia.reciteword.model.ExamDataModelWrapper;
import com.velberia.reciteword.model.ReciteViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/** Exam data reaches the random test screen's presenter before it has taken a word. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RandomTestWordPresenterTest {

    @Test
    public void examDataBeforeAnyWordKeepsTheScreen() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        BookBean book = new BookBean();
        book.setBookId(7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RandomTestWordActivity.class)
                .putExtra(RandomTestWordActivity.BOOK_BEAN, book);
        ActivityController<RandomTestWordActivity> controller = Robolectric.buildActivity(RandomTestWordActivity.class, intent).setup();
        // Exam data comes in while no word has been taken yet.
        ViewModelProviders.of(controller.get()).get(ReciteViewModel.class).getExamLiveData().setValue(new ExamDataModelWrapper());
        shadowOf(Looper.getMainLooper()).idle();

        // The re-created screen's new presenter gets the kept exam data before it has taken any word.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(controller.get().isFinishing());
    }
}
