/*
 * Defines the contract between the random word test screen and its presenter. View lists the
 * callbacks the presenter drives, and the outer methods are the actions the screen triggers;
 * RandomTestWordPresenter implements them.
 */
package com.velberia.reciteword.presenter;

import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.mvpsupport.BaseView;
import com.velberia.reciteword.model.ExamDataModelWrapper;
import com.velberia.reciteword.model.RandomTestWord;
import com.velberia.reciteword.model.RandomTestWordWrapper;
import com.velberia.reciteword.model.ReciteShareResultModel;

import java.util.List;

public interface RandomTestWordContract {

    interface View extends BaseView {
        void showReadyTimeView(int num);

        void showNoNetView();

        void showFragment(String tag, int position);

        /**
         * Called when a round ends, with correct and wrong words split in the wrapper, the
         * database's correct-word count, this round's duration and the book's accumulated recite
         * time, both in milliseconds.
         */
        void readyToShowResult(RandomTestWordWrapper wrapper, int totalCorrect, long roundTime, long totalReciteTime);

        void showExamLayout(RandomTestWord randomTestWord);

        void showCurrentTask(int num, int totalCount);

        void onShowShareData(ReciteShareResultModel shareResultModel, List<? extends IGlossaryBrowser> chooseList);

        void onDataLoaded(ExamDataModelWrapper examDataModelWrapper);
    }


    void loadWordsFromLocalByBookId(int i);

    void dealWithUnknown();

    void loadConcreteWordInformation();

    void dealWithCorrect();

    void dealWithNext();

    void dealWithReciteAgain();

    void dealWithWrong();

    void share();

    boolean isReciting();

    void addToAibinhaosi(String[] words);

    void dealWithErrorWord();

    void prepareExamData(ExamDataModelWrapper wrapper);

    void dealWithEasy();
}
