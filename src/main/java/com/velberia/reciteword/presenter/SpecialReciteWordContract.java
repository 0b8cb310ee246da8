/*
 * Declares the MVP contract for the special word-recite screen. The nested View lists what the
 * presenter can ask the screen to do: switch between the ready, normal, exam, result and error
 * layouts, show the task counts, open the share window and stop audio. The outer methods are the
 * actions the screen calls on the presenter to load a book, answer, mark words and clock in.
 */
package com.velberia.reciteword.presenter;

import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.mvpsupport.BaseView;
import com.velberia.reciteword.model.ReciteShareResultModel;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.reciteword.model.ReciteWordModel;

import java.util.List;

public interface SpecialReciteWordContract {
    interface View extends BaseView  {

        void showReadyLayout();

        void showFragment(String word, int type);

        void showExamLayout(ReciteWordModel wordModel);

        /**
         * In the presenter, timeSpent is milliseconds since the session started.
         */
        void showResultView(boolean isLastGroup, int reviewWordNum, int newWordNum, long timeSpent);

        void openShareWindow(ReciteShareResultModel resultModel, List<? extends IGlossaryBrowser> forBack);

        void stopMediaEngine();

        void readyToShowParaphrase(int state);

        void showNormalLayout(ReciteWordModel wordModel, int categoryId, String categoryName);

        void showErrorView(int errorType);

        void jumpToReciteMainPage(String bookName, int bookId, int type);

        void showReciteFlowLayout();

        /**
         * The presenter passes the new-word queue size as newWordSize, and the combined size of
         * the review and backup queues as reviewWordSize.
         */
        void showCurrentTask(int newWordSize, int reviewWordSize);


    }

    void loadSpecialWordsByBookName(String bookName);

    void processNextWord();

    void checkCurrentWordStateAfterExamResult(boolean correct);

    void dealWithMarkMastered();

    void dealWithUnKnown(boolean alwaysLearning);

    void updateWordBookLatestTime();

    void clockIn();

    void dealWithShareSuccess();

    void checkHasLeftWords();

    void prepareFragmentData();

    void dealWithUnSure(boolean alwaysLearning);

    ReciteWordModel getCurrentReciteWordModel();

    ReciteWordBookModel getCurrentReciteBookModel();

    void refreshCurrentWordData();

    /**
     * The presenter acts only on 3 and 2 here; any other value still counts the answer as
     * progress.
     */
    void updateWordStateWithoutProcessNext(int flag);
}
