/*
 * Declares the recite screen's MVP contract. View lists the display operations the activity
 * implements by forwarding them to its layout. The outer methods are the actions the activity
 * calls on its presenter in response to clicks, the countdown, sharing and the initial load.
 */
package com.velberia.reciteword;

import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.NewwordBean;
import com.velberia.mvpsupport.BaseView;

import java.util.List;

public interface ReciteWordContract {
    interface View extends BaseView{
        void showShiyiTextContent(String tagType);
        void showSymbol(String symbol);
        void showWord(String word);
        void setTotalProgress(int progress);
        void setCurrentProgress(int progress);
        void setSecondProgress(int progress);
        void readyToShowResult(List<NewwordBean> wordBeanList);
        void showReadyTimeView(int time);
        void showResultAllDoneEmpty();
        void changeNextIcon(boolean isResult);
        void setWordInfoData(BaseInfoBean baseInfoBean);
    }

    void dealWithEasy();
    void dealWithReciteAgain();
    void dealWithUnknown();
    void dealWithNext();
    void share();
    void loadWordsFromLocalByBookId(int bookId);
    /**
     * When this returns true, the activity shows its exit confirmation instead of closing.
     */
    boolean isReciting();
}
