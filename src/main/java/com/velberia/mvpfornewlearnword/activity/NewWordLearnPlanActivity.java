/*
 * Hosts a two-page ViewPager, titled 推荐方案 and 更多词书, with a tab strip attached, and a back image
 * that simply finishes the screen. onCreate sets the theme and status bar spacing, registers a
 * local broadcast receiver, then runs initView and initData in that order. Any local broadcast
 * with action RECEIVER_ACTION_FINISH_ACTIVITY closes the activity, and onDestroy unregisters the
 * receiver.
 */
package com.velberia.mvpfornewlearnword.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.mvpfornewlearnword.adpter.LearnPlanFragmentAdapter;
import com.velberia.mvpfornewlearnword.fragment.DictionaryListFragment;
import com.velberia.mvpfornewlearnword.fragment.LearnPlanFragment;
import com.velberia.mvpfornewlearnword.view.TabView;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewWordLearnPlanActivity extends BaseActivity {

    ViewPager viewPager;
    View mBackImageView;
    LearnPlanFragmentAdapter learnPlanFragmentAdapter;
    /**
     * Fragment i in listFragment is paired with title i in listTitle, so the two lists must be
     * filled in the same order.
     */
    List<Fragment> listFragment = new ArrayList<>();
    List<String> listTitle = new ArrayList<>();
    Fragment learnPlanFragment = new LearnPlanFragment();
    Fragment dictionaryListFragment = new DictionaryListFragment();
    /**
     * Local broadcasts carrying this action make FinishActivityRecevier close the activity.
     */
    public static final String RECEIVER_ACTION_FINISH_ACTIVITY = "action_finish";
    public FinishActivityRecevier mRecevier;

    private TabView horizontalScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setCurrentTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_word_plan_activity_show_layout);
        // With a translucent status bar the placeholder is given the status bar's height and
        // shown, so the content sits below it; the cast requires the placeholder's parent to be a
        // RelativeLayout.
        if (Utils.needTranslucentStatusBar()) {
            View statusBarView = findViewById(R.id.status_bar_placeholder);
            if (statusBarView != null) {
                int statusBarHeight = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
                layoutParams.height = statusBarHeight;
                statusBarView.setVisibility(View.VISIBLE);
            }
        }
        // The receiver is built before it is registered, and onDestroy unregisters it only when it
        // exists.
        mRecevier = new FinishActivityRecevier();
        registerFinishReciver();

        initView();
        initData();
    }

    public void initView() {
        viewPager = findViewById(R.id.learn_plan_viewpage);
        mBackImageView = findViewById(R.id.backImage);
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        horizontalScrollView = findViewById(R.id.tabs);
    }

    /**
     * initView must run first, because this method uses the viewPager and horizontalScrollView
     * that it looks up.
     */
    public void initData() {
        listFragment.add(learnPlanFragment);
        listFragment.add(dictionaryListFragment);
        listTitle.add("推荐方案");
        listTitle.add("更多词书");
        learnPlanFragmentAdapter = new LearnPlanFragmentAdapter(getSupportFragmentManager(), listFragment, listTitle);
        viewPager.setAdapter(learnPlanFragmentAdapter);
        horizontalScrollView.setViewPager(viewPager);


    }

    private void registerFinishReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVER_ACTION_FINISH_ACTIVITY);
        registerLocalBroadcast(mRecevier, filter);
    }

    @Override
    protected void onDestroy() {
        if (mRecevier != null) {
            unregisterLocalBroadcast(mRecevier);
        }
        super.onDestroy();
    }

    private class FinishActivityRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter only admits this one.
            if (RECEIVER_ACTION_FINISH_ACTIVITY.equals(intent.getAction())) {
                NewWordLearnPlanActivity.this.finish();
            }

        }
    }
}
