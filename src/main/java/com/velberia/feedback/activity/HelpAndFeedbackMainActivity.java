/*
 * Shows the help-and-feedback home screen: a title bar with search and my-feedback buttons, a
 * button to post new feedback, and a tabbed pager of frequent problem categories. onCreate builds
 * the title bar before loadData, so the button builder exists when the ViewModel's red-dot count
 * arrives. loadData asks FeedbackViewModel to fetch the problems and observes the result. A null
 * or empty list becomes an error page whose status depends on connectivity, and a non-empty list
 * becomes one tab per category. Each resume asks the ViewModel again whether new feedback messages
 * exist.
 */
package com.velberia.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.NetworkUtils;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.feedback.bean.FrequentProblems;
import com.velberia.feedback.fragment.FeedbackCommonProblemsFragment;
import com.velberia.feedback.viewmodel.FeedbackViewModel;

import java.util.List;

public class HelpAndFeedbackMainActivity extends BaseActivity {

    private FeedbackViewModel feedbackViewModel;

    /**
     * Kept so that the red-dot observer can update the hint on the my-feedback button after the
     * title bar is built.
     */
    private BaseActivity.ButtonBuilder buttonBuilder;

    public HelpAndFeedbackMainActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback_layout);
        findViewById(R.id.btn_post_feedback).setOnClickListener(v -> {
            Intent intent = new Intent(this, FeedBackActivity.class);
            // The custom topic text is forwarded only when this screen was started with a
            // non-empty value under that key.
            if (getIntent() != null) {
                String customQuestion = getIntent().getStringExtra("topic_custom_content");
                if (!TextUtils.isEmpty(customQuestion)) {
                    intent.putExtra("topic_custom_content", customQuestion);
                }
            }
            startActivity(intent);
        });
        initTitleBar();
        loadData();
    }

    private void loadData() {
        // The dialog is dismissed in the problems observer, on both the error path and the success
        // path.
        showProgressDialog();
        feedbackViewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        feedbackViewModel.getFrequentlyProblems();
        feedbackViewModel.getProblems().observe(this, frequentProblemsList -> {
            dismissProgressDialog();
            if (frequentProblemsList == null || frequentProblemsList.isEmpty()) {
                // show error page
                showErrorPageInner();
                // With a connection, the empty list is shown as no data; without one, it is shown
                // as a network failure.
                if (NetworkUtils.isNetConnectNoMsg(getApplicationContext())) {
                    setErrorPageStatus(ErrorPage.STATUS.STATUS_NO_DATA);
                } else {
                    setErrorPageStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
                }
            } else {
                hideErrorPage();
                initContentView(frequentProblemsList);
            }
        });
        // Each count posted by the ViewModel is passed to the hint on the my-feedback button.
        feedbackViewModel.getRedDot().observe(this, redDotNumber -> {
            if (buttonBuilder != null) {
                buttonBuilder.showHint(redDotNumber);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume right after onCreate, so the message check happens
        // each time the screen comes to the front.
        if (feedbackViewModel != null) {
            feedbackViewModel.checkHasFeedbackMessage();
        }
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.feed_back_title_bar);
        View buttonSearch = new ButtonBuilder(this).setIcon(R.drawable.library_icon_50_search)
                .setOnItemClickListener(v -> {
                    Intent intent = new Intent(this, FeedbackSearchActivity.class);
                    startActivity(intent);
                }).build();
        // Unlike the search button's builder, this one is kept in a field rather than used once,
        // because showHint is called on it later.
        buttonBuilder = new ButtonBuilder(this).setHintIcon(R.drawable.library_icon_50_feedback).setOnItemClickListener(v -> {
            Intent intent = new Intent(this, FeedbackMyActivity.class);
            startActivity(intent);
        });
        View buttonFeedback = buttonBuilder.build();
        titleBar.addOperaView(buttonSearch, buttonFeedback);
    }

    private void initContentView(List<FrequentProblems> frequentProblemsList) {
        SlidingTabs slidingTabs = findViewById(R.id.feed_back_tabs);
        ViewPager viewPager = findViewById(R.id.feed_back_vp);
        // A new adapter is set each time the observer delivers a non-empty list.
        viewPager.setAdapter(new ProblemsAdapter(frequentProblemsList));
        slidingTabs.setViewPager(viewPager);
    }

    private class ProblemsAdapter extends FragmentPagerAdapter {

        private final List<FrequentProblems> list;

        public ProblemsAdapter(List<FrequentProblems> frequentProblemsList) {
            // With this behavior, only the visible page's fragment is moved to the resumed state;
            // the others stay started.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.list = frequentProblemsList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return FeedbackCommonProblemsFragment.newInstance(list.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getQuestionTitle();
        }
    }
}
