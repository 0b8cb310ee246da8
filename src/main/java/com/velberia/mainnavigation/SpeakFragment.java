/*
 * Shows the spoken-English home page as one vertical RecyclerView whose rows are built from a JSON
 * feed. loadData fetches the feed with a signed GET request, and initData turns each entry of its
 * "message" array into a BaseBean subclass chosen by the entry's numeric type. MyAdapter maps each
 * bean's getType value to a view holder and calls the bean back to bind it. A successful response
 * is also cached under an MD5 key, and the cached copy is parsed to fill the list while a network
 * request is still in flight. The list, the auto-playing banner pager, the single shared sub-type
 * row and the statistics state are fields shared by the fragment and its inner classes, so every
 * bean binds against the fragment's current state.
 */
package com.velberia.mainnavigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.ChangeListActivity;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.clockin.ClockInItemView;
import com.velberia.clockin.bean.ClockInData;
import com.velberia.comui.AspectScaleImageView;
import com.velberia.dailyfollow.followpractice.GlobalFollowReadTopicListActivity;
import com.velberia.dailyfollow.followpractice.GlobalFollowingPracticeListActivity;
import com.velberia.imageloader.ImageLoader;
import com.velberia.millionplan.MillionChallengePastActivity;
import com.velberia.practicalexamples.PracticalExamplesActivity;
import com.velberia.sharecard.bean.PickPointBean;
import com.velberia.sharecard.dialog.PickPointSuccessDialog;
import com.velberia.situationaldialogues.NewSituationalDialoguesListActivity;
import com.velberia.situationaldialogues.SituationalDialoguesListActivity;
import com.velberia.situationaldialogues.SituationalDialoguesTool;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.NetCatch;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every row type, holder and adapter is an inner class, so binding code reads list, mContext and
 * the statistics fields directly; a local broadcast receiver registered with the view reloads the
 * feed when a pick-point share result arrives.
 */
public class SpeakFragment extends BaseFragment {

    /**
     * Set in onCreate from getActivity(); every inflation and statistics call uses it, so it is
     * null until onCreate has run.
     */
    private Context mContext;
    /**
     * Inflated once in onCreateView and kept across later calls; setUserVisibleHint uses its null
     * state to tell whether the view exists yet.
     */
    private View mView;
    private MyAdapter adapter;
    /**
     * Rows shown by MyAdapter, in display order. initData clears and refills it; after a complete
     * parse its last element is a BottomLineBean, so it is not empty once data has loaded.
     */
    private ArrayList<BaseBean> list = new ArrayList<>();
    /**
     * Highest adapter position bound since the last report; sent as maxIndex when the page stops
     * being visible, then reset to 0.
     */
    private int visibleMaxPosition = 0;
    /**
     * Visibility from the previous setUserVisibleHint call, compared with the new value to detect
     * a visible-to-hidden change.
     */
    private boolean isVisibleToUser = false;
    /**
     * Set after the first loadData triggered by visibility, so that path requests the feed only
     * once; onResume and pull-to-refresh still load regardless of it.
     */
    private boolean isLoadNetData = false;
    /**
     * Banner auto-play delay in milliseconds (3000); startBusinessAutoPlay does nothing when this
     * is below 1000.
     */
    private int intervals = 3 * 1000;
    /**
     * Keeps the two page-show counters from being added more than once per fragment instance.
     */
    private boolean isShowStatUpload = false;
    private Handler mHandler = new Handler();
    /**
     * Created lazily by startBusinessAutoPlay and reused, so removeCallbacks can cancel the
     * pending post of the same object.
     */
    Runnable businessAutoPlayRunnable;
    /**
     * True between onPause and onResume; page-selection events fired while it is set are not
     * reported.
     */
    boolean isDestory;
    /**
     * Created on the first bind of a CircleImageBean; later binds swap in the new bean instead of
     * building another adapter. Its presence also tells onResume whether auto-play should restart.
     */
    private CircleImageAdapter circleImageAdapter;
    /**
     * Only one sub-type row holder and one carousel holder are ever created; MyAdapter hands back
     * the same instance each time that view type is requested.
     */
    private SubTypeHolder subTypeHolder;
    private CircleImageHolder circleImageHolder;
    private SubTypeAdapter subTypeAdapter;

    /**
     * View types returned by the beans' getType and switched on in MyAdapter.onCreateViewHolder;
     * each bean's handleAttrs casts the holder to the class created for its value, so a bean and
     * its case there must change together.
     */
    private static final int TITLE_TYPE = 0;
    private static final int NORMAL_TYPE = 1;
    private static final int TYPE_TYPE = 2;
    private static final int AD_TYPE = 3;
    private static final int BIG_IMAGE_TYPE = 4;
    private static final int HEAD_TYPE = 5;
    private static final int BOTTOM_LINE_TYPE = 6;
    private static final int BANNER_TYPE = 7;
    private static final int SUB_TYPE_TYPE = 8;
    private static final int CIRCLE_IMAGE_TYPE = 9;
    private static final int BIG_IMAGEVIEW_TYPE = 10;
    private static final int CLOCK_IN_TYPE = 11;

    /**
     * Runs on every visibility change, and once from onCreate with true. On becoming visible it
     * bumps the show counters once, starts the first network load once, and, if the view has not
     * been inflated yet, fills list from the cached feed; adapter is still null then, so the
     * parsed rows appear when onCreateView attaches a new adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isShowStatUpload) {
                Utils.addIntegerTimes(mContext, "speak_mian_show", 1);
                Utils.addIntegerTimes(mContext, "SpokenEnglishHome_Show", 1);
                isShowStatUpload = true;
            }
            // The request is asynchronous, so the cache parse below runs before its response
            // arrives and is later replaced by initData from onResponse.
            if (!isLoadNetData) {
                loadData(false);
                isLoadNetData = true;
            }
            // stopLoad returns at once while mView is null, so in this branch only the list
            // contents change.
            if (mView == null) {
                try {
                    String content = NetCatch.getNetContentNoMd5(MD5Calculator.calculateMD5("v9_speak_main"));
                    if (!TextUtils.isEmpty(content)) {
                        JSONObject object = new JSONObject(content);
                        initData(object);
                        stopLoad();
                    }
                } catch (IOException | JSONException e) {
                    // A missing or unparsable cache entry is only logged; the network response can
                    // still fill the page.
                    e.printStackTrace();
                }
            }
        }
        // Fires only on a visible-to-hidden change. For example, if rows up to position 14 were
        // bound, maxIndex "14" is sent and the counter restarts at 0 for the next visit.
        if (this.isVisibleToUser && !isVisibleToUser && visibleMaxPosition > 0) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("type", "new_homepage_9");
            params.put("item_type", "home_speak_maxScrollIndex");
            params.put("maxIndex", String.valueOf(visibleMaxPosition));
            RealTimeStatistics.sendData(KApp.getApplication(), params);
            visibleMaxPosition = 0;
        }
        // Stored last so the check above compares against the previous value.
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Calls setUserVisibleHint(true) itself, so the page is treated as visible from creation and
     * the first load starts before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        setUserVisibleHint(true);
    }

    /**
     * Pull-to-refresh container; a refresh calls loadData(false), and loadData's callbacks end the
     * refresh, as successful only when the status is 1.
     */
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Inflates the layout only the first time but rebuilds the adapter and refresh listener on
     * every call, so returning to the fragment rebinds all rows from the current list. The
     * receiver registered here is paired with the unregister in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // Inflated without a parent; the container attaches the returned view.
            mView = LayoutInflater.from(mContext).inflate(R.layout.navigation_speak_fragment, null);
        }
        // A new LinearLayoutManager and adapter are set on every call, even when mView is reused
        // from an earlier call.
        RecyclerView recyclerView = mView.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        smartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refresh_layout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // Reached with an empty list only when no visibility-triggered load has happened, since
        // onCreate normally sets isLoadNetData first; the empty-list check keeps an already parsed
        // list from being parsed again.
        if (!isLoadNetData) {
            //如果没有初始化加载过网络数据,尝试加载缓存页面数据
            if (list == null || list.size() == 0) {
                try {
                    String content = NetCatch.getNetContentNoMd5(MD5Calculator.calculateMD5("v9_speak_main"));
                    if (!TextUtils.isEmpty(content)) {
                        JSONObject object = new JSONObject(content);
                        initData(object);
                        stopLoad();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sent on every view creation, not only the first.
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("speaking_show")
                .eventType(EventType.GENERAL)
                .build());
        // A new receiver is created on each view creation; onDestroyView unregisters whichever one
        // the field holds at that time.
        if (getActivity() != null) {
            clockInResultReceiver = new ClockInResultReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("share_pick_point");
            intentFilter.addAction("fresh_action");
            intentFilter.addAction("fresh");
            intentFilter.addAction("close_share_dialog");
            registerLocalBroadcast(clockInResultReceiver, intentFilter);
        }
        return mView;
    }

    //按宽度比例设置view的高度
    private void setViewHeight(final View view, float proportion) {
        final float finalProportion = proportion;
        // The listener stays registered until a layout pass reports a positive width, then sets
        // height = width × proportion, truncated. For example, with proportion 0.3184524 a width
        // of 1080 px gives 343 px.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenWidth = view.getWidth();
                if (screenWidth <= 0) {
                    return;
                }
                // Removed before changing layout params, because setLayoutParams requests another
                // layout that would otherwise reach this listener again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = (int) (screenWidth * finalProportion);
                ViewGroup.LayoutParams param = view.getLayoutParams();
                param.height = height;
                view.setLayoutParams(param);
            }
        });
    }

    //启动自动播放
    private void startBusinessAutoPlay() {
        // Delays under one second turn auto-play off entirely.
        if (intervals < 1000) {
            return;
        }
        if (businessAutoPlayRunnable == null) {
            // The runnable advances the pager one page and does not repost itself. Continuation
            // comes from onPageSelected, which calls startBusinessAutoPlay again, so the cycle
            // continues only while page changes are reported.
            businessAutoPlayRunnable = new Runnable() {
                @Override
                public void run() {
                    if (circleImageHolder != null) {
                        ViewPager viewPager = circleImageHolder.viewPager;
                        int intentId = viewPager.getCurrentItem() + 1;
                        // With 3 pages and current item 2, intentId becomes 3, which is not below
                        // the count, so it wraps to 0.
                        if (intentId >= viewPager.getAdapter().getCount()) {
                            intentId = 0;
                        }
                        viewPager.setCurrentItem(intentId, true);
                    }
                }
            };
        }
        // Removing any pending post first keeps at most one tick scheduled, so repeated calls,
        // such as one per page change, restart the delay rather than stack.
        stopBusinessAutoPlay();
        mHandler.postDelayed(businessAutoPlayRunnable, intervals);
    }

    //取消自动播放
    private void stopBusinessAutoPlay() {
        if (mHandler != null) {
            mHandler.removeCallbacks(businessAutoPlayRunnable);
        }
    }

    /**
     * Requests the home feed asynchronously. The loading overlay is shown only when a clean reload
     * is asked for or nothing is listed yet, so a refresh over existing rows keeps them on screen.
     * Both callbacks return early once the fragment is no longer added, because they touch views
     * and resources.
     */
    private void loadData(boolean isNeedClean) {
        if (isNeedClean || list.size() == 0) {
            startLoad();
        }
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        // The request carries the common parameters, a fixed key and the third-party ad
        // parameters; the signature is computed over all of them plus the path, so it is added
        // last and any parameter put in after it would not be covered.
        params.put("key", "1000001");
        params.putAll(Utils.getAllThirdAdParams());
        String signature = Utils.getSignatureWithPath(params, UrlConst.LISTEN_URL + "/listening/read/speak/home/v2", Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get()
                .url(UrlConst.LISTEN_URL + "/listening/read/speak/home/v2")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!isAdded()) {
                            return;
                        }
                        stopLoad();
                        showError();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only status 1 counts as success; a missing status reads as 0 and
                            // takes the error path.
                            int status = object.optInt("status", 0);
                            if (status == 1) {
                                // Parsed before caching, so a body that fails to parse throws into
                                // the JSONException branch and is never written to the cache.
                                initData(object);
                                // The raw response text is cached under the MD5 of the same fixed
                                // key that setUserVisibleHint and onCreateView read back.
                                NetCatch.saveStringNoClear(response, MD5Calculator.calculateMD5("v9_speak_main"));
                                stopLoad();
                                smartRefreshLayout.finishRefresh();
                            } else {
                                // On a non-success status the file named by the same MD5 key under
                                // the HTTP client's cache directory is deleted before the error
                                // view is shown.
                                stopLoad();
                                File file = new File(OkHttpUtils.getInstance().getCachePath(), MD5Calculator.calculateMD5("v9_speak_main"));
                                if (file.exists()) {
                                    file.delete();
                                }
                                showError();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopLoad();
                            File file = new File(OkHttpUtils.getInstance().getCachePath(), MD5Calculator.calculateMD5("v9_speak_main"));
                            if (file.exists()) {
                                file.delete();
                            }
                            showError();
                        } catch (IOException e) {
                            // Reached when saving the cache fails; by then initData has already
                            // filled the list.
                            e.printStackTrace();
                        }
                    }
                });

    }

    //解析数据
    private void initData(JSONObject object) throws JSONException {
        list.clear();
        initView();
        JSONArray jsonArray = object.getJSONArray("message");
        // Counts category rows parsed so far, so the two cells of each category row get
        // consecutive positions: the first row gets 0 and 1, the third gets 4 and 5.
        int jk = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject tempObject = jsonArray.getJSONObject(i);
            // getInt throws if an entry has no type, which aborts the whole parse.
            int type = tempObject.getInt("type");
            BaseBean bean = null;
            switch (type) {
                case 1: //标题
                    bean = new TitleBean();
                    ((TitleBean) bean).title = tempObject.getString("title");
                    break;
                case 2: //普通条目
                    // Normal entries require id, title, content, image, readingType, readingCount
                    // and score; level and listType default to 0 and tags are optional.
                    bean = new NormalBean();
                    ((NormalBean) bean).id = tempObject.getJSONObject("data").getInt("id");
                    ((NormalBean) bean).title = tempObject.getJSONObject("data").getString("title");
                    ((NormalBean) bean).content = tempObject.getJSONObject("data").getString("content");
                    ((NormalBean) bean).level = tempObject.getJSONObject("data").optInt("level");
                    ((NormalBean) bean).imageUrl = tempObject.getJSONObject("data").getString("image");
                    ((NormalBean) bean).readingType = tempObject.getJSONObject("data").getInt("readingType");
                    ((NormalBean) bean).readingCount = tempObject.getJSONObject("data").getInt("readingCount");
                    ((NormalBean) bean).score = tempObject.getJSONObject("data").getInt("score");
                    ((NormalBean) bean).listType = tempObject.getJSONObject("data").optInt("listType");
                    // Each tag needs both text and style; styles other than 1 and 2 are stored
                    // here but draw nothing in handleAttrs.
                    JSONArray tagsArray = tempObject.getJSONObject("data").optJSONArray("tags");
                    if(tagsArray != null) {
                        for (int j = 0; j < tagsArray.length(); j++) {
                            JSONObject tagObject = tagsArray.getJSONObject(j);
                            TagBean tag = new TagBean();
                            tag.tag = tagObject.getString("tagsContent");
                            tag.type = tagObject.getInt("tagsStyle");
                            ((NormalBean) bean).lableList.add(tag);
                        }
                    }
                    break;
                case 3: //广告数据
                    bean = new AdBean();
                    ((AdBean) bean).adObject = tempObject.getJSONObject("ad");
                    break;
                case 4:
                    // Same fields as a normal entry plus imageTag, but without level.
                    bean = new BigImageBean();
                    ((BigImageBean) bean).id = tempObject.getJSONObject("data").getInt("id");
                    ((BigImageBean) bean).title = tempObject.getJSONObject("data").getString("title");
                    ((BigImageBean) bean).content = tempObject.getJSONObject("data").getString("content");
                    ((BigImageBean) bean).imageUrl = tempObject.getJSONObject("data").getString("image");
                    ((BigImageBean) bean).readingType = tempObject.getJSONObject("data").getInt("readingType");
                    ((BigImageBean) bean).typeImageUrl = tempObject.getJSONObject("data").getString("imageTag");
                    ((BigImageBean) bean).readingCount = tempObject.getJSONObject("data").getInt("readingCount");
                    ((BigImageBean) bean).listType = tempObject.getJSONObject("data").optInt("listType");
                    ((BigImageBean) bean).score = tempObject.getJSONObject("data").getInt("score");
                    ((BigImageBean) bean).score = tempObject.getJSONObject("data").getInt("score");
                    JSONArray jsonTagsArray = tempObject.getJSONObject("data").optJSONArray("tags");
                    if(jsonTagsArray != null) {
                        for (int j = 0; j < jsonTagsArray.length(); j++) {
                            JSONObject tagObject = jsonTagsArray.getJSONObject(j);
                            TagBean tag = new TagBean();
                            tag.tag = tagObject.getString("tagsContent");
                            tag.type = tagObject.getInt("tagsStyle");
                            ((BigImageBean) bean).lableList.add(tag);
                        }
                    }
                    break;
                case 5: //分类
                    // Only the first two categories fill the left and right cells; further entries
                    // are parsed and dropped. An array with one entry leaves rightBean null, which
                    // handleAttrs shows as an invisible right button.
                    bean = new TypeBean();
                    JSONArray catArray = tempObject.getJSONArray("data");
                    for (int j = 0; j < catArray.length(); j++) {
                        JSONObject cateObject = catArray.getJSONObject(j);
                        TypeContentBean catdata = new TypeContentBean();
                        catdata.id = cateObject.getInt("id");
                        catdata.title = cateObject.getString("title");
                        catdata.tipTitle = cateObject.getString("tipTitle");
                        catdata.tip = cateObject.getString("tip");
                        catdata.des = cateObject.getString("description");
                        catdata.labelImageUrl = cateObject.getString("labelImage");
                        if (j == 0) {
                            ((TypeBean) bean).leftBean = catdata;
                            ((TypeBean) bean).leftBean.position = jk * 2;
                        }
                        if (j == 1) {
                            ((TypeBean) bean).rightBean = catdata;
                            ((TypeBean) bean).rightBean.position = jk * 2 + 1;
                        }
                    }
                    // Incremented for every category row, even one with an empty array.
                    jk++;
                    break;
                case 6: //头部固定位置
                    // Entry 0 supplies the left tile and entry 1 the right; listType is read from
                    // the right entry only, and a missing jumpType reads as 0, which opens nothing
                    // on click.
                    bean = new HeadBean();
                    JSONArray headarray = tempObject.getJSONArray("data");
                    for (int j = 0; j < headarray.length(); j++) {
                        JSONObject tempheadobject = headarray.getJSONObject(j);
                        if (j == 0) { //左图
                            ((HeadBean) bean).imageLeftUrl = tempheadobject.getString("image");
                            ((HeadBean) bean).leftTitle = tempheadobject.getString("title");
                            ((HeadBean) bean).leftJumpType = tempheadobject.optInt("jumpType");
                        }
                        if (j == 1) { //右图
                            ((HeadBean) bean).imageRightUrl = tempheadobject.getString("image");
                            ((HeadBean) bean).rightTitle = tempheadobject.getString("title");
                            ((HeadBean) bean).listType = tempheadobject.optInt("listType");
                            ((HeadBean) bean).rightJumpType = tempheadobject.optInt("jumpType");
                        }
                    }
                    break;
                case 7: {
                    // All banner fields are optional and default to empty text or 0.
                    bean = new BannerBean();
                    JSONObject object1 = tempObject.getJSONObject("data");
                    ((BannerBean) bean).jumpUrl = object1.optString("jumpUrl");
                    ((BannerBean) bean).jumpType = object1.optInt("jumpType");
                    ((BannerBean) bean).imageUrl = object1.optString("image");
                    break;
                }
                case 8: //口语子分类
                    // Every sub-type field is optional, so incomplete items still appear with
                    // empty text.
                    bean = new SubTypeBean();
                    JSONArray array = tempObject.getJSONArray("data");
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject object1 = array.getJSONObject(j);
                        SubTypeItemBean subTypeItemBean = new SubTypeItemBean();
                        subTypeItemBean.id = object1.optInt("id");
                        subTypeItemBean.title = object1.optString("title");
                        subTypeItemBean.tipTitle = object1.optString("tipTitle");
                        subTypeItemBean.des = object1.optString("description");
                        subTypeItemBean.labelImage = object1.optString("labelImage");
                        subTypeItemBean.backImage = object1.optString("backImage");
                        subTypeItemBean.smallImage = object1.optString("smallImage");
                        ((SubTypeBean) bean).itemList.add(subTypeItemBean);
                    }
                    break;
                case 9: //轮播图
                    // Each carousel item requires image, jumpType and jumpUrl; one incomplete item
                    // aborts the parse.
                    bean = new CircleImageBean();
                    JSONArray jsonArray1 = tempObject.getJSONArray("data");
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject object1 = jsonArray1.getJSONObject(j);
                        CircleImageItemBean subItemBean = new CircleImageItemBean();
                        subItemBean.imageUrl = object1.getString("image");
                        subItemBean.jumpType = object1.getInt("jumpType");
                        subItemBean.jumpUrl = object1.getString("jumpUrl");
                        ((CircleImageBean) bean).itemList.add(subItemBean);
                    }
                    break;
                case 10:{
                    // id is copied into both id and admobId, and finalUrl is always empty; these
                    // are the last three arguments passed to Utils.urlJump on click.
                    bean = new BigImageViewTypeBean();
                    JSONObject jsonObject = tempObject.optJSONObject("data");
                    ((BigImageViewTypeBean)bean).id=jsonObject.optInt("id");
                    ((BigImageViewTypeBean)bean).imageUrl=jsonObject.optString("image");
                    ((BigImageViewTypeBean)bean).type=jsonObject.optInt("jumpType");
                    ((BigImageViewTypeBean)bean).url=jsonObject.optString("jumpUrl");
                    ((BigImageViewTypeBean)bean).finalUrl="";
                    ((BigImageViewTypeBean)bean).admobId=jsonObject.optInt("id");
                    ((BigImageViewTypeBean)bean).title=jsonObject.optString("title");
                    break;
                }
                case 11:
                    // Gson maps the data object straight onto ClockInData; assigning it to bean
                    // compiles only because ClockInData is a BaseBean subtype, and MyAdapter binds
                    // it through SpokenClockInHolder.onBind when its view type yields that holder.
                    JSONObject jsonObject = tempObject.optJSONObject("data");
                    Gson gson = new Gson();
                    bean=gson.fromJson(jsonObject.toString(),ClockInData.class);
                    break;
            }
            if (bean != null) {
                list.add(bean);
            }
        }
        //最后添加一条统一的空白text
        list.add(new BottomLineBean());
        // Notifies the adapter once the list is complete; before onCreateView, adapter is null and
        // this does nothing.
        initView();
    }

    /**
     * Full-width image row opened through Utils.urlJump; MyAdapter creates a
     * BigImageViewItemHolder for its type.
     */
    class BigImageViewTypeBean extends BaseBean {
        int id;
        String imageUrl;
        String url;
        int type;
        String finalUrl;
        long admobId;
        String title;

        @Override
        protected int getType() {
            return BIG_IMAGEVIEW_TYPE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder, int position) {
            BigImageViewItemHolder bigImageViewItemHolder = (BigImageViewItemHolder) holder;
            // Without an image URL no click listener is set on this bind and a toast asks the user
            // to retry, each time the row is bound.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoaderUtils.loadImage(bigImageViewItemHolder.ivImage, imageUrl);
                bigImageViewItemHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.urlJump(getContext(), type, url, finalUrl, admobId);
                    }
                });
            } else {
                KToast.show(getContext(), "数据有误，请重试");
            }

        }
    }

    /**
     * Redraws all rows from list; does nothing until onCreateView has created the adapter.
     */
    private void initView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the feed on every resume in addition to the visibility-triggered load, and restarts
     * banner auto-play only if the carousel has been bound at least once.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData(false);
        isDestory = false;
        if (circleImageAdapter != null) {
            startBusinessAutoPlay();
        }
    }

    /**
     * Shows the loading overlay and hides the network-error view; both loading helpers ignore
     * calls made before the view is inflated.
     */
    private void startLoad() {
        if (mView == null) {
            return;
        }
        mView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.yd_alert_network).setVisibility(View.GONE);
    }

    /**
     * Hides only the loading overlay; the error view keeps its state.
     */
    private void stopLoad() {
        if (mView == null) {
            return;
        }
        mView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
    }

    /**
     * Always ends the pull-to-refresh as failed, but shows the error view only when list is empty,
     * so a failed refresh over loaded rows keeps the rows. When connected the button retries with
     * a clean load; when offline it opens the system settings. smartRefreshLayout and mView must
     * already exist, so this needs onCreateView to have run.
     */
    private void showError() {
        smartRefreshLayout.finishRefresh(false);
        //如果列表中已经有数据，就不显示占位图
        if (list != null && list.size() > 0) {
            return;
        }
        View view = mView.findViewById(R.id.yd_alert_network);
        view.setClickable(true);
        TextView text = (TextView) view.findViewById(R.id.alert_network_text);
        Button button = (Button) view.findViewById(R.id.alert_network_btn);
        if (Utils.isNetConnectNoMsg(mContext)) {
            text.setText(R.string.yd_no_data_refresh);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // loadData(true) already calls startLoad, so the overlay is shown before the
                    // request either way.
                    loadData(true);
                    startLoad();
                }
            });
            button.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            text.setText(R.string.not_found_net);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startSettings(KApp.getApplication());
                }
            });
            button.setText(R.string.alert_network_checksetting_btn_text);
        }
        view.findViewById(R.id.main).setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Keys of show events already reported, so each show statistic is sent once; emptied in
     * onDestroy.
     */
    private ArrayList<String> statList = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        statList.clear();
    }

    /**
     * Records a speaking_click event whose btn parameter names the tapped entry.
     */
    private void statistics(String btn) {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("speaking_click")
                .eventType(EventType.GENERAL)
                .eventParam("btn", btn)
                .build());
    }

    /**
     * Marks the page as paused before stopping auto-play, so a page change still being delivered
     * is not reported as a banner show.
     */
    @Override
    public void onPause() {
        isDestory = true;
        stopBusinessAutoPlay();
        super.onPause();
    }

    /**
     * Row model: getType selects the view type and holder class, and handleAttrs binds the row
     * into the holder created for that type. The default handleAttrs binds nothing.
     */
    public abstract static class BaseBean {
        protected abstract int getType();

        protected int position = 0;

        protected void handleAttrs(RecyclerView.ViewHolder holder, int position) {

        }
    }

    /**
     * Section heading row showing the entry's title text.
     */
    class TitleBean extends BaseBean {
        String title;

        @Override
        protected int getType() {
            return TITLE_TYPE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder, int position) {
            // The cast holds only because MyAdapter creates a TitleViewHolder for TITLE_TYPE.
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.tvTitle.setText(title);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Practice entry row with cover image, participant count, optional score and tags.
     */
    class NormalBean extends BaseBean {
        String title;
        String content;
        int id;
        String imageUrl;
        int level;
        int readingCount = 0;
        int readingType;
        int score;
        int listType;
        ArrayList<TagBean> lableList = new ArrayList<>();

        @Override
        protected int getType() {
            return NORMAL_TYPE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder, int position) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            ImageLoader.getInstances().displayImage(imageUrl, normalViewHolder.ivImage);
            normalViewHolder.tvTitle.setText(title);
            switch (level) {
                case 1:
                    normalViewHolder.tvType.setText(R.string.basic_level);
                    break;
                case 2:
                    normalViewHolder.tvType.setText(R.string.middle_level);
                    break;
                case 3:
                    normalViewHolder.tvType.setText(R.string.high_level);
                    break;
            }
            normalViewHolder.tvType.setVisibility(View.GONE);
            // Participant count is formatted by Utils.conver2Str before being placed into the
            // string resource.
            normalViewHolder.tvContent.setText(getString(R.string.xxx_canyu, Utils.conver2Str(readingCount)));
            // A score of 0 or below hides the score view with INVISIBLE, so the row keeps its
            // layout space.
            if (score > 0) {
                normalViewHolder.tvScore.setText(String.valueOf(score));
                normalViewHolder.scoreView.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.scoreView.setVisibility(View.INVISIBLE);
            }
            // Clicks are throttled to the first one per second. readingType 1 opens the
            // follow-practice list with the id as a string extra, 2 starts a dialogue without a
            // partner; other values only record the click.
            RxView.clicks(normalViewHolder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
                Utils.addIntegerTimes(mContext, "pokenEnglishHome_Hot_AllPress", 1);
                statistics("hot");
                if (readingType == 1) {  //口语训练
                    Intent intent = new Intent(mContext, GlobalFollowingPracticeListActivity.class);
                    intent.putExtra("reading_id", id + "");
                    startActivity(intent);
                    Utils.addIntegerTimes(mContext, "speak_feed_click", 1);
                } else if (readingType == 2) {
                    SituationalDialoguesTool.startTalkWithoutPartner(mContext, id + "", imageUrl);
                }
            });
            // Tag views are cleared first because holders are recycled; the container is hidden
            // when there are no tags.
            normalViewHolder.llLabelContent.removeAllViews();
            if(lableList.size() == 0){
                normalViewHolder.llLabelContent.setVisibility(View.GONE);
            } else {
                normalViewHolder.llLabelContent.setVisibility(View.VISIBLE);
            }
            // type holds the style of the previously drawn tag and decides the left padding of the
            // next one; the first tag keeps its layout padding. For styles [2, 2, 1] the second
            // tag gets margin_left_6 and the third margin_left_10.
            int type = -1;
            for(TagBean bean:lableList){
                if(bean.type == 2){
                    View tagView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_1_layout,null);
                    TextView tvTag = tagView.findViewById(R.id.tag_tv);
                    tvTag.setText(bean.tag);
                    if(type == 2){
                        tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_6), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
                    } else if(type == 1){
                        tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
                    }
                    normalViewHolder.llLabelContent.addView(tagView);
                    type = 2;
                } else if(bean.type == 1){
                    View tagView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_2_layout,null);
                    TextView tvTag = tagView.findViewById(R.id.tag_tv);
                    tvTag.setText(bean.tag);
                    if(type == 1){
                        tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
                    } else if(type == 2){
                        tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
                    }
                    normalViewHolder.llLabelContent.addView(tagView);
                    type = 1;
                }
            }
        }
    }

    /**
     * Holds the views of navigation_speak_nor_item; llLabelContent receives the inflated tag
     * views.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvType;
        TextView tvContent;
        TextView tvScore;
        View scoreView;
        LinearLayout llLabelContent;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.image);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            tvType = (TextView) itemView.findViewById(R.id.type);
            tvContent = (TextView) itemView.findViewById(R.id.content);
            tvScore = (TextView) itemView.findViewById(R.id.score);
            scoreView = itemView.findViewById(R.id.scoreLayout);
            llLabelContent = itemView.findViewById(R.id.label_content);
        }
    }

    /**
     * A row of two category cells; the right cell may be missing.
     */
    class TypeBean extends BaseBean {
        TypeContentBean leftBean;
        TypeContentBean rightBean;

        @Override
        protected int getType() {
            return TYPE_TYPE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder, int position) {
            TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
            // Each click opens the category detail with the cell's id. The left and right cells
            // report their clicks through different statistics calls.
            typeViewHolder.buttonLeft.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, SpeakDetailActivity.class);
                intent.putExtra("id", leftBean.id);
                startActivity(intent);
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("speaking_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("btn", leftBean.title)
                        .build());
            });
            // Only the first category row, whose left cell has position 0, shows the empty line.
            if (leftBean.position == 0) {
                typeViewHolder.viewEmptyLine.setVisibility(View.VISIBLE);
            } else {
                typeViewHolder.viewEmptyLine.setVisibility(View.GONE);
            }
            ImageLoader.getInstances().displayImage(leftBean.labelImageUrl, typeViewHolder.ivLeftImage, ImageLoader.getInstances().config.getDefRequiredSize(), null, true, ((AspectScaleImageView) typeViewHolder.ivLeftImage).mBorderRadius, R.drawable.speak_type_bg, null);
            typeViewHolder.tvLeftTitle.setText(leftBean.title);
            typeViewHolder.tvLeftTitle.setVisibility(View.GONE);
            typeViewHolder.tvLeftContent.setVisibility(View.GONE);
            // statList makes each cell's show event go out once, keyed by position, however often
            // the row is rebound.
            if (!statList.contains("speak_type_show" + leftBean.position)) {
                TreeMap<String, String> params = new TreeMap<>();
                params.put("type", "new_homepage_9");
                params.put("item_type", "speak_exercise_show");
                params.put("position", String.valueOf(leftBean.position));
                RealTimeStatistics.sendData(KApp.getApplication(), params);
                statList.add("speak_type_show" + leftBean.position);
            }
            // Without a right cell the button is made INVISIBLE rather than GONE, so it still
            // occupies its space.
            if (rightBean != null) {
                typeViewHolder.buttonRight.setVisibility(View.VISIBLE);
                typeViewHolder.buttonRight.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, SpeakDetailActivity.class);
                    intent.putExtra("id", rightBean.id);
                    startActivity(intent);
                    Utils.addIntegerTimes(mContext, "speak_feed_click", 1);
                    TreeMap<String, String> params = new TreeMap<>();
                    params.put("type", "new_homepage_9");
                    params.put("item_type", "speak_exercise_click");
                    params.put("position", String.valueOf(rightBean.position));
                    RealTimeStatistics.sendData(KApp.getApplication(), params);
                });
                ImageLoader.getInstances().displayImage(rightBean.labelImageUrl, typeViewHolder.ivRightImage, ImageLoader.getInstances().config.getDefRequiredSize(), null, true, ((AspectScaleImageView) typeViewHolder.ivLeftImage).mBorderRadius, R.drawable.speak_type_bg, null);
                typeViewHolder.tvRightTitle.setText(rightBean.title);
                typeViewHolder.tvRightTitle.setVisibility(View.GONE);
                typeViewHolder.tvRightContent.setVisibility(View.GONE);
                if (!statList.contains("speak_type_show" + rightBean.position)) {
                    TreeMap<String, String> params = new TreeMap<>();
                    params.put("type", "new_homepage_9");
                    params.put("item_type", "speak_exercise_show");
                    params.put("position", String.valueOf(rightBean.position));
                    RealTimeStatistics.sendData(KApp.getApplication(), params);
                    statList.add("speak_type_show" + rightBean.position);
                }
            } else {
                typeViewHolder.buttonRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Holds both cells' views; titles and content texts are bound but hidden.
     */
    class TypeViewHolder extends RecyclerView.ViewHolder {
        View buttonLeft;
        View buttonRight;
        TextView tvLeftTitle;
        TextView tvRightTitle;
        TextView tvLeftContent;
        TextView tvRightContent;
        ImageView ivLeftImage;
        ImageView ivRightImage;
        View viewEmptyLine;

        public TypeViewHolder(View itemView) {
            super(itemView);
            buttonLeft = itemView.findViewById(R.id.button_1);
            buttonRight = itemView.findViewById(R.id.button_2);
            tvLeftTitle = (TextView) itemView.findViewById(R.id.title1);
            tvRightTitle = (TextView) itemView.findViewById(R.id.title2);
            tvLeftContent = (TextView) itemView.findViewById(R.id.content1);
            tvRightContent = (TextView) itemView.findViewById(R.id.content2);
            ivLeftImage = (ImageView) itemView.findViewById(R.id.image1);
            ivRightImage = (ImageView) itemView.findViewById(R.id.image2);
            viewEmptyLine = itemView.findViewById(R.id.empty_line);
        }
    }

    /**
     * One label on a card; type is its style, and only 1 and 2 are drawn.
     */
    class TagBean {
        String tag;
        int type;
    }

    /**
     * One category cell; position is its index across all category cells, taken from jk in
     * initData.
     */
    class TypeContentBean {
        int id;
        String title;
        String tipTitle;
        String tip;
        String des;
        String labelImageUrl;
        int position;
    }


    /**
     * Situational-dialogue feature card; listType selects which dialogue list opens.
     */
    class BigImageBean extends BaseBean {
        String title;
        String content;
        int id;
        String imageUrl;
        int readingCount;
        int readingType;
        String typeImageUrl;
        int listType;
        int score;
        ArrayList<TagBean> lableList = new ArrayList<>();

        @Override
        protected int getType() {
            return BIG_IMAGE_TYPE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder, int position) {
            // feed_talking_show is counted once no matter how many such cards are bound.
            if (!statList.contains("feed_talking_show")) {
                Utils.addIntegerTimes(mContext, "feed_talking_show", 1);
                statList.add("feed_talking_show");
            }
            BigImageViewHolder bigImageViewHolder = (BigImageViewHolder) holder;
            ImageLoader.getInstances().displayImage(typeImageUrl, bigImageViewHolder.typeImage);
            ImageLoader.getInstances().displayImage(imageUrl, bigImageViewHolder.backImage, ImageLoader.getInstances().config.getDefRequiredSize(), null, true, ((AspectScaleImageView) bigImageViewHolder.backImage).mBorderRadius, R.drawable.speak_big_image_bg, null);

            bigImageViewHolder.tvTitle.setText(title);
            bigImageViewHolder.tvScore.setVisibility(View.INVISIBLE);
            bigImageViewHolder.itemView.setOnClickListener(v -> {
                Intent intent;
                // listType 1 opens NewSituationalDialoguesListActivity, any other value
                // SituationalDialoguesListActivity.
                if (listType == 1) {
                    intent = new Intent(mContext, NewSituationalDialoguesListActivity.class);
                } else {
                    intent = new Intent(mContext, SituationalDialoguesListActivity.class);
                }
                startActivity(intent);
                Utils.addIntegerTimes(mContext, "speak_feed_click", 1);
                Utils.addIntegerTimes(mContext, "feed_talking_click", 1);
            });
            bigImageViewHolder.tvContent.setText(getString(R.string.xxx_canyu, Utils.conver2Str(readingCount)));
            bigImageViewHolder.llLabelContent.removeAllViews();
            if(lableList.size() == 0){
                bigImageViewHolder.llLabelContent.setVisibility(View.GONE);
            } else {
                bigImageViewHolder.llLabelContent.setVisibility(View.VISIBLE);
            }
            // Same tag layout rule as NormalBean: the padding depends on the previous tag's style.
            int type = -1;
            for(TagBean bean:lableList){
                if(bean.type == 2){
                    View tagView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_1_layout,null);
                    TextView tvTag = tagView.findViewById(R.id.tag_tv);
                    tvTag.setText(bean.tag);
                    if(type == 2){
                        tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_6), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
                    } else if(type == 1){
                        tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
                    }
                    bigImageViewHolder.llLabelContent.addView(tagView);
                    type = 2;
                } else if(bean.type == 1){
                    View tagView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_2_layout,null);
                    TextView tvTag = tagView.findViewById(R.id.tag_tv);
                    tvTag.setText(bean.tag);
                    if(type == 1){
                        tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
                    } else if(type == 2){
                        tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
                    }
                    bigImageViewHolder.llLabelContent.addView(tagView);
                    type = 1;
                }
            }
        }
    }

    /**
     * tvScore is always hidden by BigImageBean.
     */
    class BigImageViewHolder extends RecyclerView.ViewHolder {
        ImageView typeImage;
        ImageView backImage;
        TextView tvScore;
        TextView tvContent;
        TextView tvTitle;
        LinearLayout llLabelContent;

        public BigImageViewHolder(View itemView) {
            super(itemView);
            typeImage = (ImageView) itemView.findViewById(R.id.type_image);
            backImage = (ImageView) itemView.findViewById(R.id.image);
            tvScore = (TextView) itemView.findViewById(R.id.score);
            tvContent = (TextView) itemView.findViewById(R.id.reading_count);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            llLabelContent = itemView.findViewById(R.id.label_content);
        }
    }

    /**
     * Ad row; the raw ad JSON is turned into a stream ad object on each bind, which draws into the
     * holder's content group.
     */
    class AdBean extends BaseBean {
        JSONObject adObject;

        @Override
        protected int getType() {
            return AD_TYPE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder, int position) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            Utils.createAdStreamObject(adObject).getView(mContext, adViewHolder.viewGroup);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        ViewGroup viewGroup;

        public AdViewHolder(View itemView) {
            super(itemView);
            viewGroup = (ViewGroup) itemView.findViewById(R.id.content);
        }
    }


    /**
     * Pair of fixed entry tiles at the top; each tile's jumpType picks the screen opened.
     */
    class HeadBean extends BaseBean {
        String imageLeftUrl;
        String imageRightUrl;
        String leftTitle;
        String rightTitle;
        int listType;
        int leftJumpType;
        int rightJumpType;

        @Override
        protected int getType() {
            return HEAD_TYPE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder, int position) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // When the next row is also a head row, bottom padding is removed so consecutive head
            // rows sit without a gap; otherwise 8 dp is used, for example 24 px at density 3. The
            // bound check keeps the last row from reading past the list.
            if (position + 1 < list.size() && list.get(position + 1).getType() == HEAD_TYPE) {
                headViewHolder.contentView.setPadding(headViewHolder.contentView.getPaddingLeft(), headViewHolder.contentView.getPaddingTop(),
                        headViewHolder.contentView.getPaddingRight(), 0);
            } else {
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        8, getResources().getDisplayMetrics());
                headViewHolder.contentView.setPadding(headViewHolder.contentView.getPaddingLeft(), headViewHolder.contentView.getPaddingTop(),
                        headViewHolder.contentView.getPaddingRight(), px);
            }

            ImageLoader.getInstances().displayImage(imageLeftUrl, headViewHolder.ivImageLeft, ImageLoader.getInstances().config.getDefRequiredSize(), null, true, ((AspectScaleImageView) headViewHolder.ivImageLeft).mBorderRadius, R.drawable.speak_type_bg, null);
            // Each tile click is throttled to one per second and routed to onClick with that
            // tile's jumpType.
            RxView.clicks(headViewHolder.buttonLeft).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onClick(headViewHolder.buttonLeft, leftJumpType));
            ImageLoader.getInstances().displayImage(imageRightUrl, headViewHolder.ivImageRight, ImageLoader.getInstances().config.getDefRequiredSize(), null, true, ((AspectScaleImageView) headViewHolder.ivImageRight).mBorderRadius, R.drawable.speak_type_bg, null);
            RxView.clicks(headViewHolder.buttonRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onClick(headViewHolder.buttonRight, rightJumpType));
        }

        /**
         * Maps jumpType 1 to 6 to a target screen and its extras and records two statistics; for
         * example 3 opens ChangeListActivity with type 2 and records cooperconv. Any other value
         * sets intent to null, so nothing starts and nothing is recorded.
         */
        private void onClick(View view, int jumpType) {
            Intent intent = new Intent();
            switch (jumpType) {
                case 1: //普通会话
                    intent.setClass(mContext, GlobalFollowReadTopicListActivity.class);
                    intent.putExtra("entry_type", 3);
                    Utils.addIntegerTimes(mContext, "SpokenEnglishHome_Conversation_Press", 1);
                    statistics("ordinaryconv");
                    break;
                case 2: //跟读
                    intent.setClass(mContext, GlobalFollowReadTopicListActivity.class);
                    intent.putExtra("entry_type", 0);
                    Utils.addIntegerTimes(mContext, "SpokenEnglishHome_ListenAndRepeat_Press", 1);
                    statistics("readafter");
                    break;
                case 3: //合作会话
                    intent.setClass(mContext, ChangeListActivity.class);
                    intent.putExtra("type", 2);
                    Utils.addIntegerTimes(mContext, "SpokenEnglishHome_Cooperation_Press", 1);
                    statistics("cooperconv");
                    break;
                case 4: //学霸朗读
                    intent.setClass(mContext, ChangeListActivity.class);
                    intent.putExtra("type", 1);
                    Utils.addIntegerTimes(mContext, "SpokenEnglishHome_Challenge_Press", 1);
                    statistics("xuebaread");
                    break;
                case 5: //口语训练营
                    intent.setClass(mContext, MillionChallengePastActivity.class);
                    intent.putExtra("activityId", 1);
                    intent.putExtra("entry", 1);
                    Utils.addIntegerTimes(mContext, "SpokenEnglishHome_OralTraining_Press", 1);
                    statistics("speaking_train");
                    break;
                case 6: //实用例句
                    intent.setClass(mContext, PracticalExamplesActivity.class);
                    Utils.addIntegerTimes(mContext, "SpokenEnglishHome_UsefulExpression_Press", 1);
                    statistics("scene");
                    break;
                default:
                    intent = null;
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * image1 and image2 are the left and right tiles; contentView carries the bottom padding.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        View buttonLeft;
        View buttonRight;
        ImageView ivImageLeft;
        ImageView ivImageRight;
        View contentView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            buttonLeft = itemView.findViewById(R.id.button_1);
            buttonRight = itemView.findViewById(R.id.button_2);
            ivImageRight = (ImageView) itemView.findViewById(R.id.image2);
            ivImageLeft = (ImageView) itemView.findViewById(R.id.image1);
            contentView = itemView.findViewById(R.id.content_layout);
        }
    }

    /**
     * Closing row appended by initData after every complete parse; it shows the end text and hides
     * the progress indicator.
     */
    class BottomLineBean extends BaseBean {

        @Override
        protected int getType() {
            return BOTTOM_LINE_TYPE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder, int position) {
            BottomLineViewHolder bottomLineViewHolder = (BottomLineViewHolder) holder;
            bottomLineViewHolder.progressView.setVisibility(View.GONE);
            bottomLineViewHolder.textView.setVisibility(View.VISIBLE);
        }
    }

    class BottomLineViewHolder extends RecyclerView.ViewHolder {
        private View textView;
        private View progressView;

        public BottomLineViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.nodata_tv);
            progressView = itemView.findViewById(R.id.progressBar_layout);
        }
    }

    /**
     * Single image banner opened through Utils.urlJump with an empty final URL and 0 as the last
     * argument.
     */
    class BannerBean extends BaseBean {
        public String imageUrl;
        public int jumpType;
        public String jumpUrl;

        @Override
        protected int getType() {
            return BANNER_TYPE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder, int position) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            viewHolder.iv.setOnClickListener(v -> {
                Utils.addIntegerTimes(mContext, "speak_camp_click", 1);
                Utils.urlJump(mContext, jumpType, jumpUrl, "", 0);
            });
            ImageLoader.getInstances().displayImage(imageUrl, viewHolder.iv);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;

        public BannerViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.image2);
        }
    }

    /**
     * Horizontal strip of sub-categories bound into the single shared subTypeHolder, which is the
     * same object as the holder argument. The first bind creates subTypeAdapter; later binds point
     * it at this bean and redraw, so after a reload the strip shows the newest bean.
     */
    class SubTypeBean extends BaseBean {
        ArrayList<SubTypeItemBean> itemList = new ArrayList<>();

        @Override
        protected int getType() {
            return SUB_TYPE_TYPE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder, int position) {
            if (subTypeAdapter == null) {
                subTypeAdapter = new SubTypeAdapter(this);
                subTypeHolder.recyclerView.setAdapter(subTypeAdapter);
            } else {
                subTypeAdapter.subTypeBean = this;
                subTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets up a horizontal LinearLayoutManager once, when MyAdapter first creates this holder.
     */
    class SubTypeHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public SubTypeHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
        }
    }

    /**
     * Its itemView field hides the ViewHolder one and holds the same view.
     */
    class BigImageViewItemHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        View itemView;

        public BigImageViewItemHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.big_image);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            this.itemView = itemView;
        }
    }

    class SubTypeItemHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        View itemView;

        public SubTypeItemHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.type_image);
            tvTitle = (TextView) itemView.findViewById(R.id.type_title);
            this.itemView = itemView;
        }
    }

    /**
     * One sub-category tile. SubTypeAdapter uses one view type, so this getType value plays no
     * part in choosing holders.
     */
    class SubTypeItemBean extends BaseBean {
        int id;
        String title;
        String tipTitle;
        String des;
        String labelImage;
        String backImage; //背景图
        String smallImage; //文字底图

        @Override
        protected int getType() {
            return 0;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder, int position) {
            SubTypeItemHolder itemHolder = (SubTypeItemHolder) holder;
            itemHolder.tvTitle.setText(title);
            ImageLoader.getInstances().displayImage(smallImage, itemHolder.ivImage);
            // Throttled taps open the detail screen with this sub-category's id.
            RxView.clicks(itemHolder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
                Utils.addIntegerTimes(mContext, "SpokenEnglishHome_Class_AllPress", 1);
                Intent intent = new Intent(mContext, SpeakDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            });
        }
    }

    /**
     * Adapter for the sub-type strip; subTypeBean is replaced by later binds of a new SubTypeBean,
     * followed by notifyDataSetChanged.
     */
    class SubTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private SubTypeBean subTypeBean;

        public SubTypeAdapter(SubTypeBean subTypeBean) {
            this.subTypeBean = subTypeBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SubTypeItemHolder(LayoutInflater.from(mContext).inflate(R.layout.speak_sub_type_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding is delegated to the item bean, which sets the title, image and click.
            subTypeBean.itemList.get(position).handleAttrs(holder, position);
        }

        @Override
        public int getItemCount() {
            return subTypeBean.itemList.size();
        }
    }

    /**
     * One carousel page; jumpType and jumpUrl go to Utils.urlJump.
     */
    class CircleImageItemBean {
        String imageUrl;
        int jumpType;
        String jumpUrl;
    }

    /**
     * Created once and shared like subTypeHolder, and read by the auto-play runnable to find the
     * pager.
     */
    class CircleImageHolder extends RecyclerView.ViewHolder {
        ViewPager viewPager;

        public CircleImageHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.pull);
            // The row height is set to its width times the ratio on the first layout pass that has a width. For example,
            // a width of 1080 px gives 393 px.
            setViewHeight(itemView, 0.3638889F);
        }
    }

    class CircleImageBean extends BaseBean {
        ArrayList<CircleImageItemBean> itemList = new ArrayList<>();

        @Override
        protected int getType() {
            return CIRCLE_IMAGE_TYPE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder, int position) {
            // The first bind sets the adapter, starts auto-play, reports the first page and adds
            // the page listener; later binds only swap in the new bean and redraw, so the listener
            // is added once. The listener reads itemList of the bean that was bound first.
            CircleImageHolder circleImageHolder = (CircleImageHolder) holder;
            if (circleImageAdapter == null) {
                circleImageAdapter = new CircleImageAdapter(this);
                circleImageHolder.viewPager.setAdapter(circleImageAdapter);
                startBusinessAutoPlay();
                try {
                    if (itemList != null && itemList.size() > 0) {
                        CircleImageItemBean bean = itemList.get(0);
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("speaking_banner_show")
                                .eventType(EventType.GENERAL)
                                .eventParam("type", bean.jumpUrl)
                                .build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                circleImageHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Each selection, manual or automatic, restarts the auto-play delay and,
                        // unless the page is paused, reports the selected page.
                        try {
                            startBusinessAutoPlay();
                            if (!isDestory) {
                                CircleImageItemBean bean = itemList.get(position);
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("speaking_banner_show")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("type", bean.jumpUrl)
                                        .build());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                circleImageAdapter.circleImageBean = this;
                circleImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * PagerAdapter over the current CircleImageBean; the page views are the keys returned by
     * instantiateItem, hence the identity check in isViewFromObject.
     */
    class CircleImageAdapter extends PagerAdapter {
        CircleImageBean circleImageBean = null;

        public CircleImageAdapter(CircleImageBean circleImageBean) {
            this.circleImageBean = circleImageBean;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, so a swapped bean's images show at once.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // With an empty carousel the count is 0 and the auto-play runnable always selects page
            // 0.
            return circleImageBean.itemList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated, added to the container and given height = width × 0.3184524
            // once laid out; a click is throttled to one per second, opens the page's target with
            // -1 as the last urlJump argument and records the click.
            View view = LayoutInflater.from(mContext).inflate(R.layout.speak_circle_image_item_layout, null, false);
            CircleImageItemBean bean = circleImageBean.itemList.get(position);
            container.addView(view);
            setViewHeight(view, 0.3184524F);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
            ImageLoader.getInstances().displayImage(bean.imageUrl, imageView);
            RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
                Utils.urlJump(mContext, bean.jumpType, bean.jumpUrl, "", -1);
                Utils.addIntegerTimes(mContext, "SpokenEnglishHome_StarCourse_Press", 1);
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("speaking_banner_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("type", bean.jumpUrl)
                        .build());
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    /**
     * Clock-in row holder; MyAdapter binds it through onBind instead of the bean's handleAttrs.
     */
    class SpokenClockInHolder extends RecyclerView.ViewHolder{
        private ClockInItemView clockInItemView;
        public SpokenClockInHolder(@NonNull View itemView) {
            super(itemView);
            clockInItemView = itemView.findViewById(R.id.clock_in_item_view);
        }

        public void onBind(int position, BaseBean baseBean) {
            // The cast requires the bean at this position to be ClockInData.
            ClockInData data = (ClockInData) baseBean;
            clockInItemView.setClockInData(data);
        }
    }

    /**
     * Main list adapter: getItemViewType asks each bean for its type, onCreateViewHolder inflates
     * the matching layout, and binding is delegated back to the bean.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TITLE_TYPE: //标题
                    holder = new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.navigation_speak_title_item, parent, false));
                    break;
                case TYPE_TYPE:
                    holder = new TypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.navigation_speak_type_item, parent, false));
                    break;
                case NORMAL_TYPE:
                    holder = new NormalViewHolder(LayoutInflater.from(mContext).inflate(R.layout.navigation_speak_nor_item, parent, false));
                    break;
                case AD_TYPE:
                    holder = new AdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.navigation_speak_ad_item, parent, false));
                    break;
                case BIG_IMAGE_TYPE:
                    holder = new BigImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.navigation_speak_big_image_item, parent, false));
                    break;
                case HEAD_TYPE:
                    holder = new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.navigation_speak_head_item, parent, false));
                    break;
                case BOTTOM_LINE_TYPE: //底线
                    holder = new BottomLineViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dakaentry_layout, parent, false));
                    break;
                case BANNER_TYPE:
                    holder = new BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.navigation_speak_banner_item, parent, false));
                    break;
                case SUB_TYPE_TYPE:
                    // Sub-type and carousel holders are built once and the same instance is
                    // returned on each request, which keeps the fragment's fields pointing at the
                    // live views that the shared adapters and auto-play use.
                    if (subTypeHolder == null) {
                        subTypeHolder = new SubTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.speak_sub_type_layout, parent, false));
                    }
                    holder = subTypeHolder;
                    break;
                case CIRCLE_IMAGE_TYPE:
                    if (circleImageHolder == null) {
                        circleImageHolder = new CircleImageHolder(LayoutInflater.from(mContext).inflate(R.layout.speak_circle_image_layout, parent, false));
                    }
                    holder = circleImageHolder;
                    break;
                case BIG_IMAGEVIEW_TYPE:
                    holder = new BigImageViewItemHolder(LayoutInflater.from(mContext).inflate(R.layout.speak_big_imageview_layout, parent, false));
                    break;
                case CLOCK_IN_TYPE:
                    View clockInView = LayoutInflater.from(mContext).inflate(R.layout.navigation_speak_clock_in_item, parent, false);
                    holder = new SpokenClockInHolder(clockInView);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Clock-in rows are recognised by holder class, not by bean type.
            if(holder instanceof SpokenClockInHolder){
                ((SpokenClockInHolder) holder).onBind(position,list.get(position));
            } else {
                list.get(position).handleAttrs(holder, position);
            }
            // Tracks the furthest row bound for the scroll-depth report; rows are bound as they
            // come into view.
            if (position > visibleMaxPosition) {
                visibleMaxPosition = position;
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Must agree with the cases in onCreateViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            return list.get(position).getType();
        }
    }

    /**
     * Created in onCreateView and unregistered in onDestroyView.
     */
    private ClockInResultReceiver clockInResultReceiver;

    private class ClockInResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A share_pick_point broadcast reloads the feed and, when it carries a PickPointBean,
            // shows the success dialog; close_share_dialog dismisses that dialog if it is showing.
            if ("share_pick_point".equals(intent.getAction())) {//弹出摘录对话框
                loadData(false);
                PickPointBean pickPointBean = (PickPointBean) intent.getSerializableExtra("pickPointBean");
                if (pickPointBean != null) {
                    showPickPointSuccessDialog(pickPointBean);
                }
            } else if ("close_share_dialog".equals(intent.getAction())) {//关闭弹窗
                if (pickPointSuccessDialog != null && pickPointSuccessDialog.isShowing())
                    pickPointSuccessDialog.dismiss();
            }
        }
    }

    /**
     * Last dialog shown, kept so a close_share_dialog broadcast can dismiss it.
     */
    private PickPointSuccessDialog pickPointSuccessDialog;
    /**
     * Builds and shows a new dialog each time; the field then refers to the newest one only.
     */
    public void showPickPointSuccessDialog(PickPointBean pickPointBean) {
        PickPointSuccessDialog.Builder builder = new PickPointSuccessDialog.Builder(getContext(), 0);
        builder.setPickPoint(pickPointBean);
        pickPointSuccessDialog = builder.create();
        pickPointSuccessDialog.show();
    }

    /**
     * Unregisters the receiver only while still attached to an activity, matching the
     * getActivity() check used when registering.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(clockInResultReceiver != null && getActivity()!=null){
            unregisterLocalBroadcast(clockInResultReceiver);
        }
    }
}
