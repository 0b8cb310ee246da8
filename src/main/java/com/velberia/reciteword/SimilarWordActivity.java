/*
 * Shows visually similar words for the words learned today in one book. onLoadRemoteData reads
 * today's learned words from SpecialReciteWordDaoImpl, joins them into a comma-separated string
 * and asks ReciteViewModel for similar words, then observes the LiveData result. Each result entry
 * belongs to one source word. processData shows the entry at currentSourceWordIndex as pager tabs,
 * one NewTranslateFragment per word, with the source word first. The prev and next buttons move
 * that index and rebuild the pager, and next on the last entry finishes the screen.
 * onLoadRemoteData uses fields set in onInitView (bookName, bookId, dialog, viewPager,
 * listAdapter).
 */
package com.velberia.reciteword;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.comui.SlidingTabView;
import com.velberia.fragment.NewTranslateFragment;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.mvpsupport.MvpSupportActivity;
import com.velberia.reciteword.dao.IReciteWordDao;
import com.velberia.reciteword.dao.SpecialReciteWordDaoImpl;
import com.velberia.reciteword.model.ReciteViewModel;
import com.velberia.reciteword.model.ReciteWordModel;
import com.velberia.reciteword.model.SimilarWordModel;

import java.util.ArrayList;
import java.util.List;

public class SimilarWordActivity extends MvpSupportActivity implements View.OnClickListener {

    private Button btn_title_right;
    private int currentSourceWordIndex;       //当前是第几个原始单词

    private ViewPager viewPager;
    private WordListAdapter listAdapter;
    private List<SimilarWordModel> similarWordModels;
    private SlidingTabView slidingTabView;
    private Button btn_prev, btn_next;
    private List<ReciteWordModel> todayLearnedWordsList;
    private IReciteWordDao wordDao;
    private Dialog dialog;
    private ReciteViewModel viewModel;
    /**
     * parseIntent overwrites this default; getStringExtra returns null when the extra is missing.
     */
    private String bookName = "";
    private int bookId;

    @Override
    protected void onInitView() {
        setSwipeBackEnable(false);
        // Reads the "newReciteBookName" and "newReciteBookId" extras; a missing id becomes -1.
        parseIntent();
        initIds();
    }

    private void initIds() {
        setTitle("学习形近词");
        dialog = LoadingDialog.createLoadingDialog(this, "");
        viewPager = findViewById(R.id.viewpager_similar_words);
        slidingTabView = findViewById(R.id.tab_view_similar_words);
        btn_next = findViewById(R.id.btn_similar_next);
        btn_prev = findViewById(R.id.btn_similar_prev);
        btn_prev.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_title_right = findViewById(R.id.common_title_bar_right_button);
        // The right title button is reused as the "current/total" counter that processData fills
        // in.
        btn_title_right.setVisibility(View.VISIBLE);
        listAdapter = new WordListAdapter(getSupportFragmentManager());
        findViewById(R.id.title_line).setVisibility(View.INVISIBLE);
    }

    private void parseIntent(){
        Intent intent = getIntent();
        this.bookName = intent.getStringExtra("newReciteBookName");
        this.bookId = intent.getIntExtra("newReciteBookId",-1);
    }

    private void showLoading() {
        if (dialog != null) {
            dialog.show();
        }
    }

    private void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onLoadRemoteData() {
        wordDao = new SpecialReciteWordDaoImpl();
        showLoading();
        viewModel = ViewModelProviders.of(this).get(ReciteViewModel.class);
        // The current time is passed as the reference moment used to select today's learned words.
        todayLearnedWordsList = wordDao.getTodayLearnedWordsList(bookName, bookId, System.currentTimeMillis());
        // With no words learned today, it hides the loading dialog and returns.
        if (todayLearnedWordsList == null || todayLearnedWordsList.size() == 0) {
            hideLoading();
            return;
        }
        int size = todayLearnedWordsList.size();
        StringBuilder builder = new StringBuilder();
        for(int i=0; i<size; i++){
            builder.append(todayLearnedWordsList.get(i).getWord());
            builder.append(",");
        }
        // Cuts the trailing comma: ["apple","apply"] builds "apple,apply," and the result is
        // "apple,apply"; the list is non-empty here, so a comma is always found.
        String words = builder.subSequence(0, builder.lastIndexOf(",")).toString();
        viewModel.getSimilarWords(words);
        // LiveData gives an active observer the latest value, so a result set by getSimilarWords
        // before observe was attached still reaches onChanged.
        viewModel.getSimilarWordsLiveData().observe(this, new Observer<List<SimilarWordModel>>() {
            @Override
            public void onChanged(List<SimilarWordModel> list) {
                similarWordModels = list;
                processData();
                // The loading dialog is hidden even when the list is null or empty, in which case
                // processData leaves the pager untouched.
                hideLoading();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void processData() {
        if (similarWordModels != null && similarWordModels.size() > 0) {
            //显示当前单词是生词本中的第几个，一共有多少个
            btn_title_right.setText((currentSourceWordIndex + 1) + "/" + similarWordModels.size());
            SimilarWordModel word = similarWordModels.get(currentSourceWordIndex);
            String originWord = word.getOriginWord();
            List<String> words = word.getSimilarWords();
            // The source word is inserted into the model's own list at position 0, so it becomes
            // the first tab and is not added twice on later visits.
            if (!words.contains(originWord)) {
                words.add(0, originWord);
            }
            if (listAdapter != null) {
                // setData copies the words into the adapter, and setting the adapter again
                // rebuilds the pages from the first tab for the new source word.
                listAdapter.setData(words);
                viewPager.setAdapter(listAdapter);
                slidingTabView.setViewPager(viewPager);
            }
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_similar_word_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_similar_next:
                gotoNext();
                break;
            case R.id.btn_similar_prev:
                gotoPrev();
                break;
            default:
                break;
        }
    }


    private void gotoNext() {
        if (similarWordModels == null || similarWordModels.size() == 0) {
            return;
        }
        // From the last entry, next closes the screen instead of moving on.
        if (currentSourceWordIndex >= similarWordModels.size() - 1) {
            finish();
            return;
        }
        currentSourceWordIndex++;
        // On reaching the last entry, prev is hidden and next is relabelled "完成" (done), so the
        // next press finishes.
        if (currentSourceWordIndex == similarWordModels.size() - 1) {
            btn_prev.setVisibility(View.GONE);
            btn_next.setText("完成");
        }

        processData();
    }

    private void gotoPrev() {
        if (similarWordModels == null || similarWordModels.size() == 0) {
            return;
        }
        // At the first entry prev does nothing.
        if (currentSourceWordIndex <= 0) {
            return;
        }
        currentSourceWordIndex--;
        processData();
    }


    /**
     * Creates a new NewTranslateFragment in recite-result mode for each word, and the same word is
     * used as the tab title shown by SlidingTabView.
     */
    private class WordListAdapter extends FragmentStatePagerAdapter {
        private List<String> words = new ArrayList<>();

        public WordListAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(List<String> words) {
            // Clearing and refilling its own list keeps the adapter from sharing the caller's
            // list, which processData may change.
            this.words.clear();
            this.words.addAll(words);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(final int position) {
            return NewTranslateFragment.newInstance(NewTranslateFragment.TranslateResultType.RECITE_RESULT, words.get(position));
        }

        @Override
        public int getCount() {
            return words == null ? 0 : words.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return words.get(position);
        }
    }

}
