/*
 * Shows lists of practice topics in one of several layouts picked by the integer extra
 * "entry_type" from the launching intent. On first setup the intent is parsed, views are bound,
 * and then `inflateDataByEntryType` either builds a three-level tabbed pager (type 0), loads a
 * single list fragment into a container (types 1 and 3), or shows a challenger header above a list
 * (types 2 and 4). That loading waits for a network connection and runs again from a refresh click
 * or from `onResume`. The field `currentFragment` is shared by the tab listener, `loadFragment`
 * and a local broadcast receiver, which pushes score updates into whichever list is current.
 */
package com.velberia.dailyfollow.followpractice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.comui.stickheaderlayout.NoScrollViewPager;
import com.velberia.dailyfollow.MyDailyFollowActivity;
import com.velberia.dailyfollow.followpractice.fragment.GlobalTopicListFragment;
import com.velberia.dailyfollow.followpractice.model.Challenger;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mainpagev10.StatUtilsV10;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.mvpsupport.MvpSupportActivity;
import com.velberia.speechrecognize.DoubleClickListener;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.velberia.util.followread.FollowReadTopicUtils;

import java.util.ArrayList;

public class GlobalFollowReadTopicListActivity extends MvpSupportActivity {
    private static final String TAG = GlobalFollowReadTopicListActivity.class.getSimpleName();
    /**
     * Both stubs are inflated at most once: after inflation a ViewStub detaches itself, so the
     * null-parent checks in the inflate methods skip later calls.
     */
    @Nullable
    private ViewStub stub_tab_layout;
    @Nullable
    private ViewStub stub_reader_info_layout;
    /**
     * Decides the whole layout: 0 gives tabs, 1 and 3 give a single list, 2 and 4 give challenger
     * mode; any other value loads no list.
     */
    private int entry_type;
    private int starId;
    /**
     * Filled only for entry types 2 and 4; it stays null for the others.
     */
    private Challenger challenger;
    private FrameLayout container;
    private ImageButton rightButton;
    private NoScrollViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private FreshScoreBroadcast freshScoreBroadcast;
    /**
     * Receives score refreshes from the broadcast receiver; it is reassigned on every tab switch
     * and every `loadFragment` call, and stays null if none has happened.
     */
    private GlobalTopicListFragment currentFragment;
    /**
     * 业务难度
     */
    private String mLevel = "1";

    /**
     * Bound in `initView`, so `onInitView` and `onResume` depend on `initView` having run before
     * they touch it.
     */
    private NoNetHintLinearLayout noNetHintLinearLayout;

    /**
     * Prefers the serialized extra and falls back to converting the JSON string extra, returning
     * whatever the converter yields for it, including when that extra is absent.
     */
    private Challenger getChallenger() {
        Challenger temp = (Challenger) getIntent().getSerializableExtra("topic_challenger");
        if (temp != null) {
            return temp;
        } else {
            String tempString = getIntent().getStringExtra("topic_challenger_json");
            return FollowReadTopicUtils.convertJsonToChallenger(tempString);
        }
    }

    /**
     * Must run before `initView`, which reads `entry_type` to decide whether the history button is
     * shown.
     */
    private void parseIntent() {

        Intent intent = getIntent();
        entry_type = intent.getIntExtra("entry_type", 0);
        // Runs before "topic_level" is read below, so the level written by
        // `addStaticsByStringName` here is still the default "1".
        addEntryStatics();
        if (entry_type == 2 || entry_type == 4) {
            challenger = getChallenger();
        }
        starId = intent.getIntExtra("star_id", 0);

        String level = getIntent().getStringExtra("topic_level");
        // A null or empty level keeps "1"; any other string is taken as is, even one that matches
        // no tab.
        if (level != null && !level.isEmpty()) {
            mLevel = level;
        }
    }

    /**
     * Types 0 and 3 also record a top-page entry and a "page_view" event; type 1 records nothing.
     */
    private void addEntryStatics() {
        switch (entry_type) {
            case 0:
                addStaticsByStringName("ListenAndRepeat_Show");
                StatUtilsV10.saveTop5Page(10);
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("page_view")
                        .eventType(EventType.GENERAL).eventParam("role", "your-value")
                        .eventParam("url", "speak/gendu").build());
                break;
            case 2:
                addStaticsByStringName("Challenge_Show");
                break;
            case 3:
                addStaticsByStringName("Dialogue_Show");
                StatUtilsV10.saveTop5Page(11);
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("page_view")
                        .eventType(EventType.GENERAL).eventParam("role", "your-value")
                        .eventParam("url", "speak/dialogue").build());
                break;
            case 4:
                addStaticsByStringName("Cooperation_Show");
                break;
        }
    }

    /**
     * Adds 1 to a per-module counter asynchronously and logs the current level beside the module
     * name.
     */
    private void addStaticsByStringName(String moduleName) {
        Utils.addIntegerTimesAsync(KApp.getApplication(), moduleName, 1);
        Log.i("数据埋点", mLevel + "  : " + moduleName);
    }

    @Override
    protected void onInitView() {

        // The order matters: `parseIntent` sets `entry_type` and `challenger`, and `initView`
        // binds the no-network view used just below.
        parseIntent();
        initView();

        // Without a connection the no-network hint is shown and loading waits for its refresh
        // click or for `onResume`.
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            noNetHintLinearLayout.show(0);
            noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    inflateDataByEntryType();
                }
            });
        } else {
            inflateDataByEntryType();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only when the hint is still visible, that is, when the first attempt found no
        // network; once connected and hidden, later resumes do nothing.
        if (Utils.isNetConnectNoMsg(KApp.getApplication()) && noNetHintLinearLayout.getVisibility() == View.VISIBLE) {
            noNetHintLinearLayout.setVisibility(View.GONE);
            inflateDataByEntryType();
        }
    }

    private void registerBroadCast() {
        // Unregisters any earlier receiver first, because loading can run more than once (refresh
        // click and `onResume`) and each run registers again.
        if (freshScoreBroadcast != null) {
            unregisterLocalBroadcast(freshScoreBroadcast);
        }
        freshScoreBroadcast = new FreshScoreBroadcast();
        IntentFilter intentFilter = new IntentFilter("fresh_action");
        // The filter accepts both actions, but `onReceive` acts only on "fresh_action".
        intentFilter.addAction("fresh");
        registerLocalBroadcast(freshScoreBroadcast, intentFilter);
    }

    private void initView() {
        View titleLayout = findViewById(R.id.rl_title_layout);
        if (Utils.needTranslucentStatusBar()) {
            // The cast requires the title layout's parent to be a LinearLayout; the top margin
            // pushes the title below a translucent status bar.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.topMargin = Utils.getStatusBarHeight(this);
            titleLayout.setLayoutParams(layoutParams);
        }
        fragmentManager = getSupportFragmentManager();

        stub_tab_layout = findViewById(R.id.view_stub_tab_layout);
        stub_reader_info_layout = findViewById(R.id.view_stub_reader_info_layout);
        container = findViewById(R.id.global_follow_reading_container);
        viewPager = findViewById(R.id.global_follow_reading_view_pager);
        viewPager.setNoScroll(true);

        rightButton = findViewById(R.id.common_title_bar_right_button);
        // The history button is hidden for the two challenger types.
        if (entry_type != 2 && entry_type != 4) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageResource(R.drawable.icon_follow_read_history);
            rightButton.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {

                    // Logged-in users open their own history, with a counter only for types 0 and
                    // 3; everyone else is sent to the login screen.
                    if (BaseUtils.isLogin(getApplicationContext())) {
                        if (entry_type == 0) {
                            addStaticsByStringName("ListenAndRepeat_History_AllPress");
                        } else if (entry_type == 3) {
                            addStaticsByStringName("Dialogue_History_Press");
                        }
                        Intent intent = new Intent(getBaseContext(), MyDailyFollowActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getBaseContext(), Login.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onDoubleClick(View v) {

                }
            });
        } else {
            rightButton.setVisibility(View.GONE);
        }

        noNetHintLinearLayout = findViewById(R.id.no_net_view_fragment_follow_reading_practice);
        noNetHintLinearLayout.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the activity loads its content itself.
        return null;
    }

    @Override
    protected void onLoadRemoteData() {

    }

    private void inflateDataByEntryType() {
        switch (entry_type) {
            case 0:
                setTitleV11("跟读练习");
                inflateTabLayout();
                registerBroadCast();
                break;
            case 1:
                setTitleV11("跟读练习");
                Bundle bundle = new Bundle();
                bundle.putInt("entry_type", entry_type);
                bundle.putInt("star_id", starId);
                loadFragment(bundle);
                registerBroadCast();
                break;
            // The challenger types register no score receiver, so score broadcasts never reach
            // their list.
            case 2:
                setTitleV11("今日上榜练习");
                inflateUserHeadLayout(entry_type, challenger);
                break;
            case 3:
                setTitleV11("对话练习");
                Bundle bundle1 = new Bundle();
                bundle1.putInt("entry_type", entry_type);
                loadFragment(bundle1);
                registerBroadCast();
                break;
            case 4:
                setTitleV11("今日上榜练习");
                inflateUserHeadLayout(entry_type, challenger);
                break;
        }
        // A "topic_real_title" extra overrides the fixed title set by any case above.
        String topicRealTitle = getIntent().getStringExtra("topic_real_title");
        if (topicRealTitle != null) {
            setTitleV11(topicRealTitle);
        }
    }

    private void inflateTabLayout() {
        container.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        // The parent check skips inflation on a repeated call, which keeps the three fragments
        // from being added to `fragments` a second time.
        ViewParent parent = stub_tab_layout.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            stub_tab_layout.inflate();
            final Fragment fragmentBasic = createFragmentByType("1");
            final Fragment fragmentMiddle = createFragmentByType("2");
            final Fragment fragmentHigh = createFragmentByType("3");
            // List index matches pager page and level: index 0 is level "1", 1 is "2", 2 is "3".
            fragments.add(fragmentBasic);
            fragments.add(fragmentMiddle);
            fragments.add(fragmentHigh);
            FragAdapter adapter = new FragAdapter(fragmentManager, fragments);
            viewPager.setAdapter(adapter);
            RadioGroup radioGroup = findViewById(R.id.global_follow_reading_radio_group);
            // The selection is checked before the listener is attached, so `currentFragment` is
            // set here by hand. For example, mLevel "2" checks the middle button and shows page 1.
            // A level outside "1" to "3" checks nothing and leaves `currentFragment` null until
            // the user picks a tab.
            if ("1".equals(mLevel)) {
                radioGroup.check(R.id.global_follow_reading_radio_button_basic);
                viewPager.setCurrentItem(0, false);
                currentFragment = (GlobalTopicListFragment) fragmentBasic;
            } else if ("2".equals(mLevel)) {
                radioGroup.check(R.id.global_follow_reading_radio_button_middle);
                viewPager.setCurrentItem(1, false);
                currentFragment = (GlobalTopicListFragment) fragmentMiddle;
            } else if ("3".equals(mLevel)) {
                radioGroup.check(R.id.global_follow_reading_radio_button_high);
                viewPager.setCurrentItem(2, false);
                currentFragment = (GlobalTopicListFragment) fragmentHigh;
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.global_follow_reading_radio_button_basic:
                            viewPager.setCurrentItem(0, false);
                            currentFragment = (GlobalTopicListFragment) fragmentBasic;
                            break;
                        case R.id.global_follow_reading_radio_button_middle:
                            viewPager.setCurrentItem(1, false);
                            currentFragment = (GlobalTopicListFragment) fragmentMiddle;
                            break;
                        case R.id.global_follow_reading_radio_button_high:
                            viewPager.setCurrentItem(2, false);
                            currentFragment = (GlobalTopicListFragment) fragmentHigh;

                            break;
                    }
                }
            });
        }

    }

    /**
     * 挑战模式
     */
    private void inflateUserHeadLayout(int entry_type, Challenger challenger) {
        // Same one-time stub guard as the tab layout; a repeated call neither refills the header
        // nor loads a second fragment.
        ViewParent parent = stub_reader_info_layout.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            stub_reader_info_layout.inflate();
            ImageView iv_topic_header_image = findViewById(R.id.iv_common_topic_head1);
            iv_topic_header_image.setVisibility(View.VISIBLE);
            TextView tv_userName = findViewById(R.id.tv_common_topic_nick_name);
            TextView tv_praise_count = findViewById(R.id.tv_common_topic_count);
            // With a null challenger the header image is still shown, but nothing is loaded into
            // it and no texts are set.
            if (challenger != null) {
                ImageLoader.getInstances().displayImage(challenger.head_img_url,
                        iv_topic_header_image, true);
                tv_userName.setText(challenger.nick_name);
                tv_praise_count.setTextColor(
                        ThemeUtil.getThemeColor(this, R.color.color_10));
                tv_praise_count.setAlpha(0.7f);
                // A score of 0 or below leaves out the average. For example, average 0, 5
                // practices and 3 likes shows only the practice count and the like count.
                if (challenger.average_score <= 0) {
                    tv_praise_count.setText("对话练习" + challenger.practice_count + "次，"
                            + challenger.raise_num + "人赞过");
                } else {
                    tv_praise_count.setText("平均分" + challenger.average_score + "，对话练习"
                            + challenger.practice_count + "次，" + challenger.raise_num + "人赞过");
                }
            }
            boolean is_from_result = getIntent().getBooleanExtra("is_from_result", false);
            Bundle bundle = new Bundle();
            bundle.putInt("entry_type", entry_type);
            bundle.putBoolean("is_from_result", is_from_result);
            // The challenger object is passed on to the list fragment as it is, even when it is
            // null.
            bundle.putSerializable("topic_challenger", challenger);
            loadFragment(bundle);
        }
    }

    /**
     * Replaces whatever the container holds and makes the new fragment current, so a repeated load
     * for types 1 and 3 swaps in a fresh list instead of stacking two.
     */
    private Fragment loadFragment(@NonNull Bundle bundle) {
        Fragment fm = new GlobalTopicListFragment();
        currentFragment = (GlobalTopicListFragment) fm;
        fm.setArguments(bundle);
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.replace(R.id.global_follow_reading_container, fm);
        // Allows the commit even after state has been saved, for example when called from a late
        // refresh click; the transaction can then be lost if the activity is recreated.
        trans.commitAllowingStateLoss();
        return fm;
    }

    /**
     * Creates an unattached list fragment for one level; it is attached later through the pager
     * adapter.
     */
    private Fragment createFragmentByType(@NonNull String level) {
        Bundle bundle = new Bundle();
        bundle.putInt("entry_type", entry_type);
        bundle.putString("topic_level", level);
        Fragment fm = new GlobalTopicListFragment();
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_follow_reading_layout;
    }

    /**
     * 刷新当前页得分
     */
    class FreshScoreBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("fresh_action".equals(action)) {
                // Assumes the broadcast carries extras; a missing "score" arrives as -1.
                String id = intent.getExtras().getString("id");
                int score = intent.getExtras().getInt("score", -1);

                // Only the current list is updated, so on the tabbed layout the two hidden levels
                // keep their old scores.
                if (currentFragment != null) {
                    currentFragment.updateScore(id, score);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when no receiver was ever registered, for example for the challenger types or
        // when no load ever ran.
        if (freshScoreBroadcast != null) {
            unregisterLocalBroadcast(freshScoreBroadcast);
        }
    }

    private static class FragAdapter extends FragmentPagerAdapter {
        /**
         * Holds the activity's own list, not a copy, so page i is always `list.get(i)` and the
         * count follows that list's size.
         */
        private ArrayList<Fragment> list;

        public FragAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
