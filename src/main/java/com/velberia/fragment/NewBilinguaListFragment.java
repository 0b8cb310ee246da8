/*
 * Shows a tabbed list of book categories fetched by a signed HTTP request, with one
 * StoryBookFragment page per category. onCreateView builds the views and calls requestData. The
 * network callback hands the body to parseJson through mHandler, which fills categoryBeans and
 * sends getDataOk or getDataFail to handleMessage. On success, handleMessage attaches
 * MyFragmentAdapter and the SlidTabs strip. On failure, it shows the network alert, whose button
 * either retries or opens settings. categoryBeans is shared by the parser, the adapter and the
 * page listener, so it must be filled before the adapter is set.
 */
package com.velberia.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.MyBookActivity;
import com.velberia.bean.CategoryBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.SlidTabs;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewBilinguaListFragment extends BaseFragment implements Handler.Callback, View.OnClickListener{
    private SlidTabs horizontalScrollView;
    private ViewPager fragmentViewPage;
    private TextView mNoNetTextView;
    private Button mNetSettingBtn;
    private String title;
    private RelativeLayout yd_alert_network;
    private static final String TAG = "NewBilingua";
    MyFragmentAdapter myFragmentAdapter;
    private ProgressBar bookSortProgressbar;
    private ArrayList<CategoryBean> categoryBeans = null;

    private Handler mHandler = new Handler(this);
    private final int getDataFail = 1;
    private final int getDataOk = 2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("fresh");
        intentFilter.addAction("logout");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the case where the app object reports a zero width or height; the real display
        // metrics are read only while the fragment is attached, because getActivity() is needed
        // for them.
        if(KApp.getApplication().getWindowWidth()==0||KApp.getApplication().getWindowHeight()==0){
            //防止屏幕宽酷度是0--针对
            if(isAdded()){
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                KApp.getApplication().setWindowSize(dm.widthPixels,dm.heightPixels);
            }
        }
        // The adapter is created here against the child fragment manager, but it is attached to
        // the pager only once data arrives in handleMessage.
        myFragmentAdapter = new MyFragmentAdapter(getChildFragmentManager());
        // A fresh empty list each time the view is built; parseJson appends into it, and the
        // adapter, tabs and page listener all index into it.
        categoryBeans = new ArrayList<CategoryBean>();
        View layout = inflater.inflate(R.layout.new_activity_bilingyal_list_v1, container, false);
        horizontalScrollView = layout.findViewById(R.id.tabs);
        fragmentViewPage = layout.findViewById(R.id.fragmentViewPage);
        // The title comes from the read_title argument and falls back to the novel string; it
        // labels the left title button and the menu.
        title = getArguments().getString("read_title",KApp.getApplication().getResources().getString(R.string.novel));
        setTitle(R.string.novel, layout);

        Button mLeftBtn = (Button) layout.findViewById(R.id.common_title_bar_left_button_new);
        mLeftBtn.setText(title);
        initMenuButton(title,layout);
        Button mRightBtn = (Button) layout.findViewById(R.id.common_title_bar_right_button);
        // The right button is handled in onClick, where it opens the bookshelf screen.
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(this);
        mRightBtn.setText("我的书架");
        horizontalScrollView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page selection adds one to a counter keyed by that category's
                // statisticCodeId, so the position must be a valid index into categoryBeans.
                Utils.addIntegerTimes(getActivity(), categoryBeans.get(position).contentFlagStatic, 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        yd_alert_network = (RelativeLayout) layout.findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) yd_alert_network.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) yd_alert_network.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
        bookSortProgressbar = layout.findViewById(R.id.book_sort_progressbar);
        // The progress bar stays visible while this request runs; handleMessage hides it on
        // success, and showViewForGetConentFailed hides it on failure.
        requestData();
        return layout;

    }

    @Override
    public void onResume() {
        // Retries only when the network is reachable again and the failure alert is still showing,
        // so a normal resume after a successful load sends no new request.
        if (Utils.isNetConnectNoMsg(getActivity()) && yd_alert_network.getVisibility() == View.VISIBLE) {
            yd_alert_network.setVisibility(View.GONE);
            bookSortProgressbar.setVisibility(View.VISIBLE);
            requestData();
        }
        super.onResume();
    }

    private void requestData() {
        String url = getRequestUrl();
        // A null URL means getRequestUrl has already sent getDataFail, so nothing more is done
        // here.
        if(url!=null){

            OkHttpUtils.get()
                    .url(url)
                    .addHeader("cbAuthorization", Utils.getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failure is routed through the handler so that the alert is shown by
                            // handleMessage on the handler's thread.
                            mHandler.sendEmptyMessage(getDataFail);
                        }

                        @Override
                        public void onResponse(final String retSrc) {
                            try {
                                // Parsing is posted to mHandler, so categoryBeans is filled on the
                                // same thread that runs handleMessage; this catch only covers the
                                // post itself, and parseJson catches its own parse errors.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        parseJson(retSrc);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(getDataFail);
                            }

                        }
                    });
        }
    }


    private String getRequestUrl() {
        try {
            StringBuffer requestUrl = new StringBuffer();
            requestUrl.append(UrlConst.SERVICE_URL + "/yuedu/book/category?")
                    .append("&key=your-app-key");
            String secret = Const.AUTH_SECRET;
            // Whole seconds by integer division: 12345678 ms gives "12345".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // The signature is the MD5 of the key, this timestamp, the secret and the user id,
            // joined in that order; the same timestamp value is appended to the URL next to it.
            String signature = MD5Calculator.calculateMD5("your-app-key" + timestamp + secret + Utils.getUID());
            requestUrl.append("&signature=" + signature)
                    .append("&timestamp=" + timestamp)
                    .append("&client=1")
                    .append("&uid=" + Utils.getUID(getActivity()))
                    .append("&uuid=" + Utils.getUUID(getActivity()))
                    .append("&v=" + T.getVersionName(getActivity()))
                    .append("&sv=" + T.getCurrentapiVersion());
            return requestUrl.toString();
        } catch (Exception e) {
            // Any failure while building the URL reports getDataFail and returns null, which
            // requestData treats as no request.
            e.printStackTrace();
            mHandler.sendEmptyMessage(getDataFail);
            return null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == getDataFail) {
            showViewForGetConentFailed();
        } else if (msg.what == getDataOk) {
            // fragmentViewPage is null after onDestroy, so a reply that arrives late stops here
            // without touching the views.
            if (this.fragmentViewPage == null) {
                return false;
            }
            if (this.bookSortProgressbar != null) {
                this.bookSortProgressbar.setVisibility(View.GONE);
            } else {
                return false;
            }
            horizontalScrollView.setVisibility(View.VISIBLE);
            fragmentViewPage.setAdapter(myFragmentAdapter);
            if (getArguments() != null) {
                // tabid is a string argument. A non-numeric value leaves selectTab at -1 and falls
                // through to the MyListActivity check, so "2" selects the third page while "x"
                // does not move the pager at that step.
                int selectTab = -1;
                String tabidstr = getArguments().getString("tabid", "-1");
                try {
                    selectTab = Integer.parseInt(tabidstr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectTab != -1) {
                    fragmentViewPage.setCurrentItem(selectTab);
                } else {
                    String MyListActivity = getArguments().getString("MyListActivity");
                    if (!TextUtils.isEmpty(MyListActivity))
                        fragmentViewPage.setCurrentItem(0);
                }
            }

            horizontalScrollView.setViewPager(fragmentViewPage);
            // With zero or one category, the tab strip is hidden and only the pager remains.
            if (categoryBeans != null && categoryBeans.size() <= 1) {
                horizontalScrollView.setVisibility(View.GONE);
            }
            if (categoryBeans != null && categoryBeans.size() > 0) {
                // The first category is counted once per successful load, whichever tab was
                // selected above; later pages are counted by the page listener.
                Utils.addIntegerTimes(getActivity(), categoryBeans.get(0).contentFlagStatic, 1);
            }
        }
        // Returning false lets the Handler go on to its own handleMessage.
        return false;
    }

    /**
     * Reads the category list from the response and reports the result to the handler.
     */
    private void parseJson(String jsonString) {
        try {
            JSONObject result = new JSONObject(jsonString);
            // Only status 1 counts as success; any other status, a missing message array or a
            // parse error ends in getDataFail.
            if (result.optInt("status") == 1) {
                JSONArray array = result.optJSONArray("message");
                // Each array element becomes one CategoryBean, and its index here becomes its page
                // index in the adapter.
                for (int  i = 0; i  < array.length(); i ++){
                    JSONObject jsonObjectData = array.optJSONObject(i);
                    CategoryBean categoryBean = new CategoryBean();
                    categoryBean.id = jsonObjectData.optInt("catId");
                    categoryBean.category = jsonObjectData.optString("title");
                    categoryBean.searchBox = jsonObjectData.optBoolean("searchBox");
                    categoryBean.contentFlagStatic = jsonObjectData.optString("statisticCodeId");
                    categoryBeans.add(categoryBean);
                }
                mHandler.sendEmptyMessage(getDataOk);
            } else {
                mHandler.sendEmptyMessage(getDataFail);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(getDataFail);
            e.printStackTrace();
        }
    }

    class MyFragmentAdapter extends FragmentPagerAdapter {
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Log.d(TAG, "getItem: position:" + i + ", isLogin:" + BaseUtils.isLogin(mContext));
            CategoryBean categoryBean = categoryBeans.get(i);
            Fragment f = null;

            // Every category gets a StoryBookFragment, and its catId and searchBox values are
            // passed to it as arguments.
            f = new StoryBookFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("catId", categoryBean.id);
            bundle.putBoolean("searchBox", categoryBean.searchBox);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public int getCount() {
            // Returns 0 once onDestroy has set categoryBeans to null.
            if (categoryBeans == null) {
                return 0;
            }
            return categoryBeans.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryBeans.get(position).category;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.alert_network_btn:
                // The button text also serves as state. showViewForGetConentFailed sets the
                // refresh label when the network is up, so that label means retry, and any other
                // label opens the system settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    if (yd_alert_network.getVisibility() == View.VISIBLE) {
                        yd_alert_network.setVisibility(View.GONE);
                        bookSortProgressbar.setVisibility(View.VISIBLE);
                        requestData();
                    }
                } else {
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(getActivity());
                        }
                    };
                    run.run();
                }
                break;
            case R.id.common_title_bar_right_button:
                Intent intent = new Intent(mContext,MyBookActivity.class);
                // Marks the launch with src=bookstore.
                intent.putExtra("src", "bookstore");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing and nulling here makes getCount return 0 and makes handleMessage skip a success
        // reply that arrives later.
        if (this.categoryBeans != null) {
            this.categoryBeans.clear();
            this.categoryBeans = null;
        }
        this.fragmentViewPage = null;
        this.horizontalScrollView = null;

        super.onDestroy();
    }

    private void showViewForGetConentFailed() {
        if (this.yd_alert_network != null) {
            this.yd_alert_network.setVisibility(View.VISIBLE);
        }
        if (this.horizontalScrollView != null) {
            this.horizontalScrollView.setVisibility(View.GONE);
        }
        if (this.bookSortProgressbar != null) {
            this.bookSortProgressbar.setVisibility(View.GONE);
        }
        // The wording depends on connectivity at the moment of failure: when connected, the text
        // reports no data and the button retries; when offline, it asks to check settings and the
        // button opens them.
        if (Utils.isNetConnectNoMsg(getActivity())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

}
