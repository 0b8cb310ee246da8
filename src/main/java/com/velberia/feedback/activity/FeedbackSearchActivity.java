/*
 * Runs a feedback search screen that shows one of two fragments in a single container: a
 * pre-search fragment while the query box is empty, and a results fragment once a non-empty query
 * is submitted. Submitting from the keyboard, or from a fragment through postSearchFromFragment,
 * hides the keyboard, saves the query to local search history and swaps in the results fragment.
 * Clearing the box or pressing cancel brings the pre-search fragment back.
 */
package com.velberia.feedback.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.theme.widget.titlebar.EditTitleBar;
import com.velberia.feedback.fragment.FeedbackSearchPostFragment;
import com.velberia.feedback.fragment.FeedbackSearchPreFragment;
import com.velberia.feedback.store.FeedbackLocalStorage;

public class FeedbackSearchActivity extends BaseActivity {

    /**
     * Query box taken from the title bar in initView; postSearchFromFragment relies on it being
     * set, so onCreate must have run first.
     */
    private EditText editText;

    public FeedbackSearchActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_search_layout);
        initView();
    }

    private void initView() {
        EditTitleBar titleBar = findViewById(R.id.feedback_search_title_bar);
        editText = titleBar.getEditText();
        editText.setHint("请输入您遇到的问题");
        titleBar.setOnCancelListener(v -> {
            editText.setText("");
            initPreSearchFragment();
        });
        // Any editor action id, not just search, submits the current text, and returning true
        // consumes the event.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String searchStr = editText.getText().toString();
                initPostSearchFragment(searchStr);
                return true;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the empty case is handled, so typing after a search keeps the results
                // fragment until the user submits again.
                if (TextUtils.isEmpty(s.toString())) {
                    initPreSearchFragment();
                }
            }
        });
        initPreSearchFragment();
    }

    private void initPreSearchFragment() {
        Fragment fragment = new FeedbackSearchPreFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.feedback_search_container, fragment).commit();
    }

    private void initPostSearchFragment(String searchStr) {
        // An empty query shows a toast and returns before the keyboard is hidden or anything is
        // written to search history.
        if (TextUtils.isEmpty(searchStr)) {
            Toast.makeText(this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
            return;
        }
        ControlSoftInput.hideSoftInput(this);
        Fragment fragment = FeedbackSearchPostFragment.newInstance(searchStr);
        FeedbackLocalStorage.saveSearchHistory(searchStr);
        getSupportFragmentManager().beginTransaction().replace(R.id.feedback_search_container, fragment).commit();
    }

    public void postSearchFromFragment(String text) {
        // Setting the text fires the watcher, which leaves the fragment alone for non-empty text;
        // the selection then moves the cursor to the end.
        editText.setText(text);
        editText.setSelection(text.length());
        initPostSearchFragment(text);
    }
}
