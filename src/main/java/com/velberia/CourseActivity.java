/*
 * Shows the course categories in swipeable tabs, one page per category. onCreate starts a signed
 * GET for the category list, and the response is parsed on the activity's handler thread into the
 * shared list al. Success or failure then goes back through handleMessage as a message. On success
 * it builds the pager adapter from al, picks the starting tab from intent extras and updates usage
 * counters. On failure it shows a network alert whose button either retries or opens settings. The
 * back press goes first to a fragment registered through setTargetFragment.
 */
package com.velberia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.bean.CategoryBean;
import com.velberia.comui.SlidTabs;
import com.velberia.course.CourseBaseFragment;
import com.velberia.course.mycourse.MyCourseActivity2;
import com.velberia.fragment.BaseFragment;
import com.velberia.interfaces.IFragmentBackDispatcher;
import com.velberia.util.Crypto;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, IFragmentBackDispatcher {

    private static final String TAG = "CourseActivity";
    /**
     * Category list shared by the parser, the pager adapter, the tab listener and the counters;
     * onDestroy sets it to null, after which the adapter reports zero pages.
     */
    private ArrayList<CategoryBean> al = null;

    private SlidTabs horizontalScrollView;
    private ViewPager fragmentViewPage;
    private String title;
    private TextView mNoNetTextView;
    private Button mNetSettingBtn;
    private RelativeLayout yd_alert_network;
    private LottieAnimationView bookSortProgressbar;
    /**
     * Built while the activity is constructed, so it is bound to that thread's looper; parsing and
     * UI updates posted through it run there.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Message codes handled by handleMessage; getDataFail shows the network alert and getDataOk
     * builds the pages.
     */
    private final int getDataFail = 1;
    private final int getDataOk = 2;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored size of 0 in either dimension means it has not been measured yet, so the
        // display metrics are read once and saved on the application for later use.
        int windowWidth = KApp.getApplication().getWindowWidth();
        int windowHeight = KApp.getApplication().getWindowHeight();
        if (windowWidth == 0 || windowHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            windowWidth = dm.widthPixels;
            windowHeight = dm.heightPixels;

            KApp.getApplication().setWindowSize(windowWidth, windowHeight);

        }

        setContentView(R.layout.new_listening_layout);

        al = new ArrayList<CategoryBean>();
        // The request starts before the views are looked up, so its callbacks depend on handler
        // messages that run after onCreate returns.
        requestData();

        horizontalScrollView = (SlidTabs) findViewById(R.id.tabs);
        fragmentViewPage = (ViewPager) findViewById(R.id.fragmentViewPage);
        bookSortProgressbar = (LottieAnimationView) findViewById(R.id.book_sort_progressbar);

        Bundle bIntent = getIntent().getExtras();
        if (bIntent == null) {
            title = KApp.getApplication().getResources().getString(R.string.course);
        } else {
            // A caller can override the title through the "read_title" extra; without it the
            // course string resource is used.
            title = bIntent.getString("read_title", KApp.getApplication().getResources().getString(R.string.course));
        }
        setTitle(title);
        Button rightButton = (Button) findViewById(R.id.common_title_bar_right_button);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.my_course);
        rightButton.setOnClickListener(this);

        yd_alert_network = (RelativeLayout) findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) yd_alert_network.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) yd_alert_network.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
        horizontalScrollView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Counts the newly selected category under its flagStatic key.
                addStatic(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Fragment that may consume back presses; it stays null until a fragment registers itself.
     */
    BaseFragment backHandlerFragment;

    @Override
    public void setTargetFragment(BaseFragment backHandlerFragment) {
        this.backHandlerFragment = backHandlerFragment;
    }

    @Override
    public void onResume() {
        // Retries only when the alert is visible, meaning an earlier load failed, and the device
        // reports a connection; the alert is then swapped for the progress animation.
        if (Utils.isNetConnectNoMsg(this) && yd_alert_network.getVisibility() == View.VISIBLE) {
            yd_alert_network.setVisibility(View.GONE);
            bookSortProgressbar.setVisibility(View.VISIBLE);
            requestData();
        }
        super.onResume();
    }

    private void requestData() {
        // Builds the parameter map, adds the signature computed over the other parameters and the
        // URL, and sends a GET request. Results come back through mHandler as getDataFail or as a
        // posted parseJson call.
        String url = UrlConst.COURSE_URL + "/course/category";
        final Map<String, String> map = Utils.getCommonParams(this);
        map.put("key", "1000001");
        map.putAll(Utils.getAllThirdAdParams());
        String signature = Utils.getSignatureWithPath(map, url, Crypto.getOxfordDownloadSecret());

        // The signature is added after it is computed, so it is not part of its own input.
        map.put("signature", signature);
        OkHttpUtils.get().url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mHandler.sendEmptyMessage(getDataFail);
                    }

                    @Override
                    public void onResponse(final String response) {
                        // A response that Utils.isNull2 rejects counts as a failure; any other
                        // body is parsed on the handler's thread.
                        if (!Utils.isNull2(response)) {
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    parseJson(response);

                                }
                            });
                        } else {
                            mHandler.sendEmptyMessage(getDataFail);
                        }
                    }
                });
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Always returns false, so Handler's own handleMessage still runs after this callback.
        if (msg.what == getDataFail) {
            showViewForGetConentFailed();
        } else if (msg.what == getDataOk) {

            // The null checks guard against a message that arrives after onDestroy has cleared the
            // views.
            if (horizontalScrollView == null) {
                return false;
            }
            horizontalScrollView.setVisibility(View.VISIBLE);

            if (bookSortProgressbar == null) {
                return false;
            }

            bookSortProgressbar.setVisibility(View.GONE);

            MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager());
            fragmentViewPage.setAdapter(adapter);

            // The "tabid" extra picks the starting page. For example, "2" opens page 2. Both the
            // default "-1" and a value that fails to parse leave position at -1. In that case a
            // non-empty "MyListActivity" extra opens page 1.
            if (getIntent().getExtras() != null) {
                String targetID = getIntent().getExtras().getString("tabid", "-1");
                int position = -1;
                try {
                    position = Integer.parseInt(targetID);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (position != -1) {
                    fragmentViewPage.setCurrentItem(position);
                } else {
                    if (!TextUtils.isEmpty(getIntent().getExtras()
                            .getString("MyListActivity"))) {
                        position = 1;
                        fragmentViewPage.setCurrentItem(position);

                    }
                }
            }

            // The tabs are attached after setCurrentItem, so they start on the chosen page.
            horizontalScrollView.setViewPager(fragmentViewPage);
            // The first category is counted once on each successful load, whichever tab was
            // selected.
            if (al != null && al.size() > 0) {
                if (!Utils.isNull2(al.get(0).flagStatic)) {
                    Utils.addIntegerTimes(this, al.get(0).flagStatic, 1);
                }
            }

            // With one category or none the tab strip is hidden, leaving only the pager.
            if (al != null && al.size() <= 1) {
                horizontalScrollView.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Expects an object with "status" 1 and a "message" array of categories. Each entry is
     * appended to al, and the raw JSON is saved under "CourseJson". Any other status, or any
     * exception such as a missing array or malformed JSON, sends getDataFail.
     */
    private void parseJson(String json) {
        try {
            JSONObject mJson = new JSONObject(json);
            int success = mJson.optInt("status");
            if (success == 1) {
                JSONArray jsonArray = mJson.optJSONArray("message");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    CategoryBean singleWordBean = new CategoryBean();
                    singleWordBean.id = jsonObject.optInt("id");
                    singleWordBean.category = jsonObject.optString("title");
                    singleWordBean.flagStatic = jsonObject.optString("flagStatic");
                    singleWordBean.contentFlagStatic = jsonObject.optString("contentFlagStatic");
                    al.add(singleWordBean);
                }
                // The message is queued on the same handler, so the pages are built only after
                // this method returns and the JSON has been saved.
                mHandler.sendEmptyMessage(getDataOk);
                Utils.saveString(this, "CourseJson", json);
            } else {
                mHandler.sendEmptyMessage(getDataFail);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(getDataFail);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alert_network_btn:
                // The button label set by showViewForGetConentFailed decides the action: the
                // refresh label retries the request, and any other label opens the system
                // settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    if (yd_alert_network.getVisibility() == View.VISIBLE) {
                        yd_alert_network.setVisibility(View.GONE);
                        bookSortProgressbar.setVisibility(View.VISIBLE);
                        requestData();
                    }
                } else {
                    // The Runnable is run directly on the current thread and is not posted.
                    new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(CourseActivity.this);
                        }
                    }.run();
                }
                break;
            case R.id.common_title_bar_right_button:
                // Counts visits to the user's own courses before opening that screen.
                Utils.addIntegerTimes(this, "course_enter", 1);
                Intent intent = new Intent(this, MyCourseActivity2.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Hides the tabs and progress animation and shows the alert. When the device reports a
     * connection, it shows the no-data text with a refresh button. Otherwise it shows the
     * check-settings text and button.
     */
    private void showViewForGetConentFailed() {
        if (yd_alert_network != null) {
            yd_alert_network.setVisibility(View.VISIBLE);
        }

        if (horizontalScrollView != null) {
            horizontalScrollView.setVisibility(View.GONE);
        }

        if (bookSortProgressbar != null) {
            bookSortProgressbar.setVisibility(View.GONE);
        }
        if (Utils.isNetConnectNoMsg(this)) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing and nulling the list makes any later getCount return 0.
        if (al != null) {
            al.clear();
            al = null;
        }
        fragmentViewPage = null;

        horizontalScrollView = null;
        super.onDestroy();
    }

    /**
     * Makes one CourseBaseFragment per entry in al, passing the category id as a string, the
     * content counter key and the page index under the key "postion".
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (al == null) {
                return 0;
            }
            return al.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Positions come from getCount, so they stay within al while the list is set.
            CategoryBean singleWordBean = al.get(position);
            String name = singleWordBean.category;

            Fragment fragment = new CourseBaseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("catId", singleWordBean.id + "");
            bundle.putString("contentFlagStatic", singleWordBean.contentFlagStatic);
            bundle.putInt("postion", position);
            fragment.setArguments(bundle);
            return fragment;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label is the category's "title" field from the response.
            return al.get(position).category;
        }

    }

    private void addStatic(int position) {
        // The size check skips counts for positions beyond the loaded list, such as when a page is
        // selected before loading or after al is cleared.
        if (al != null && al.size() > position) {
            CategoryBean singleWordBean = al.get(position);
            if (!Utils.isNull2(singleWordBean.flagStatic)) {
                Utils.addIntegerTimes(this, singleWordBean.flagStatic, 1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The registered fragment gets the first chance; the activity's default back handling runs
        // only if none is set or the fragment returns false.
        if (backHandlerFragment != null && backHandlerFragment.onMyBackPressed()) {
            // the fragment consumed the back press; skip the default handling
        } else {
            super.onBackPressed();
        }
    }


}
