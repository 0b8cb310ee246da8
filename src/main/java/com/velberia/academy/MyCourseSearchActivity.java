/*
 * Search screen for courses and e-books: an editable title bar above a container that holds either
 * the search-history fragment or a results fragment. Submitting from the keyboard or tapping a
 * history tag goes through jumpSearchCourseResult, which writes the text into the field and swaps
 * in a SearchListResultFragment for it. Emptying the field, by the cancel button or by deleting
 * the text, swaps the history fragment back in. An optional my_search_course extra fills the field
 * on resume.
 */
package com.velberia.academy;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.theme.widget.titlebar.EditTitleBar;

public class MyCourseSearchActivity extends BaseActivity {
    /**
     * The fragment now placed in course_search_container; replaceHistoryFragment checks its type
     * so that history is not replaced with history.
     */
    private Fragment currentFragment;
    EditText myCourseSearch;
    /**
     * Becomes null when the intent has no my_search_course extra; the TextUtils.isEmpty check in
     * onResume covers that case.
     */
    String lasTimeSearchCourseMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        init();
    }

    private int getLayoutResId() {
        return R.layout.activity_my_course_search;
    }

    private void init() {
        initView();
    }

    private void initView() {
        EditTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getEditText().setHint("请输入课程或电子书名称");
        myCourseSearch = titleBar.getEditText();
        if (getIntent() != null) {
            lasTimeSearchCourseMessage = getIntent().getStringExtra("my_search_course");
        }
        // Any editor action, not just search, starts a search, and the event is always consumed.
        myCourseSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                startSearch();
                return true;
            }
        });
        myCourseSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Only an empty field switches back to history; typing alone never starts a search.
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    replaceHistoryFragment();
                }
            }
        });
        titleBar.setOnCancelListener((view) -> {
            myCourseSearch.setText("");
        });
        // History is shown first. onResume may then fill the field from the extra, but that text
        // is non-empty, so the watcher leaves history in place.
        replaceHistoryFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but writes the text from the extra only once, which also fires
        // the text watcher.
        if (!TextUtils.isEmpty(lasTimeSearchCourseMessage)) {
            myCourseSearch.requestFocus();
            myCourseSearch.setText(lasTimeSearchCourseMessage);
            myCourseSearch.setSelection(lasTimeSearchCourseMessage.length());
            lasTimeSearchCourseMessage = "";
        }
    }

    private void replaceHistoryFragment() {
        if (currentFragment != null && currentFragment instanceof CourseSearchHistoryFragment) {
            return;
        }
        currentFragment = new CourseSearchHistoryFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.course_search_container, currentFragment).commit();
    }

    /**
     * A new results fragment is built for each search, with the keyword in its arguments.
     * currentFragment is updated so that a later empty field brings history back.
     */
    private void replaceSearchResultListFragment(String searchText) {
        ControlSoftInput.hideSoftInput(this);
        SearchListResultFragment fragment = new SearchListResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", searchText);
        fragment.setArguments(bundle);
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.course_search_container, currentFragment).commit();
    }

    /**
     * The text is trimmed, so "  java " searches for "java". An empty string still opens a results
     * screen.
     */
    private void startSearch() {
        String search = myCourseSearch.getText().toString().trim();
        ControlSoftInput.hideSoftInput(this);
        jumpSearchCourseResult(search);
    }

    /**
     * Public entry point used by CourseSearchHistoryFragment. setText here fires the text watcher;
     * a non-empty word leaves the container alone, while an empty word first shows history and
     * then has it replaced by results.
     */
    public void jumpSearchCourseResult(String text) {
        myCourseSearch.setText(text);
        myCourseSearch.setSelection(text.length());
        replaceSearchResultListFragment(text);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ControlSoftInput.hideSoftInput(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ControlSoftInput.hideSoftInput(this);
    }
}
