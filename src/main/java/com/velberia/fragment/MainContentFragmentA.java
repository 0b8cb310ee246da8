/*
 * Builds the home page: a ListView whose headers hold a daily header, a grid of modules, a
 * one-line announcement banner, hot words and a list title, followed by a paged feed of bilingual
 * news with server ads mixed in. onCreateView inflates the layout and builds the list. onResume
 * decides whether the feed is hidden for a VIP, loads page one from the network or from cached
 * JSON, and after two seconds shows or fetches the banner. loadData requests pages,
 * parseHotNewsData adds items to the shared hotNewsItems list, HotNewsAdapter draws that list, and
 * the scroll listener asks for the next page when the footer comes into view. Two broadcast
 * receivers are registered in onCreate, which relies on onAttach having set mContext first, and
 * onDestroy unregisters them and tears the list down.
 */
package com.velberia.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.BilingulinfoActivity;
import com.velberia.CollinsOfflineActivity;
import com.velberia.OxfordOfflineActivity;
import com.velberia.R;
import com.velberia.UrlConst;
import com.velberia.adapter.DynModulesAdapter;
import com.velberia.admob.AdmobStat;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.bean.BilinguallistBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.bean.dict.Oxford;
import com.velberia.comui.KToast;
import com.velberia.comui.MainDailyHeaderView;
import com.velberia.comui.MainHotWordView;
import com.velberia.comui.theme.StylableImageView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.ConfigurableMainContent;
import com.velberia.interfaces.IMainHost;
import com.velberia.interfaces.IMainViewController;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.sqlite.CollinsOfflineDBManager;
import com.velberia.util.Const;
import com.velberia.util.ControlSoftInput;
import com.velberia.util.MD5Calculator;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;
import com.velberia.util.VIPCenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainContentFragmentA extends Fragment implements DynModulesAdapter.HotwordDisplayListener, ConfigurableMainContent {
    public static final String TAG = "MainContentFragmentA";
    private static final String OXFORD_NAME = "牛津";
    private static final String COLLINS_NAME = "柯林斯";
    /**
     * Fifteen minutes in milliseconds: 1000 * 60 * 15 = 900000. onResume reloads page one once
     * this much time has passed since the last successful load.
     */
    private static final long UPDATE_TIME = 1000 * 60 * 15; //15min
    private IMainHost mHost;
    private Context mContext;
    private View mContentView;
    private View fakeInputLayout;
    HotNewsAdapter adapter;
    ListView cirListview;
    private View dynHeadView;
    private View adView;
    private View mFakeInputHeader;
    private View mFakeInputStatusBarPlaceHolder;
    private View listviewTitleHeaderView;
    private View showListViewHeaderView;
    private MainHotWordView hotwordHeadView;
    private MainDailyHeaderView headerView;
    private ImageView useKeyboardBtn;
    ImageView myIconIv;
    Bitmap userbitmap;
    private IMainViewController viewController;
    /**
     * Read from VIPCenter each time the list is built. When false, onResume ignores the saved hide
     * flag and the close button on the list title is invisible.
     */
    private boolean vipActive = true;
    /**
     * True while the news feed is hidden for a VIP. loadData, its response handler and both scroll
     * callbacks return early while it is set.
     */
    private boolean hideListViewData = false;
    /**
     * Makes the head-loadmore counter rise at most once per fragment instance.
     */
    private boolean hasLoadMore = false;
    /**
     * Set in onPause and cleared in onResume. pullAdData gives up while it is set, so a delayed
     * banner fetch does not start after the page has left the screen.
     */
    private boolean paused = false;
    /**
     * Banner text and link last shown. onResume redisplays them without a request, and a banner
     * click clears them to the empty string so the next resume fetches again.
     */
    private String adViewLink = null;
    private String adViewText = null;
    /**
     * Colors last applied to the banner, kept so a pushed announcement reuses them.
     */
    private String adTextColor = null;
    private String adIconColor = null;
    /**
     * Current height in pixels of the banner container, written at the end of each open or close
     * animation. Zero means the banner is collapsed, and addAdData opens it again only in that
     * state unless forced.
     */
    int adContainerHeight = 0;
    /**
     * True after any page arrives with a body; together with loadedTime it decides whether
     * onResume reloads.
     */
    boolean loaded = false;
    /**
     * Page number sent with the next request. It is reset to 1 on refresh and advanced after each
     * response, so requests go 1, 2, 3 as the user scrolls.
     */
    int nextPageId = 1;
    /**
     * When true, reaching the footer shows the no-more-data hint instead of requesting another
     * page.
     */
    boolean isEnd = false;
    /**
     * Remembers the hot-word choice reported by DynModulesAdapter, so a rebuilt list adds the
     * hot-word header only when it is wanted.
     */
    boolean mShowHotword = true;
    /**
     * Mixed list shared by the parser and HotNewsAdapter: BilinguallistBean entries for news and
     * raw JSONObject entries for ads.
     */
    List hotNewsItems = new ArrayList();
    View footerView;
    private int visibleLastIndex = 0; // 当前最后一行可视索引
    /**
     * True while a feed request is in flight. onResume and the scroll listener check it so that
     * only one request runs at a time.
     */
    boolean loadMoreState = false;
    private boolean showAtLastToast = false;
    private BroadcastReceiver pushAdReceiver = null;
    /**
     * Maps each ad id to its location. It is filled as ad rows are drawn and flushed in onPause,
     * and the LinkedHashMap keeps the order in which ads were first seen.
     */
    private LinkedHashMap<Integer, Integer> adMap;

    /**
     * Bound to the looper of the thread that creates the fragment; delayed work and image
     * callbacks post to it to update views.
     */
    private Handler mHandler = new Handler();
    /**
     * Handles the buy_success and fresh broadcasts. Page one is requested at once, and one second
     * later every header except the daily header is discarded and the list is built again, so
     * buildListView reads VIPCenter again and the close button on the list title follows the new
     * state.
     */
    private BroadcastReceiver listRefreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            Log.d(TAG, "onReceive()  action:" + intent.getAction());
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    destoryListView(true);
                    buildListView();
                }
            }, 1000);
            loadData(true);
        }
    };
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Wall-clock time of the last successful load. It stays 0 until then, so needUpdateNews is
     * true on the first check.
     */
    private long loadedTime = 0;

    /**
     * Must be called before the list is built for the hot-word header to get a controller, because
     * buildListView passes on whatever value is current.
     */
    public void setViewController(IMainViewController viewController) {
        this.viewController = viewController;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adMap = new LinkedHashMap<Integer, Integer>();
        // mContext is already set here because onAttach runs before onCreate.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // A pushed announcement carries its text in title and its link in content. It is shown
        // with force, so it replaces whatever banner is open, unless the same text was clicked
        // before.
        pushAdReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String title = intent.getStringExtra("title");
                String content = intent.getStringExtra("content");
                if (!Utils.isNull(title) && adView != null) {
                    if (isAdBeenClicked(title)) {
                        Log.d(TAG, "push广告数据已经被点击过了!不再显示");
                    } else {
                        addAdData(title, content, adTextColor, adIconColor, true);
                    }
                } else {
                    Log.d(TAG, "push adData failed! adText:" + title + ", adView:" + adView);
                }
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
        // inside this process reach it.
        localBroadcastManager.registerReceiver(pushAdReceiver,
                new IntentFilter("com.velberia.showadv.mainpage"));

        //注册监听listview刷新的Reciver
        IntentFilter intentFilter = new IntentFilter("buy_success");
        intentFilter.addAction("fresh");
        // Unlike the push receiver, this one is registered on the Context itself, and onDestroy
        // unregisters it the same way.
        mContext.registerReceiver(listRefreshReceiver, intentFilter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the Context for every later call, including the receivers registered in
        // onCreate.
        mContext = activity;

        //如果Fragment所依附的Activity实现了IMainHost接口，那么我们就记录这个宿主
        if (activity instanceof IMainHost) {
            mHost = (IMainHost) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "on create view...");
        View view = inflater.inflate(R.layout.main_content_a, container, false);
        // Stored first because both init steps below look up views through mContentView.
        mContentView = view;
        initTransStatusBar();
        initFakeInput();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        Log.d(TAG, "on resume...v6_name:"
                + Utils.getString(mContext, "v6_name", ""));
        // The feed stays hidden only when the saved flag is 1 and the user is both an active VIP
        // and a VIP now. Otherwise the flag is ignored, and showListViewWhenVip resets it to 0.
        hideListViewData = Utils.getInteger(mContext, "hide_mainpage_list", 0) == 1;
        hideListViewData = vipActive && Utils.isVip() && hideListViewData;
        if(!hideListViewData){
            showListViewWhenVip();
            // Offline, the footer is hidden and an empty list is filled from the JSON cached under
            // this class name. refresh is false, so nothing is cleared or saved again.
            if (!Utils.isNetConnectNoMsg(mContext)) {
                footerView.setVisibility(View.GONE);
                if (hotNewsItems.size() == 0) {
                    String json = KApp.getApplication().getTextData(this.getClass().getName());
                    parseHotNewsData(json, false);
                }
            } else {
                footerView.setVisibility(View.VISIBLE);
                // Online, page one is reloaded when nothing has loaded yet or the last load is at
                // least 15 minutes old, but never while another request is running. Example: a
                // load 10 minutes ago is kept, while one 16 minutes ago triggers a reload.
                if ((!loaded || needUpdateNews()) && !loadMoreState) {
                    loadData(true);
                }
            }
        }else{
            hideListViewWhenVip(false);
            footerView.setVisibility(View.GONE);
        }
        Log.e(TAG, "start set my icon...");
        setMyIcon();
        // Two seconds after resume, the banner is either restored from memory without forcing,
        // which does nothing while it is still open, or fetched from the server when no text is
        // kept.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Utils.isNull2(adViewText)) {
                    addAdData(adViewText, adViewLink, adTextColor, adIconColor, false);
                } else {
                    pullAdData();
                }
            }
        }, 2*1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        Log.d(TAG, "on pause");
        // Pending ad statistics are sent each time the page pauses and then cleared, so the same
        // entries are not sent twice.
        sendAdJson();
    }

    private void sendAdJson() {
        if (adMap != null && adMap.size() > 0) {
            Utils.sendAdJsonObject(adMap, "homeInformationAd");
            adMap.clear();
        }
    }

    private boolean needUpdateNews() {
        // Example: loadedTime 0 always passes, and a load made 899999 ms ago does not.
        long now = System.currentTimeMillis();
        return now - loadedTime >= UPDATE_TIME;
    }

    /**
     * 初始化顶部假输入框
     */
    private void initFakeInput() {
        fakeInputLayout = mContentView.findViewById(R.id.fakeInputLayout);

        useKeyboardBtn = (ImageView) mContentView.findViewById(R.id.use_keyboard_button);
        // The theme-aware image view gets a color filter on its background; a plain ImageView is
        // left as it is.
        if (useKeyboardBtn instanceof StylableImageView) {
            ((StylableImageView)useKeyboardBtn).setBackgroundColorFilter(true);
        }
        useKeyboardBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "setOnClickListener  ...cirListview.getFirstVisiblePosition():"
                        + cirListview.getFirstVisiblePosition());
                Object tag = useKeyboardBtn.getTag();
                // The same button acts as back-to-top once the list has scrolled. The scroll
                // listener sets the tag to true past the second row, and beyond position 3 the
                // click scrolls up even without the tag; otherwise the click opens the translate
                // screen through the host.
                if (cirListview.getFirstVisiblePosition() > 3
                        || (tag != null && tag instanceof Boolean && (Boolean) tag)) {
                    cirListview.smoothScrollToPosition(0);
                    Utils.addIntegerTimesAsync(mContext,
                            "back-top", 1);
                } else {
                    if (mHost != null) {
                        mHost.switchToTranslate(true);
                    }
                }
            }
        });

        mFakeInputHeader = mContentView.findViewById(R.id.fakeinput_header_placeholder);
        TextView fakeInputTv = (TextView) mContentView.findViewById(R.id.fakeInputTv);
        fakeInputTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHost != null) {
                    mHost.switchToTranslate(true);
                }
            }
        });

        cirListview = (ListView) mContentView.findViewById(R.id.mainpage_listview);
        // mFakeInputHeader is looked up above so that the scroll listener created in buildListView
        // can fade it.
        buildListView();

        //分割线
        InsetDrawable insetDrawable = new InsetDrawable(
                new ColorDrawable(ThemeUtil.getThemeColor(mContext, R.attr.color_19)),
                getResources().getDimensionPixelOffset(R.dimen.yd_image_view_margin_left), 0,
                getResources().getDimensionPixelOffset(R.dimen.yd_image_view_margin_left), 0);
        // A one-pixel divider in the theme color, inset on both sides by the same margin so it
        // stops short of the list edges.
        cirListview.setDivider(insetDrawable);
        cirListview.setDividerHeight(1);

        cirListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemClick  positon:" + position);
            }
        });

    }

    /**
     * 构建listview
     */
    private void buildListView() {
        Log.d(TAG, "buildListView ...");
        // On a rebuild, the existing daily header is removed and then added again below, so it
        // stays the first header. On the first build it is created and initialised once.
        if (headerView == null) {
            headerView = new MainDailyHeaderView(getActivity());
            headerView.init();
        } else {
            cirListview.removeHeaderView(headerView);
        }
        myIconIv = (ImageView) mContentView.findViewById(R.id.myicon);
        myIconIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utils.startTransaction(mContext, "{activity:com.velberia.MyListActivity,_statistic_flag:menu-icon}");
            }
        });
        View cameraIconView = mContentView.findViewById(R.id.fakecameraiv);
        cameraIconView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startCameraTakenWord(false);
            }
        });
        cirListview.addHeaderView(headerView);
        cirListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (hideListViewData) return;
                // Positions count every header and the footer. Example: 10 news rows, five headers
                // and one footer give lastIndex 9 + 5 + 1 = 15, the footer's position, so loading
                // starts when scrolling stops with the footer as the last visible row.
                int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
                int lastIndex = itemsLastIndex + cirListview.getHeaderViewsCount() + cirListview.getFooterViewsCount(); // 加上底部的loadMoreView项
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
                    if (Utils.isNetConnectNoMsg(mContext)) {
                        footerView.setVisibility(View.VISIBLE); // 完成主要数据装载,显示loadMoreView
                    }
                    // With isEnd set, the footer switches from the load-more layout to the no-data
                    // hint. INVISIBLE keeps the space of the hidden layout.
                    if (isEnd) {
                        Log.d(TAG, "没有更多数据了");
                        footerView.findViewById(R.id.no_data_hint).setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.viewmore_layout).setVisibility(View.INVISIBLE);
                        if (!showAtLastToast) {
                            showAtLastToast = true;
                        }
                    } else {
                        if (Utils.isNetConnectNoMsg(mContext)) {
                            if (!hasLoadMore) {
                                Utils.addIntegerTimesAsync(mContext,
                                        "head-loadmore", 1);
                                hasLoadMore = true;
                            }
                            if(!loadMoreState){
                                loadData(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (hideListViewData) return;
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
                final View c = view.getChildAt(0);
                if (c != null) {
                    // Past the second row the keyboard button turns into back-to-top, and its tag
                    // records this for the click handler.
                    if (firstVisibleItem > 1) {
                        useKeyboardBtn.setImageResource(R.drawable.backtotop);
                        useKeyboardBtn.setTag(true);
                    } else {
                        useKeyboardBtn.setImageResource(R.drawable.jianpan);
                        useKeyboardBtn.setTag(false);
                    }
                    int firstVisiblePosition = view.getFirstVisiblePosition();
                    int top = c.getTop();
                    int firstViewTopTotal = -top + c.getHeight()
                            * firstVisiblePosition;
                    // percent is the visible fraction of the daily header. Bottom 300 over height
                    // 300 gives 1, so the fake input and status placeholder get alpha 0; bottom
                    // 150 gives alpha 0.5; past the second row percent is forced to 0, which makes
                    // them fully opaque.
                    float percent = headerView.getBottom() * 1.0f
                            / (headerView.getHeight() * 1.0f);
                    if (firstVisibleItem > 1) {
                        percent = 0;
                    }

                    if (mFakeInputHeader != null) {
                        mFakeInputHeader.setAlpha(1.0f - percent);
                    }

                    if (mFakeInputStatusBarPlaceHolder != null) {
                        mFakeInputStatusBarPlaceHolder.setAlpha(1.0f - percent);
                    }
                }
            }
        });

        dynHeadView = LayoutInflater.from(mContext).inflate(
                R.layout.dyn_modules_list_layout, null);

        GridView dynModulesGridView = (GridView) dynHeadView.findViewById(R.id.dyn_modules_gridview);
        DynModulesAdapter dynModulesAdapter = new DynModulesAdapter(mContext);
        // The listener is set before init, so any report made during init already reaches
        // onHotwordDisplayChanged, which may remove the hot-word header added below.
        dynModulesAdapter.setHotwordDisplayListener(this);
        dynModulesAdapter.init();
        dynModulesGridView.setAdapter(dynModulesAdapter);

        cirListview.addHeaderView(dynHeadView);

        // 广告
        initAdView();

        hotwordHeadView = new MainHotWordView(getActivity());
        hotwordHeadView.setViewController(viewController);
        if (mShowHotword) {
            cirListview.addHeaderView(hotwordHeadView);
        }

        listviewTitleHeaderView = LayoutInflater.from(mContext).inflate(
                R.layout.hotnews_listview_title_layout, null);
        View closeListView = listviewTitleHeaderView.findViewById(R.id.close_listview);
        closeListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A VIP closes the feed at once with a toast; anyone else is sent to the VIP page.
                if (Utils.isVip()) {
                    hideListViewWhenVip(true);
                } else {
                    VIPCenter.startVipActivity(mContext);
                }
            }
        });
        vipActive = VIPCenter.isVipActive();
        if (vipActive) {
            closeListView.setVisibility(View.VISIBLE);
        } else {
            closeListView.setVisibility(View.INVISIBLE);
        }
        cirListview.addHeaderView(listviewTitleHeaderView);

        // Any old footer is removed before a new one is inflated, so a rebuild leaves a single
        // footer.
        if(footerView != null) cirListview.removeFooterView(footerView);
        footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.htranslate_list_footer_layout, null);
        cirListview.addFooterView(footerView);
        // A new adapter over the same hotNewsItems, so items loaded before a rebuild appear again
        // without a request.
        adapter = new HotNewsAdapter(mContext);
        cirListview.setAdapter(adapter);
    }

    /**
     * 返回离线词典提示的文字和跳转链接
     */
    private String[] getOfflineDictItemData(String dictName) {
        // Returns {text, link} for a dictionary banner, or null when the user is logged out, has
        // not paid, has expired, or no case set the text. Online, a remaining count of 7, 5, 3 or
        // 1 days wins over the other cases and yields a purchase-page link. Otherwise, a
        // dictionary that is not downloaded points to the download screen and a downloaded one to
        // its offline lookup screen. Offline, only the download and lookup cases apply.
        String dictLink = "";
        String dictText = null;

        String[] strings = null;
        if (!Utils.isLogin(mContext)) {
            Log.d(TAG, "not login, no " + dictName + " headerview");
        } else {
            final boolean dictPaid = isDictPaid(dictName);
            final boolean dictExpired = isDictExpired(dictName);
            if (!dictPaid || dictExpired) {
                Log.d(TAG, dictName + " paid:" + dictPaid + ", expired:" + dictExpired);
            } else {
                final boolean dictDownloaded = isDictDownloaded(dictName);
                final int willExpireDay = willExpiredDays(dictName);
                Log.d(TAG, dictName + " paid:" + dictPaid + ", expired:" + dictExpired
                        + ", download:" + dictDownloaded + ", will expire in " + willExpireDay + " days");

                if (Utils.isNetConnectNoMsg(mContext)) {
                    // Example: willExpireDay 5 gives the renewal text with the purchase link,
                    // while 4 or 6 fall through to the download or lookup case.
                    if (!dictExpired && (willExpireDay == 7 || willExpireDay == 5
                            || willExpireDay == 3 || willExpireDay == 1)) {
                        // 7,5,3,1提示到期
                        dictText = String.format("亲,离线%s还有%d天就到期了, 点击续费", dictName, willExpireDay);
                        if ( OXFORD_NAME.equals(dictName)) {
                            dictLink = "{activity:com.velberia.WebViewActivity,url:'"
                                    + UrlConst.OXFORD_URL
                                    + "/index.php?c=page_open&m=showbuy&uid="
                                    + Utils.getUID() + "&client=1', title:'牛津词典购买'}";
                        } else if (COLLINS_NAME.equals(dictName)) {
                            dictLink = "{activity:com.velberia.WebViewActivity,url:'"
                                    + UrlConst.OXFORD_URL
                                    + "/index.php?c=page_collins&uid="
                                    + Utils.getUID() + "&client=1', title:'柯林斯词典购买'}";
                        }
                    } else if (!dictExpired && dictPaid && !dictDownloaded) {
                        dictText = String.format("把%s缓存至本地, 随时随地离线查词", dictName);
                        dictLink = "{activity:com.velberia.OfflineDictActivity,_statistic_flag:menu-downloaddict}";

                    } else if (!dictExpired && dictPaid && dictDownloaded) {
                        if (OXFORD_NAME.equals(dictName)) {
                            dictLink = "{activity:com.velberia.OxfordOfflineActivity,_statistic_flag:menu-oxfordoffline}";
                        } else if (COLLINS_NAME.equals(dictName)) {
                            dictLink = "{activity:com.velberia.CollinsOfflineActivity,_statistic_flag:menu-collinsoffline}";
                        }

                        dictText = String.format("零流量查%s, 点击直接查词", dictName);
                    } else {
                        Log.d(TAG, "shound not be here! unknown status!");
                    }
                } else {
                    // 没有网络
                    if (!dictExpired && dictPaid && !dictDownloaded) {
                        dictText = String.format("网络不好? 记得下次下载离线%s词典哦", dictName);
                        dictLink = "{activity:com.velberia.OfflineDictActivity,_statistic_flag:menu-downloaddict}";
                    } else if (!dictExpired && dictPaid && dictDownloaded) {
                        dictText = String.format("离线%s随便查, 点击直接查词", dictName);
                        if (OXFORD_NAME.equals(dictName)) {
                            dictLink = "{activity:com.velberia.OxfordOfflineActivity,_statistic_flag:menu-oxfordoffline}";
                        } else if (COLLINS_NAME.equals(dictName)) {
                            dictLink = "{activity:com.velberia.CollinsOfflineActivity,_statistic_flag:menu-collinsoffline}";
                        }
                    } else {
                        Log.d(TAG, "shound not be here! unknown status!");
                    }
                }

                // dictLink starts as the empty string, so the pair is built whenever some case set
                // dictText.
                if (dictText != null && dictLink != null) {
                    strings = new String[2];
                    strings[0] = dictText;
                    strings[1] = dictLink;
                }
            }
        }
        return strings;
    }

    /**
     * Each of these lookups knows only OXFORD_NAME and COLLINS_NAME and returns false, or 0 for
     * the day count, for any other name.
     */
    private boolean isDictPaid(String dictName) {
        if (OXFORD_NAME.equals(dictName)) {
            return KApp.getApplication().isOxfordPaid();
        } else if (COLLINS_NAME.equals(dictName)) {
            return KApp.getApplication().isCollinsPaid();
        }
        return false;

    }

    private boolean isDictExpired(String dictName) {
        if (OXFORD_NAME.equals(dictName)) {
            return KApp.getApplication().isOxfordExpired();
        } else if (COLLINS_NAME.equals(dictName)) {
            return KApp.getApplication().isCollinsExpired();
        }
        return false;
    }

    private boolean isDictExceedDeviceLimit(String dictName) {
        if (OXFORD_NAME.equals(dictName)) {
            return KApp.getApplication().isOxfordExceedDeviceLimit();
        } else if (COLLINS_NAME.equals(dictName)) {
            return KApp.getApplication().isCollinsExceedDeviceLimit();
        }
        return false;
    }

    /**
     * Downloaded means only that the database file exists at its fixed path; its contents are not
     * checked.
     */
    private boolean isDictDownloaded(String dictName) {
        if (OXFORD_NAME.equals(dictName)) {
            File file = new File(Oxford.OXFORDDB_PATH);
            return file.exists();
        } else if (COLLINS_NAME.equals(dictName)) {
            File file = new File(CollinsOfflineDBManager.DB_NAME);
            return file.exists();
        }
        return false;
    }

    /**
     * The days left come from an integer preference, with 0 when no value is stored.
     */
    private int willExpiredDays(String dictName) {
        int willExpireDay = 0;
        if (OXFORD_NAME.equals(dictName)) {
            willExpireDay = Utils.getInteger(mContext, "OXFORD_EXPIRE", 0);
        } else if (COLLINS_NAME.equals(dictName)) {
            willExpireDay = Utils.getInteger(mContext, "COLLINS_EXPIRE", 0);
        }
        return willExpireDay;
    }

    private void onOxfordOfflineDictItemClicked() {
        Intent intent = new Intent(mContext, OxfordOfflineActivity.class);
        startActivity(intent);
    }

    private void onCollinsOfflineDictItemClicked() {
        Intent intent = new Intent(mContext, CollinsOfflineActivity.class);
        startActivity(intent);
    }

    /**
     * Hides the title header, footer and banner, empties the feed and saves flag 1, so later
     * resumes keep the feed hidden. The toast is shown only when showToast is true.
     */
    private void hideListViewWhenVip(boolean showToast) {
        Log.d(TAG, "hideListViewWhenVip ... showListViewHeaderView:" + showListViewHeaderView);
        listviewTitleHeaderView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        hotNewsItems.clear();
        // Nothing is shown now, so showing the list again loads its first page.
        loaded = false;
        refreshListView();
        hideListViewData = true;
        Utils.saveInteger(mContext, "hide_mainpage_list", 1);
        if (showToast)
            KToast.show(mContext, "可以在设置中，恢复显示双语资讯");
    }

    /**
     * Reverses the visibility changes of hideListViewWhenVip and saves flag 0, but loads nothing;
     * onResume requests data itself afterwards.
     */
    private void showListViewWhenVip() {
        Log.d(TAG, "showListViewWhenVip ... ");
        hideListViewData = false;
        listviewTitleHeaderView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        adView.setVisibility(View.VISIBLE);
        Utils.saveInteger(mContext, "hide_mainpage_list", 0);
    }

    private void initTransStatusBar() {
        // Only with a translucent status bar does the placeholder take the status bar height and
        // become visible. Otherwise the reference stays null and the scroll listener skips it.
        if (Utils.needTranslucentStatusBar()) {
            mFakeInputStatusBarPlaceHolder = mContentView.findViewById(R.id.status_bar_placeholder_forfakeinput);
            if (mFakeInputStatusBarPlaceHolder != null) {
                int statusBarHeight = Utils.getStatusBarHeight(getActivity());
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFakeInputStatusBarPlaceHolder.getLayoutParams();
                lp.height = statusBarHeight;
                mFakeInputStatusBarPlaceHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initAdView() {
        adView = LayoutInflater.from(mContext).inflate(R.layout.mainpage_ad_layout, null);
        final View adCloseBtn = adView.findViewById(R.id.ad_close);
        // Collapses the banner over 500 ms. The animated value runs from 0 to minus the current
        // height; the height shrinks to height plus value, and the title and icon move up by the
        // same amount. Example: height 120 at value -60 gives height 60 and a 60 pixel shift. At
        // the end adContainerHeight is read back, about 0, and the shifts reset.
        final View.OnClickListener closeAdLinkListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View adContainer = adView.findViewById(R.id.ad_container);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
                adContainerHeight = layoutParams.height;
                final View adTitleView = adContainer.findViewById(R.id.ad_title);
                final View adImageView = adContainer.findViewById(R.id.ad_image);
                ValueAnimator animator = ValueAnimator.ofFloat(0, -adContainerHeight);
                animator.setTarget(adContainer);
                animator.setDuration(500).start();
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (adContainer != null && adTitleView != null && adView != null) {
                            LinearLayout.LayoutParams newlp = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
                            adTitleView.setTranslationY((Float) animation.getAnimatedValue());
                            adImageView.setTranslationY((Float) animation.getAnimatedValue());
                            newlp.height = (int) (adContainerHeight + (Float) animation.getAnimatedValue());
                            adContainer.setLayoutParams(newlp);
                            adView.invalidate();
                        }
                    }

                });

                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
                        adContainerHeight = layoutParams.height;
                        Log.d(TAG, "onAnimationEnd !");
                        adTitleView.setTranslationY(0);
                        adImageView.setTranslationY(0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        };

        // The close button records the click without opening the link, while a tap anywhere else
        // on the banner opens it. Both collapse the banner.
        adCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdViewLinkClicked(false);
                closeAdLinkListener.onClick(v);
            }
        });

        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "adView clicked!");
                onAdViewLinkClicked(true);
                closeAdLinkListener.onClick(v);
            }
        });
        // Added right after the module grid, so the banner sits between the grid and the hot
        // words.
        cirListview.addHeaderView(adView);
    }

    private void pullAdData() {
        Log.d(TAG, "pull ad data...");
        if (paused) {
            Log.d(TAG, "paused already, stop pull ad.");
            return;
        }

        String url = Const.BOOK_GETOPERATIONINFO_URL;
        // Common parameters are used minus ck. The signature is the MD5 of key, timestamp, the
        // shared secret and the user id, joined in that order.
        LinkedHashMap<String, String> param = Utils.getCommonParams(mContext);
        param.remove("ck");
        param.put("key", "1000005");
        String signature = MD5Calculator.calculateMD5(param.get("key")
                + param.get("timestamp") + Const.AUTH_SECRET + Utils.getUID(mContext));
        param.put("signature", signature);

        OkHttpUtils.get().params(param) .url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception error, int id) {
                Log.d(TAG, "pullAdData onError:", error);
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "pullAdData onResult:" + response);
                // The reply is read from message: content is the text, goto the link, and
                // text_color and icon_color optional colors. Nothing is shown when content is
                // empty, when the banner view is gone, or when this text is the one last clicked.
                if (!Utils.isNull2(response)) {
                    try {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            JSONObject messageObject = object.optJSONObject("message");
                            if (messageObject != null) {
                                final String adText = messageObject.optString("content");
                                final String adLink = messageObject.optString("goto");
                                final String iconColor = messageObject.optString("icon_color");
                                final String textColor = messageObject.optString("text_color");

                                if (!Utils.isNull(adText) && adView != null) {
                                    if (isAdBeenClicked(adText)) {
                                        Log.d(TAG, "广告数据已经被点击过了!不再显示");
                                        return;
                                    }
                                    addAdData(adText, adLink, textColor, iconColor, true);
                                } else {
                                    Log.d(TAG, "add adData failed! adText:" + adText + ", adView:" + adView);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "exception in pullAdData", e);
                    }
                } else {
                    Log.w(TAG, "no data returned from server.");
                }
            }

        });

    }

    private boolean isAdBeenClicked(String adText) {
        // Only the MD5 of the last clicked text is stored, so a click hides that exact text until
        // another banner is clicked, while any changed text shows again.
        String adMd5 = MD5Calculator.calculateMD5(adText);
        String lastClickedAdMd5 = Utils.getString(mContext, "last_clicked_md5", "");
        return adMd5.equals(lastClickedAdMd5);
    }


    private void addAdData(String adText, String adLink, String textColor, String iconColor, boolean force) {
        Log.d(TAG, "add ad adText:" + adText + ", force:" + force);
        // Opens the banner only when it is collapsed or force is set. Forcing first snaps it to
        // height 0, so the opening animation starts from nothing.
        if (!Utils.isNull(adText)) {
            Log.d(TAG, "addAdData adContainerHeight:" + adContainerHeight);
            if (adContainerHeight == 0 || force) {
                final View adContainer = adView.findViewById(R.id.ad_container);
                if (force) {
                    LinearLayout.LayoutParams newLp = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
                    adContainer.setTranslationY(0);
                    newLp.height = 0;
                    adContainer.setLayoutParams(newLp);
                    adContainerHeight = 0;
                }
                // Stored before the animation, so onResume and the click handlers see the text
                // even while the banner is opening.
                adViewText = adText;
                adViewLink = adLink;

                final int adheight = getResources().getDimensionPixelSize(R.dimen.mainpage_ad_height);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
                layoutParams.height = 0;
                adContainer.setVisibility(View.VISIBLE);
                layoutParams.height = 0;
                TextView adTitleTv = ((TextView)adContainer.findViewById(R.id.ad_title));
                adTitleTv.setText(adText);
                // 显示公告统计
                new AdmobStat(mContext).sendAdmobDetailStat(1012L, 1012, 1);
                // The server text color is skipped in dark mode, which keeps the theme color. A
                // color string that fails to parse is logged and ignored, as for the icon below.
                if (!Utils.isNull2(textColor) && !Utils.isDarkMode()) {
                    adTextColor = textColor;
                    try {
                        int color = Color.parseColor(textColor);
                        adTitleTv.setTextColor(color);
                    } catch (Exception ex) {
                        Log.e(TAG, "Exception", ex);
                    }
                }

                if (!Utils.isNull2(iconColor)) {
                    adIconColor = iconColor;
                    ImageView adIv = ((ImageView) adContainer.findViewById(R.id.ad_image));
                    if (adIv != null) {
                        try {
                            int color = Color.parseColor(iconColor);
                            adIv.setColorFilter(color);
                        } catch (Exception ex) {
                            Log.e(TAG, "Exception", ex);
                        }
                    }
                }

                // Opens over 500 ms. The height grows from adContainerHeight, 0 here, up to
                // mainpage_ad_height while the container slides from minus that height to 0.
                // Example: with a height of 120 and value 30, the height is 30 and the translation
                // -90.
                ValueAnimator animator = ValueAnimator.ofFloat(0, adheight);
                animator.setTarget(adContainer);
                animator.setDuration(500).start();
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (adContainer != null && adView != null) {
                            LinearLayout.LayoutParams newLp = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
                            adContainer.setTranslationY((Float) animation.getAnimatedValue() - adheight);
                            newLp.height = (int) (adContainerHeight + (Float) animation.getAnimatedValue());
                            adContainer.setLayoutParams(newLp);
                            adView.invalidate();
                        }
                    }
                });

                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Reading the final height back makes adContainerHeight non-zero, so later
                        // unforced calls only log that the banner is already showing.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
                        adContainerHeight = layoutParams.height;
                        Log.d(TAG, "onAnimationEnd !");
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                Log.d(TAG, "广告已经在显示,不需要重新抓取");
            }

        }
    }

    /**
     * 启动Camera
     */
    public void startCameraTakenWord(boolean isgotoCamera) {
        // Counts a scan only when the user is not sent straight to the camera; the keyboard is
        // hidden either way.
        com.gardanex.ocrtranslate.Utils.goToOcr(getActivity(), isgotoCamera);
        if (!isgotoCamera) {
            Utils.addIntegerTimesAsync(mContext,
                    "scan", 1);
        }
        ControlSoftInput.hideSoftInput(mContext, mContentView);
    }

    private void onAdViewLinkClicked(boolean gotoLink) {
        Log.d(TAG, "onAdViewLinkClicked adViewText:" + adViewText);
        // The click is stored as the MD5 of the text, so pullAdData and the push receiver skip
        // this text later. Clearing text and link makes the next resume fetch instead of
        // redisplaying.
        if (!Utils.isNull2(adViewText)) {
            String adMd5 = MD5Calculator.calculateMD5(adViewText);
            Utils.saveString(mContext, "last_clicked_md5", adMd5);
            if (gotoLink) {
                Utils.startTransaction(mContext, adViewLink);
                // 点击进去统计
                new AdmobStat(mContext).sendAdmobDetailStat(1012L, 1012, 2);
            }
            adViewText = "";
            adViewLink = "";
        }
    }

    /**
     * Detaches every header and the footer, drops the adapter and nulls the references so
     * buildListView can make fresh ones. With keepHeadView the daily header object survives and is
     * re-added; without it, the header's one-by-one display is stopped and it is destroyed.
     * Removal errors are logged, and the nulling below still runs.
     */
    private void destoryListView(boolean keepHeadView) {
        Log.d(TAG, "destoryListView ...");
        //移除headview
        if (cirListview != null) {
            try {
                if (!keepHeadView && headerView != null) {
                    headerView.stopViewShowOneByOne();
                    headerView.destroy();
                    cirListview.removeHeaderView(headerView);
                }

                cirListview.removeHeaderView(dynHeadView);
                cirListview.removeHeaderView(hotwordHeadView);
                cirListview.removeHeaderView(listviewTitleHeaderView);
                if (adView != null) {
                    adView.setOnClickListener(null);
                    cirListview.removeHeaderView(adView);
                }
                if(footerView != null) cirListview.removeFooterView(footerView);
                cirListview.setAdapter(null);
            } catch (Exception ex) {
                Log.e(TAG, "Exception", ex);
            }
        }

        if (!keepHeadView && headerView != null) {
            headerView.destroy();
            headerView = null;
        }
        if (dynHeadView != null) {
            dynHeadView = null;
        }
        if (adView != null) {
            adView = null;
        }
        if (hotwordHeadView != null) {
            hotwordHeadView = null;
        }
        if (footerView != null) {
            footerView = null;
        }

        if (listviewTitleHeaderView != null) {
            View closeListView = listviewTitleHeaderView.findViewById(R.id.close_listview);
            if(closeListView != null){
                closeListView.setOnClickListener(null);
            }
            listviewTitleHeaderView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is torn down before the receivers are unregistered and references cleared;
        // destoryListView(false) also destroys the daily header.
        destoryListView(false);
        mContext.unregisterReceiver(listRefreshReceiver);
        localBroadcastManager.unregisterReceiver(pushAdReceiver);
        mHost = null;
        mContentView = null;
        fakeInputLayout = null;
        viewController = null;
        mFakeInputHeader = null;
        mFakeInputStatusBarPlaceHolder = null;
        if (adView != null) {
            View adCloseBtn = adView.findViewById(R.id.ad_close);
            if (adCloseBtn != null) {
                adCloseBtn.setOnClickListener(null);
            }
            adView.setOnClickListener(null);
            adView = null;
        }
    }

    @Override
    public void onHotwordDisplayChanged(boolean display) {
        Log.d(TAG, "onHotwordDisplayChanged  display:" + display);
        // Hiding also removes the header from the list, while showing only sets visibility.
        // buildListView adds the header again on the next build when mShowHotword is true.
        try {
            if (display) {
                if (hotwordHeadView != null) {
                    hotwordHeadView.setVisibility(View.VISIBLE);
                }
                mShowHotword = true;
            } else {
                if (hotwordHeadView != null) {
                    hotwordHeadView.setVisibility(View.GONE);
                }
                if (cirListview != null) {
                    cirListview.removeHeaderView(hotwordHeadView);
                }
                mShowHotword = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }
    }

    /**
     * 设置头像
     */
    private void setMyIcon() {
        Log.d(TAG, "setMyIcon ...userbitmap:" + userbitmap);
        // Reuses this fragment's bitmap while it is still the one the application holds. A
        // logged-out user gets the default image, which is also stored in the application.
        if (userbitmap != null && KApp.getApplication().getUserbitmap() == userbitmap) {
            Log.d(TAG, "setMyIcon ...1111  userbitmap:" + userbitmap);
            myIconIv.setImageBitmap(Utils.toRoundBitmap(userbitmap));
        } else if (!Utils.isLogin(mContext)) {
            Log.d(TAG, "setMyIcon ...2222");
            userbitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.default_personal_image);
            KApp.getApplication().setUserbitmap(userbitmap);
            myIconIv.setImageBitmap(Utils.toRoundBitmap(userbitmap));
        } else {
            // 如果下载过图片就设置一下
            String urlhead = Utils.getString(mContext, "avatar",
                    UrlConst.UC_URL + "/images/noavatar_middle.gif");
            String[] strs = urlhead.split("/");
            // The local avatar file is named after the stored uid, falling back to the visitor
            // string when none is stored or it is empty.
            String picName = Utils.getString(mContext, "uid", getString(R.string.visitor));
            if (Utils.isNull(picName)) {
                picName = getString(R.string.visitor);
            }

            // A file there that decodes is used and stored in the application. Otherwise the
            // avatar URL from preferences, or the default avatar path on the user-center host, is
            // loaded.
            File f = new File(Const.LOGO_DIRECTORY + picName);
            if (f.exists()) {
                Log.d(TAG, "setMyIcon ...3333");
                userbitmap = BitmapFactory.decodeFile(Const.LOGO_DIRECTORY + picName);
                Log.d(TAG, "setMyIcon ...3333 userbitmap:" + userbitmap + ", file:" + f.getAbsolutePath());
                if (userbitmap != null) {
                    KApp.getApplication().setUserbitmap(userbitmap);
                    myIconIv.setImageBitmap(Utils.toRoundBitmap(userbitmap));
                    return;
                }
            }
            Log.d(TAG, "setMyIcon ...444");
            KApp.getApplication().loadImageFalse = true;
            int myiconPixelSize = getResources().getDimensionPixelSize(R.dimen.translate_myicon_width);
            ImageLoader.getInstances().displayImage(urlhead, myIconIv, new ImageLoader.OnImageLoaderListener() {
                @Override
                public void onProgressImageLoader(ImageView imageView, int currentSize, int totalSize) {

                }

                @Override
                public void onFinishedImageLoader(ImageView imageView, Bitmap bitmap) {
                    KApp.getApplication().setUserbitmap(bitmap);
                    userbitmap = bitmap;
                    Log.d(TAG, "setMyIcon ...5555  bitmap:" + bitmap);
                    if (bitmap == null) {
                        // Updates go through mHandler, so the image view changes on the handler's
                        // thread whatever thread runs the loader callback.
                        mHandler.post(new Runnable() {
                            public void run() {
                                myIconIv.setImageResource(R.drawable.default_personal_image);
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            public void run() {
                                myIconIv.setImageBitmap(Utils.toRoundBitmap(userbitmap));
                            }
                        });
                    }
                }
            }, true, myiconPixelSize / 2);
        }
    }

    // 开始加载
    private void loadData(boolean refresh) {
        if (hideListViewData) {
            Log.d(TAG, "list view is hide by vip. will not load data!");
            return;
        }

        if (refresh) {
            nextPageId = 1;
        }
        loadMoreState = true;
        // 请求双语资讯
        String url = Const.HOTNEWS_URL;
        LinkedHashMap<String, String> param = Utils.getCommonParams(mContext);
        param.put("c", "bilingual");
        param.put("m", "getMobileIndexList");
        param.put("field", "1,2,4,11");
        param.put("page", "" + nextPageId);
        // Each request asks for 10 items of page nextPageId, with the third-party ad parameters
        // merged in below.
        param.put("size", "10");

        param.putAll(Utils.getAllThirdAdParams());

        // The sign joins c, m, a fixed string, client and timestamp and hashes them with MD5.
        // Characters 5 to 20 of the hash, 16 in all, are sent.
        String signature = param.get("c") + param.get("m") + "YOUR_SIGN_SALT" + param.get("client") + param.get("timestamp");
        signature = "" + signature;
        signature = MD5Calculator.calculateMD5(signature).substring(5, 21);
        param.put("sign", signature);

        OkHttpUtils.get().params(param).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception error, int id) {
                Log.d(TAG, "onError:", error);
                // On failure the flag is cleared and, only if the list is empty, the cached JSON
                // is shown. The page number is not advanced, so the next try asks for the same
                // page.
                loadMoreState = false;
                if (hotNewsItems.size() == 0) {
                    //没有读到数据就去读缓存的数据
                    String json = KApp.getApplication().getTextData(MainContentFragmentA.this.getClass().getName());
                    parseHotNewsData(json, false);
                }
            }

            @Override
            public void onResponse(String jsonData) {
                loadMoreState = false;
                // A response that arrives after the list was hidden is dropped.
                if (hideListViewData) {
                    return;
                }
                // The page advances after any response that is not dropped, even an empty one.
                nextPageId++;
                if (Utils.isNull(jsonData)) {
                    Log.w(TAG, "no data returned from server.");
                } else {
                    loaded = true;
                    loadedTime = System.currentTimeMillis();
                    // The refresh value captured from the call decides whether the list is cleared
                    // and the body cached.
                    parseHotNewsData(jsonData, refresh);
                }
            }

        });
    }

    /**
     * 解析热点新闻Json数据
     *
     * @param jsonData
     */
    private void parseHotNewsData(String jsonData, boolean refresh) {
        try {
            // Returning here skips refreshListView, so an empty body or a message without data
            // leaves the list as it was.
            if (Utils.isNull2(jsonData)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject messageObject = jsonObject.getJSONObject("message");
            JSONArray arrayData = messageObject.optJSONArray("data");
            if (arrayData == null) {
                return;
            }
            // Clearing happens only after a data array was found, so a refresh whose reply has no
            // data array keeps the old items.
            if (refresh)
                hotNewsItems.clear();

            for (int i = 0; i < arrayData.length(); i++) {
                JSONObject one = (JSONObject) arrayData.get(i);
                BilinguallistBean bb = new BilinguallistBean();
                bb.setRecommend(false);
                bb.setId(one.optString("id"));
                bb.setDescription(one.optString("description"));
                bb.setImgUrl(one.optString("thumb"));
                bb.setTitle(one.optString("title"));
                bb.setCatID(one.optString("catid"));
                bb.setRecommandId("" + one.optInt("recommend"));
                //判断明细中是否带有音频、视频的节点
                if (one.has("media")){
                    JSONObject bbcJsonObject = one.getJSONObject("media");
                    if (bbcJsonObject.has("media_type") && bbcJsonObject.has("media_url")){
                        String type = bbcJsonObject.getString("media_type");
                        String url = bbcJsonObject.getString("media_url");
                        if (!TextUtils.isEmpty(type)){
                            if (type.equals("video")){
                                bb.setBBCMediaType(1);
                            }else if (type.equals("audio")){
                                bb.setBBCMediaType(0);
                            }
                        }
                        if (!TextUtils.isEmpty(url)){
                            bb.setBBCMediaURL(url);
                        }
                    }
                }
                // Items with the same title and description as one already listed are dropped, so
                // overlapping pages do not duplicate rows.
                if (!isDuplicateItem(bb)) {
                    hotNewsItems.add(bb);
                }
            }

            // Ads are placed only while online, so a feed rebuilt from the cache has none.
            if (messageObject.has("adData") && Utils.isNetConnectNoMsg(mContext)) {
                JSONArray adJsonArray = messageObject.getJSONArray("adData");
                for (int i = 0; i < adJsonArray.length(); i++) {
                    JSONObject adJsonObject = adJsonArray.getJSONObject(i);
                    ADStream adStream = Utils.createAdStreamObject(adJsonObject);
                    if (adStream != null && adStream.getBean() != null) {
                        ADStreamBean adBean = adStream.getBean();
                        // Location is an index into the list as it stands after the news items.
                        // Example: with 10 items, location 3 inserts before the fourth row and
                        // pushes it down, while location 10 or a negative value is dropped. Each
                        // insert also shifts the rows after it for later ads.
                        if (adBean.location >= 0 && adBean.location < hotNewsItems.size()) {
                            // 插到指定的location位置
                            hotNewsItems.add(adBean.location, adJsonObject);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            Log.e(TAG, "Exception", ex);
        }

        // Only a refresh that produced items is cached, so the cache holds page one; the raw body,
        // ads included, is stored under this class name.
        if (hotNewsItems.size() > 0 && refresh) {
            KApp.getApplication().saveTextData(this.getClass().getName(), jsonData);
        }
        // Also reached after an exception, so a partly parsed page still shows.
        refreshListView();
    }

    /**
     * Linear scan comparing title and description with every news entry, skipping ad entries. Any
     * exception during the scan makes the item count as new.
     */
    private boolean isDuplicateItem(BilinguallistBean bb) {
        if (bb != null) {
            try {
                for (Object obj :  hotNewsItems) {
                    if (obj != null && obj instanceof BilinguallistBean) {
                        BilinguallistBean blb = (BilinguallistBean) obj;
                        if (blb.getTitle().equals(bb.getTitle())
                                && blb.getDescription().equals(bb.getDescription())) {
                            return true;
                        }
                    }
                }
            } catch (Exception exception) {

            }
        }
        return false;
    }

    private void refreshListView() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onFocused() {
        // Shows the keyboard after 20 ms, posted through mHandler rather than called at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ControlSoftInput.showSoftInput(mContext, mContentView);
            }
        }, 20);
    }


    /**
     * Reads straight from hotNewsItems instead of the ArrayAdapter's own storage, which stays
     * empty. Any change to the list must be followed by notifyDataSetChanged through
     * refreshListView.
     */
    class HotNewsAdapter extends ArrayAdapter {
        public HotNewsAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getCount() {
            return hotNewsItems.size();
        }


        @Override
        public Object getItem(int position) {
            return hotNewsItems.get(position);
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // News rows are type 1 and ad rows type 2, so ListView hands back only a convertView
            // inflated for the same kind.
            Object item = getItem(position);
            return item instanceof BilinguallistBean ? 1
                    : (item instanceof JSONObject ? 2 : 3);
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Object item = getItem(position);
            int viewType = getItemViewType(position);
            if (item instanceof BilinguallistBean && viewType == 1) {

                final BilinguallistBean hotNews = (BilinguallistBean) item;

                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.hotnews_item_layout, null);
                }

                // The thumbnail is requested only when the item has an image URL.
                if (!Utils.isNull(hotNews.getImgUrl())) {
                    ImageView thumbIcon = (ImageView) convertView
                            .findViewById(R.id.hotnews_icon);
                    //从服务器获取缩略图、显示到itemview里
                    ImageLoader.getInstances().displayImage(hotNews.getImgUrl(), thumbIcon);
                }
                TextView titleTv = (TextView) convertView.findViewById(R.id.hotnews_title);
                titleTv.setText(hotNews.getTitle());
                TextView descTv = (TextView) convertView.findViewById(R.id.hotnews_desc);
                descTv.setText(hotNews.getDescription());
                TextView result_id_ad_tv = (TextView) convertView.findViewById(R.id.result_id_ad_tv);
                result_id_ad_tv.setText(hotNews.getCatID());

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BilinguallistBean bean = hotNews;
                        // Positions 0 to 10 each get their own counter, home-topic-1 to
                        // home-topic-11, and every click also counts head-topic-click.
                        if (position <= 10) {
                            Utils.addIntegerTimesAsync(mContext,
                                    "home-topic-" + (position + 1),
                                    1);
                        }
                        Intent i = new Intent(getActivity(), BilingulinfoActivity.class);
                        BilinguallistBean.initIntent(i, bean);
                        startActivity(i);
                        Utils.addIntegerTimesAsync(mContext,
                                "head-topic-click", 1);
                    }
                });
            } else if (item instanceof JSONObject && viewType == 2) {
                final JSONObject adJsonObject = (JSONObject) item;
                // The ad wrapper is rebuilt from the stored JSON on every bind and told to record
                // statistics with a 1-based position.
                ADStream adStream = Utils.createAdStreamObject(adJsonObject);

                adStream.needStatistic = true;
                adStream.setPosition(position + 1);
                ADStreamBean adBean = adStream.getBean();
                if (adBean != null) {
                    // Only the first sighting of each ad id is kept until onPause sends and clears
                    // the map.
                    if (!adMap.containsKey((int) adBean.id)) {
                        adMap.put((int) adBean.id, adBean.location);
                    }

                    // When the ad's APK download completes, the ad row is removed from the feed
                    // and the list is redrawn.
                    adStream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
                        @Override
                        public void onComplete() {
                            hotNewsItems.remove(adJsonObject);
                            refreshListView();
                        }
                    });
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(
                                R.layout.cri_ad_layout, null);
                    }

                    adStream.setCreateNewAlways(true);

                    ViewGroup viewGroup = (ViewGroup) convertView.findViewById(R.id.adViewGroup);
                    // The container is tagged with the ad id, and the ad draws itself into it on
                    // every bind.
                    viewGroup.setTag(adBean.id);
                    adStream.getView(getActivity(), viewGroup);
                }
            }
            return convertView;
        }

    }
}
