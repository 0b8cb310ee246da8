package com.velberia.glossary;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.BaseActivity;

/**
 * The look-up history word book: hosts the history list for the "bookbean" passed in.
 */
public class GlossaryHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_layout);
        setTitle("查词历史");
        BookBean bookBean = (BookBean) getIntent().getSerializableExtra("bookbean");
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.translateFragmentContainer);
        if (fragment == null) {
            fragment = TranslateHistoryFragment.getInstance(bookBean);
            fm.beginTransaction().replace(R.id.translateFragmentContainer, fragment).commitAllowingStateLoss();
        }
    }
}
