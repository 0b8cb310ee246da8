package com.velberia;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.velberia.Application.KApp;
import com.velberia.bean.dict.BeanFactory;
import com.velberia.bean.dict.DictFatherBean;
import com.velberia.bean.dict.Jdlj;
import com.velberia.interfaces.IWordHighlightSupport;

/**
 * 例句 "查看更多": all example sentences of the word from the example-sentence source shown on the
 * result page ("selectId"; "id" lists the ids of every source of the group), starting at
 * "lijuPosition", like the dictionary "view more" page does for the other dictionaries.
 */
public class LijuMoreActivity extends BaseFontChangeActivity implements IWordHighlightSupport {

    /**
     * Passed to getView as the size limit for this page.
     */
    private static final int MAX_SIZE = 100;
    private int mHashCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is on only while this page is in front. It is set here and in onResume, and
        // cleared in onPause.
        KApp.getApplication().hyperLinkIsColor = true;
        setContentView(R.layout.fragment_liju_more);
        int selectId = getIntent().getIntExtra("selectId", 0);
        String word = getIntent().getStringExtra("word");
        mHashCode = getIntent().getIntExtra("hashCode", 0);

        LinearLayout mContentView = (LinearLayout) findViewById(R.id.content);
        DictFatherBean mDictFatherBean = BeanFactory.getTheBeanById(selectId);
        // An unknown selectId leaves the page empty and untitled.
        if (mDictFatherBean == null) {
            return;
        }
        super.setTitle(mDictFatherBean.getName());
        // Only a Jdlj source gets the start position. Missing extras start at 0.
        if (mDictFatherBean instanceof Jdlj) {
            // The more page opens at the sentence the result page had reached.
            mContentView.setTag(R.id.new_liju_current_position, getIntent().getIntExtra("lijuPosition", 0));
        }
        mDictFatherBean.getView(this, word, mContentView, new Handler(), MAX_SIZE);
    }

    @Override
    protected void onResume() {
        KApp.getApplication().hyperLinkIsColor = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        KApp.getApplication().hyperLinkIsColor = false;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // While the app holds a hyperlink text view, back goes to it, and the page does not close
        // on that press.
        if (KApp.getApplication().getHyperLinkTextView() != null) {
            KApp.getApplication().getHyperLinkTextView().removeView(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getKey() {
        // This is the "hashCode" extra, or 0 when absent. It serves as this page's word-highlight
        // key.
        return mHashCode;
    }
}
