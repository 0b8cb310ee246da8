/*
 * Shows one daily grammar test question and reports the page's first appearance. The host must
 * call setIndex, setCount, setQuestionBean and setOnNextInterface before the view is built,
 * because onCreateView reads all four. onCreateView fills the title, number and question text and
 * passes the bean to the choice view. A selected answer is forwarded to the next callback. When
 * the page becomes visible, one real-time statistics event is sent, and isShown/setShown keep it
 * from being sent again.
 */
package com.velberia.grammar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.util.RealTimeStatistics;

import java.util.TreeMap;

public class DailyGrammarTestFragment extends BaseFragment {

    private View mView;
    private GrammarQuestionBean bean;
    private int index;
    private int count;
    private DailyGrammarNextInterface next;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This is checked before visibility, so once setShown() has run, later visibility changes
        // send nothing.
        if (isShown()){
            return;
        }
        if (isVisibleToUser){
            TreeMap treeMap = new TreeMap();
            treeMap.put("type","daily_grammar");
            treeMap.put("item_type","test_page_show");
            // getArguments() must carry "grammarId"; the question_id value is the index given to
            // setIndex, as text.
            treeMap.put("grammar_id",getArguments().getString("grammarId"));
            treeMap.put("question_id", index+"");
            treeMap.put("times","1");
            RealTimeStatistics.sendData(KApp.getApplication(),treeMap);
            setShown();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, but every view below is re-bound on each call.
        if (mView == null){
            mView = inflater.inflate(R.layout.daily_grammar_test_fragment,null);
        }
        TextView title = mView.findViewById(R.id.title);
        // For example, index 3 and count 10 are passed as the two format arguments of
        // grammar_test_title.
        title.setText(getString(R.string.grammar_test_title,index,count));
        TextView question_title = mView.findViewById(R.id.question_title);
        question_title.setText("Q."+index);
        GrammarChoiceQuestionView view = mView.findViewById(R.id.question_view);
        // The bean must already be set, since its mQuestionName is read a few lines below.
        view.setQuestionBean(bean);
        // Each answer selection advances through the callback; with no callback set, the selection
        // only updates the choice view.
        view.setOnAnswerSelectedListener(() -> {
            if (next != null){
                next.onNext();
            }
        });
        TextView question_name = mView.findViewById(R.id.question_name);
        question_name.setText(bean.mQuestionName);

        return mView;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOnNextInterface(DailyGrammarNextInterface next) {
        this.next = next;
    }

    public void setQuestionBean(GrammarQuestionBean bean){
        this.bean = bean;
    }

    /**
     * Callback raised each time an answer is chosen in the choice view.
     */
    interface DailyGrammarNextInterface{
        void onNext();
    }
}
