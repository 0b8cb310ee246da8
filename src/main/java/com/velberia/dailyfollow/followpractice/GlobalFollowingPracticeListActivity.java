/*
 * Shows a loading screen before a follow-reading or challenge practice list, then swaps in the
 * list fragment. onInitView reads the launch extras and sets the title, loading text and loading
 * type. It then calls loadData at once, or shows a no-network hint whose refresh click, or a later
 * onResume with network, calls it. loadData may run a head-image animation whose end callback,
 * onHeadTranslateDone, leads to realCheckSoState. doRealThing fills the progress bar so loading
 * lasts at least DEFAULT_TIME from startTime, and onLoadingDone builds the fragment. A local
 * "fresh" broadcast, registered in onInitView and unregistered in onDestroy, tells the fragment to
 * jump to its result.
 */
package com.velberia.dailyfollow.followpractice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.dailyfollow.PlayFullAudioActivity;
import com.velberia.dailyfollow.followpractice.fragment.FollowReadingPracticeListFragment;
import com.velberia.dailyfollow.followpractice.model.Challenger;
import com.velberia.dailyfollow.followpractice.model.PracticeReadingData;
import com.velberia.dailyfollow.followpractice.view.FollowReadLoadingView;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.mvpsupport.IflyBaseActivity;
import com.velberia.util.Utils;

public class GlobalFollowingPracticeListActivity extends IflyBaseActivity implements FollowReadLoadingView.OnFollowLoadingListener {
    /**
     * Minimum loading time in milliseconds, counted from startTime; doRealThing waits out whatever
     * part of it is left.
     */
    private static final int DEFAULT_TIME = 1500;
    private FollowReadLoadingView loadingView;
    /**
     * Set once in onInitView before any loadData call, so a load retried later through the
     * no-network hint still counts from screen creation.
     */
    private long startTime;
    /**
     * Last progress value pushed to loadingView; doRealThing re-applies it before deciding whether
     * to wait.
     */
    private int mProgess;
    private LoginReceiver receiver;
    /**
     * Stays null until loadFragment runs, so a "fresh" broadcast that arrives during loading is
     * ignored by the receiver.
     */
    private FollowReadingPracticeListFragment fragment;
    private NoNetHintLinearLayout noNetHintLinearLayout;
    /**
     * Kept as the raw extra; setRightButton parses it to an int only when the button is clicked.
     */
    private String reading_id;
    private FrameLayout container;
    private Challenger challenger;
    private boolean isStar;
    private String starName;
    private String startAvator;
    /**
     * READING_ID and ATTEMPT_TIME serve as keys for both the incoming intent extras and the
     * fragment arguments.
     */
    public static final String READING_ID = "reading_id";
    public static final String ATTEMPT_TIME = "attempt_time";
    public static final String IS_STAR = "is_star";
    public static final String STAR_NAME = "star_name";
    public static final String STAR_AVATOR = "star_avator";

    private int entryType; // 2 挑战入口

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_follow_reading_practice_list_layout;
    }

    @Override
    protected void onInitView() {
        Utils.addIntegerTimesAsync(KApp.getApplication(), "ListenAndRepeatFlow_Show", 1);

        receiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("fresh");
        registerLocalBroadcast(receiver, filter);
        View titleBar = findViewById(R.id.follow_read_practice_title_bar);
        reading_id = getIntent().getStringExtra(READING_ID);

         // Defaults to 0 when absent; it picks the title, the loading type and the head animation,
         // and is passed on to the fragment.
         entryType = getIntent().getIntExtra("entry_type", 0);

         if(entryType == 2){
             setTitleV11("挑战内容");
         }else {
             setTitleV11("跟读内容");
         }




        // A null challenger selects the follow loading text, and loadData then never runs the
        // challenge head animation.
        challenger = (Challenger) getIntent().getSerializableExtra("topic_challenger");

        isStar = getIntent().getBooleanExtra("is_star", false);
        starName = getIntent().getStringExtra("star_name");
        startAvator = getIntent().getStringExtra("star_avator");
        container = (FrameLayout) findViewById(R.id.container_follow_reading_practice);
        loadingView = (FollowReadLoadingView) findViewById(R.id.follow_read_loading_view);
        if(challenger == null){
            loadingView.setLoadingText("跟读即将开始");
        }else {
            loadingView.setLoadingText("挑战即将开始");
        }

        noNetHintLinearLayout = findViewById(R.id.no_net_view_fragment_follow_reading_practice);
        startTime = System.currentTimeMillis();
        loadingView.setOnFollowLoadingListener(this);
        // Maps entryType to a loading type: 1 gives 3, 2 gives 2, and anything else, including the
        // default 0, gives 1.
        int type = 1;
        if (entryType == 1) {
            type = 3;
        } else if (entryType == 2) {
            type = 2;
        }

        loadingView.setType(type);
        // Without network, nothing loads until the hint's refresh click or an onResume that finds
        // the network back.
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            noNetHintLinearLayout.show(0);
            noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
        } else {
            loadData();
        }
    }

    private void loadData() {

        // Hiding the hint first means onResume's visibility check will not start a second load
        // once this one has begun.
        noNetHintLinearLayout.setVisibility(View.GONE);

        // The challenge head-image animation ends in onHeadTranslateDone, which then calls
        // realCheckSoState. So every branch reaches the same check.
        if(entryType == 2 && challenger != null) {
            loadingView.startHeadImageExpandAnimation(challenger.head_img_url,challenger.nick_name);
            return;
        }

        if (isStar) {
            // If a star entry has no avatar or no name, it skips the head animation and goes
            // straight to the same check.
            if(startAvator == null || startAvator.isEmpty()) { realCheckSoState(); return; }
            if(starName == null || starName.isEmpty()) { realCheckSoState(); return; }
            loadingView.startHeadImageExpandAnimation(startAvator, starName);
        } else {
            realCheckSoState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries only while the no-network hint is still visible, so returning to a screen that
        // already loaded does nothing.
        if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
            if (noNetHintLinearLayout.getVisibility() == View.VISIBLE) {
                loadData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check plus the reset keep the receiver from being unregistered twice.
        if(receiver != null){
            unregisterLocalBroadcast(receiver);
            receiver = null;
        }
    }

    private class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if("fresh".equals(intent.getAction())) {
                if(fragment != null) {
                    fragment.perJumpToResult();
                }
            }
        }
    }

    @Override
    public void doRealThing() {
        updateProgress(mProgess);
        long elapsed = System.currentTimeMillis() - startTime;
        // Example: with 400 ms elapsed, leftTime is 1100, and a tick with 550 ms left sets
        // progress to (1 - 550/1100) * 100 = 50. At exactly 1500 ms the else branch runs with a
        // zero-length timer.
        if (elapsed > DEFAULT_TIME) {
            loadingView.startScaleAnimation();
        } else {
            long leftTime = DEFAULT_TIME - elapsed;
            // Held as float so millisUntilFinished / totalTime divides in floating point rather
            // than truncating to 0.
            float totalTime = leftTime;
            CountDownTimer timer = new CountDownTimer(leftTime, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int progress = (int) ((1 - millisUntilFinished / totalTime) * 100);
                    updateProgress(progress);
                }

                @Override
                public void onFinish() {
                    // The last tick can stop short of 100, so onFinish sets it explicitly before
                    // the scale animation.
                    updateProgress(100);
                    loadingView.startScaleAnimation();
                }
            };
            timer.start();
        }
    }

    /**
     * Builds a new fragment each call and replaces whatever fills the container, overwriting the
     * field the broadcast receiver uses.
     */
    private void loadFragment() {
        FragmentManager fm = getSupportFragmentManager();
        fragment = new FollowReadingPracticeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(READING_ID, reading_id);
        bundle.putBoolean("is_star", isStar);

        // Read straight from the intent with default 0 rather than kept in a field.
        int attemptTime = getIntent().getIntExtra(ATTEMPT_TIME, 0);

        bundle.putInt("entry_type",entryType);
        bundle.putInt(ATTEMPT_TIME,attemptTime);
        bundle.putSerializable("topic_challenger", challenger);

        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // commitAllowingStateLoss does not throw if state was already saved, for example when a
        // loading callback lands after onSaveInstanceState, though the change can be lost on
        // restore.
        fragmentTransaction.replace(R.id.container_follow_reading_practice, fragment).commitAllowingStateLoss();
    }

    @Override
    public void updateProgress(int value) {
        mProgess = value;
        loadingView.setProgress(value);
    }

    @Override
    public void onLoadingDone() {
        loadFragment();
    }

    @Override
    public void onHeadTranslateDone() {
        realCheckSoState();
    }

    /**
     * Shows the title bar's right button, which opens PlayFullAudioActivity with this screen's
     * reading id as an int extra.
     */
    public void setRightButton(final PracticeReadingData result) {
        Button btnRight = (Button) findViewById(R.id.common_title_bar_right_button);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("明星讲解");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getBaseContext(), PlayFullAudioActivity.class);
                    // A null or non-numeric reading_id throws NumberFormatException here; the
                    // catch prints it and no activity starts.
                    int readingId = Integer.parseInt(reading_id);
                    intent.putExtra("readingId", readingId);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void changeTitle(int currentPos, int totalCount) {
    }


    @Override
    protected void onLoadRemoteData() {

    }
}
