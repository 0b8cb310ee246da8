/*
 * Shows a paged list of speaking and follow-reading items for one label, behind an image header
 * whose title bar fades in as the list scrolls. onCreate builds the list with a transparent spacer
 * header and two footers, and onResume starts the first load when the network is up. loadData
 * sends a signed GET. A successful response goes to initData, which appends beans to list and
 * builds the header bean on page 1. initView then refreshes the adapter, pads the filler footer
 * and advances mPage. The scroll listener requests the next page, and mPage, mIsLastPage and
 * mIsLoadingMore coordinate those repeated requests.
 */
package com.velberia.mainnavigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.dailyfollow.followpractice.GlobalFollowingPracticeListActivity;
import com.velberia.imageloader.ImageLoader;
import com.velberia.situationaldialogues.SituationalDialoguesTool;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeakDetailActivity extends BaseActivity {
    Context mContext;
    ListView listView;
    View mFooterView;
    TextView mTvFooter;
    NoNetHintLinearLayout mNoNetHintLinearLayout;
    View headerMain;
    View emptyView;
    View footerView;
    TextView tvActivityTitle;

    /**
     * Label id from the "id" intent extra, 0 when absent; sent as the labelId request parameter.
     */
    int id;
    /**
     * Read from the "content_type" extra (0 when absent) and sent unchanged as contentType.
     */
    private int mRequestContentType = 0;//1跟读 2口语
    MyAdapter adapter;
    /**
     * Speak and ad beans from every loaded page, in response order; entries are only appended,
     * never cleared.
     */
    ArrayList<BaseBean> list = new ArrayList<>();
    HeadBean headBean;
    /**
     * Next page to request: starts at 1 and is incremented in initView after each parsed page.
     * Page 1 also builds the header, and showError uses it to choose between footer text and the
     * full-screen hint.
     */
    private int mPage = 1;
    /**
     * 当前是否加载完成
     */
    private boolean mIsLoadCompleted = false;
    /**
     * Set from the response's lastPage field; once true the scroll listener stops requesting
     * pages.
     */
    private boolean mIsLastPage = false;
    /**
     * Stops repeated idle-scroll events from starting overlapping page requests; set before
     * loadData(false) and cleared in both onNext and onError of the observer.
     */
    private volatile boolean mIsLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        id = getIntent().getIntExtra("id", 0);
        mRequestContentType = getIntent().getIntExtra("content_type", 0);
        setContentView(R.layout.speak_detail_activity);
        listView = (ListView) findViewById(R.id.list_view);
        // First footer, holding the paging status text (loading, no more, error).
        mFooterView = LayoutInflater.from(this).inflate(R.layout.footer_change_list, null);
        mTvFooter = mFooterView.findViewById(R.id.footer);
        listView.addFooterView(mFooterView);
        mNoNetHintLinearLayout = (NoNetHintLinearLayout) findViewById(R.id.no_net_hint);
        // The list is padded down past the title bar, plus the status bar in translucent mode, so
        // rows begin below it; if the placeholder view is missing, h stays 0 and only the title
        // height is used.
        if (Utils.needTranslucentStatusBar()) {
            View placeHolderView = findViewById(R.id.status_bar_placeholder);
            int h = 0;
            if (placeHolderView != null) {
                h = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) placeHolderView.getLayoutParams();
                layoutParams.height = h;
                placeHolderView.setVisibility(View.VISIBLE);
            }
            listView.setPadding(0, h + getResources().getDimensionPixelOffset(R.dimen.speak_title_height), 0, 0);
        } else {
            listView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.speak_title_height), 0, 0);
        }
        headerMain = findViewById(R.id.header_main);

        // The header height becomes width × 0.56296295 once laid out, e.g. 1080 px wide gives 608
        // px.
        setHeaderHeight(headerMain, 0.56296295f);

        // Transparent spacer header that starts at the header's current height and is resized by
        // setHeaderHeight, so the first row begins below the image header drawn behind the list.
        emptyView = new View(mContext);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerMain.getLayoutParams().height);

        emptyView.setLayoutParams(layoutParams);

        listView.addHeaderView(emptyView);

        // Filler footer with zero height; initView enlarges it when the rows are too short to fill
        // the screen.
        footerView = new View(mContext);
        footerView.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.color.color_10));
        AbsListView.LayoutParams footerViewlayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        footerView.setLayoutParams(footerViewlayoutParams);

        listView.addFooterView(footerView);

        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        tvActivityTitle = (TextView) findViewById(R.id.activity_title);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Adapter positions exclude the one header and two footers, so with N items
                    // the list positions run 0..N+2, and N+2 is the filler footer. With 10 items,
                    // a page is requested only when position 12 is the last visible one.
                    if (!mIsLastPage && !mIsLoadingMore && listView.getLastVisiblePosition() == adapter.getCount() + 2) {
                        mIsLoadingMore = true;
                        loadData(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // h is the title height, with the status bar height added only when the status bar
                // is not translucent.
                float h = getResources().getDimensionPixelOffset(R.dimen.speak_title_height);
                if (!Utils.needTranslucentStatusBar()) {
                    h += Utils.getStatusBarHeight(mContext);
                }

                // f is the share of the spacer still below the title bar. With a spacer height of
                // 500, a bottom at 400 and h of 150, f is 0.5, giving alpha 0.5. A bottom of 600
                // gives f 0.9, treated as 1, giving alpha 0.
                float f = (emptyView.getBottom() * 1.0f - h) / (emptyView.getHeight() * 1.0f);

                // Position 0 is the spacer; once the first visible position is past 1, the spacer
                // is off screen and the title becomes fully opaque.
                if (i > 1) {
                    f = 0;
                }

                float f2 = f > 1 ? 1 : f;

                f2 = f2 < 0 ? 0 : f2;

                // Values above 0.7 count as fully uncovered, so the title stays invisible until
                // the spacer is less than 70% uncovered.
                f2 = 1 - (f2 > 0.7 ? 1 : f2);
                tvActivityTitle.setAlpha(f2);
                findViewById(R.id.back_area_bg).setAlpha(f2);
                findViewById(R.id.status_bar_placeholder).setAlpha(f2);
            }
        });

        findViewById(R.id.back_area).setOnClickListener(view -> finish());
    }

    /**
     * The global layout listener is never removed, so on every layout pass it sets the header
     * height to width × scale. The spacer height is that value minus the title height, minus the
     * status bar height in translucent mode and plus it otherwise.
     */
    private void setHeaderHeight(View headerView, float scanle) {
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int radius = (int) (headerView.getWidth() * scanle);

            headerView.getLayoutParams().height = radius;

            if (Utils.needTranslucentStatusBar()) {
                emptyView.getLayoutParams().height = (radius - getResources().getDimensionPixelOffset(R.dimen.speak_title_height) - Utils.getStatusBarHeight(mContext));
            } else {
                emptyView.getLayoutParams().height = (radius - getResources().getDimensionPixelOffset(R.dimen.speak_title_height) + Utils.getStatusBarHeight(mContext));
            }
        });
    }

    /**
     * Variant that shows the loading overlay; used by the retry action in showError.
     */
    private void loadData() {
        loadData(true);
    }

    private void loadData(boolean showLoadView) {
        if (showLoadView) {
            startLoad();
        }
        // The footer shows the loading text for every request; initData or showError replaces it.
        mTvFooter.setText("加载中...");
        Observable<String> callbackObservable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // Request parameters are the common set plus page, fixed key, label id, content
                // type and ad parameters. The signature is computed over these and the full path,
                // then added last so it is not part of its own input.
                LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
                params.put("page", mPage + "");
                params.put("key", "1000001");
                params.put("labelId", id + "");
                params.put("contentType", mRequestContentType+"");
                params.putAll(Utils.getAllThirdAdParams());
                String sign = Utils.getSignatureWithPath(params, UrlConst.LISTEN_URL + "/listening/read/speak/label/info", Crypto.getOxfordDownloadSecret());
                params.put("signature", sign);
                // The callback maps a failure to onError and a body to onNext; onComplete is never
                // emitted.
                OkHttpUtils.get().url(UrlConst.LISTEN_URL + "/listening/read/speak/label/info").params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(String s) {
                        emitter.onNext(s);
                    }
                });
            }
        });

        // Only subscribe, which builds the request, runs on a new thread; with no observeOn, the
        // Observer runs on whatever thread the callback invokes the emitter from.
        callbackObservable.subscribeOn(Schedulers.newThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Cleared before parsing, so a failed parse still allows the next scroll to retry.
                mIsLoadingMore = false;
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.optInt("status", 0);
                    // Only status 1 counts as success; other statuses and any JSONException,
                    // including a missing field inside initData, go to the error path.
                    if (status == 1) {
                        initData(object);
                        stopLoad();
                    } else {
                        stopLoad();
                        showError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopLoad();
                    showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                mIsLoadingMore = false;
                stopLoad();
                showError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Page-1 responses also fill headBean from "head". Data entries of type 1 or 2 become
     * SpeakBeans and type 3 becomes an AdBean; other types are skipped, and initView runs after
     * all are appended.
     */
    private void initData(JSONObject object) throws JSONException {
        // Set before parsing, so it stays true even if a later field lookup throws; onResume then
        // does not reload unless the error hint is visible.
        mIsLoadCompleted = true;
        JSONObject jsonObject = object.getJSONObject("message");
        int lastPage = jsonObject.optInt("lastPage");
        mIsLastPage = lastPage == 1;
        if (mIsLastPage) {
            mTvFooter.setText("没有更多了");
        }
        if (mPage == 1) {

            JSONObject head = jsonObject.getJSONObject("head");
            headBean = new HeadBean();
            headBean.id = head.getInt("id");
            headBean.title = head.getString("title");
            headBean.tipTitle = head.getString("tipTitle");
            headBean.tip = head.getString("tip");
            headBean.des = head.getString("description");
            headBean.backImage = head.getString("backImage");
        }

        JSONArray jsonArray = jsonObject.getJSONArray("data");

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object1 = jsonArray.getJSONObject(i);
            // May be null; it is dereferenced only for types 1 and 2, which must carry it.
            JSONObject data = object1.optJSONObject("data");
            int type = object1.getInt("type");
            if (type == 1 || type == 2) {
                SpeakBean speakBean = new SpeakBean();
                speakBean.id = data.getInt("contentId");
                speakBean.contentType = data.getInt("contentType");
                speakBean.count = data.getInt("count");
                speakBean.imageUrl = data.getString("listImage");
                speakBean.score = data.getInt("score");
                speakBean.title = data.getString("title");
                // Tags are optional; without them the item's tag list stays empty.
                JSONArray tagsArray = data.optJSONArray("tags");
                if (tagsArray != null) {
                    for (int j = 0; j < tagsArray.length(); j++) {
                        JSONObject jsonObject2 = tagsArray.getJSONObject(j);
                        TagBean tagBean = new TagBean();
                        tagBean.tag = jsonObject2.getString("tagsContent");
                        tagBean.type = jsonObject2.getInt("tagsStyle");
                        speakBean.lableList.add(tagBean);
                    }

                }
                list.add(speakBean);
            } else if (type == 3) {
                AdBean adBean = new AdBean();
                adBean.adObject = object1.getJSONObject("ad");
                list.add(adBean);
            }
        }
        initView();
    }

    private void initView() {
        // headBean exists only after page 1 parsed; later pages reuse it.
        tvActivityTitle.setText(headBean.title);
        if (mPage == 1) {
            initHeaderView();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // The footer grows to fill the gap when rows are short. With a 2000 px screen, 150
            // title, 60 status bar and 1200 of rows, it becomes 590. When the rows are taller, the
            // earlier footer height is left unchanged.
            int totalHeightofListView = getTotalHeightofListView(listView);
            int statusBarHeight = Utils.getStatusBarHeight(mContext);
            if (totalHeightofListView < Utils.getScreenMetrics(mContext).heightPixels - getResources().getDimensionPixelOffset(R.dimen.speak_title_height) - statusBarHeight) {
                footerView.getLayoutParams().height = (Utils.getScreenMetrics(mContext).heightPixels - totalHeightofListView - getResources().getDimensionPixelOffset(R.dimen.speak_title_height) - statusBarHeight);
            }
        }
        // Incremented last so the page-1 checks above still see the page just parsed.
        mPage++;
    }

    private void initHeaderView() {
        // The type view gets the title, the title view gets tipTitle and the des view gets tip.
        ImageView icon = headerMain.findViewById(R.id.image);
        ImageLoader.getInstances().displayImage(headBean.backImage, icon);
        TextView type = headerMain.findViewById(R.id.type);
        type.setText(headBean.title);
        TextView title = headerMain.findViewById(R.id.title);
        title.setText(headBean.tipTitle);
        TextView des = headerMain.findViewById(R.id.des);
        des.setText(headBean.tip);
    }

    class HeadBean {
        int id;
        String title;
        String tipTitle;
        String tip;
        String des;
        String backImage;
    }

    /**
     * getType is the adapter view type and must be 0 or 1 to stay within getViewTypeCount.
     */
    abstract class BaseBean {
        abstract int getType();
    }

    /**
     * contentType chooses the screen opened on click: 1 for follow practice, 2 for dialogue.
     */
    class SpeakBean extends BaseBean {
        int id;
        String title;
        int count;
        String imageUrl;
        ArrayList<TagBean> lableList = new ArrayList<>();
        int score;
        private int contentType;

        @Override
        int getType() {
            return 0;
        }
    }

    /**
     * Raw ad JSON, turned into a view by Utils.createAdStreamObject on each bind.
     */
    class AdBean extends BaseBean {
        @Override
        int getType() {
            return 1;
        }

        JSONObject adObject;
    }

    /**
     * Only type 1 and type 2 tags are drawn; other types are skipped in getView.
     */
    class TagBean {
        String tag;
        int type;
    }

    /**
     * Positions here are data positions; ListView adds the header and footers around them.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public BaseBean getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position).getType();
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup viewGroup) {
            // Recycled views come only from rows of the same view type, so the casts below match
            // the inflated layout.
            int type = getItemViewType(pos);
            if (type == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.navigation_speak_nor_item, null);
                }
                SpeakBean speakBean = (SpeakBean) list.get(pos);
                ImageView icon = convertView.findViewById(R.id.image);
                ImageLoader.getInstances().displayImage(speakBean.imageUrl, icon);
                TextView score = convertView.findViewById(R.id.score);
                View scoreLayout = convertView.findViewById(R.id.scoreLayout);
                // The score row is INVISIBLE rather than GONE, so rows keep the same layout with
                // or without a score.
                if (speakBean.score > 0) {
                    score.setText(String.valueOf(speakBean.score));
                    scoreLayout.setVisibility(View.VISIBLE);
                } else {
                    scoreLayout.setVisibility(View.INVISIBLE);
                }
                TextView title = convertView.findViewById(R.id.title);
                title.setText(speakBean.title);
                TextView content = convertView.findViewById(R.id.content);
                content.setText(getString(R.string.xxx_canyu, Utils.conver2Str(speakBean.count)));
                content.setVisibility(View.GONE);
                TextView typeT = convertView.findViewById(R.id.type);
                typeT.setVisibility(View.GONE);
                LinearLayout labelLayout = convertView.findViewById(R.id.label_content);
                // Recycled rows still hold the previous item's tags, so they are removed before
                // new ones are added.
                labelLayout.removeAllViews();
                if (speakBean.lableList.size() == 0) {
                    labelLayout.setVisibility(View.GONE);
                } else {
                    labelLayout.setVisibility(View.VISIBLE);
                }
                // Holds the previous tag's type (-1 before the first) to set left padding. A
                // type-2 tag gets margin_left_6 after another type-2 and margin_left_10 after a
                // type-1. A type-1 tag gets margin_left_10 after any tag, and the first tag keeps
                // the layout padding.
                int countBeforeBgType = -1;
                for (TagBean bean : speakBean.lableList) {
                    if (bean.type == 2) {
                        View tagView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_1_layout, null);
                        TextView tagTv = tagView.findViewById(R.id.tag_tv);
                        tagTv.setText(bean.tag);
                        if (countBeforeBgType == 2) {
                            tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_6), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
                        } else if (countBeforeBgType == 1) {
                            tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
                        }
                        labelLayout.addView(tagView);
                        countBeforeBgType = 2;
                    } else if (bean.type == 1) {
                        View tagView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_2_layout, null);
                        TextView tagTv = tagView.findViewById(R.id.tag_tv);
                        tagTv.setText(bean.tag);
                        if (countBeforeBgType == 1) {
                            tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
                        } else if (countBeforeBgType == 2) {
                            tagView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
                        }
                        labelLayout.addView(tagView);
                        countBeforeBgType = 1;
                    }
                }

                // The listener is replaced on every bind so it always refers to this row's bean;
                // content types other than 1 and 2 do nothing.
                convertView.setOnClickListener(view -> {
                    switch (speakBean.contentType){
                        case 1:{
                            Intent intent = new Intent(mContext, GlobalFollowingPracticeListActivity.class);
                            intent.putExtra("reading_id", "" + speakBean.id);
                            startActivity(intent);
                            break;
                        }
                        case 2:{
                            SituationalDialoguesTool.startTalkWithoutPartner(mContext, "" + speakBean.id,speakBean.imageUrl);
                        }
                            break;
                    }
                });

            } else if (type == 1) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.navigation_speak_ad_item, null);
                }
                AdBean adBean = (AdBean) list.get(pos);
                ViewGroup viewGroup2 = convertView.findViewById(R.id.content);
                // The ad view is built into the content group again on every bind.
                Utils.createAdStreamObject(adBean.adObject).getView(mContext, viewGroup2);
            }
            return convertView;
        }
    }

    /**
     * Headers and footers were added before setAdapter, so getAdapter returns ListView's wrapping
     * adapter and the loop also visits the spacer and both footers. Each position is inflated
     * afresh with a null convertView and measured unconstrained, and the heights are summed; the
     * result is 0 when there is no adapter.
     */
    public static int getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }
        return totalHeight;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads when the network is up and either the error hint is showing or nothing has parsed
        // yet. loadData uses the current mPage, so a retry asks again for the page that failed.
        if (Utils.isNetConnectNoMsg(mContext)) {
            if (mNoNetHintLinearLayout.getVisibility() == View.VISIBLE || !mIsLoadCompleted) {
                mNoNetHintLinearLayout.setVisibility(View.GONE);
                loadData(true);
            }
        } else {
            // Offline on resume shows the error state without starting a request.
            showError();
        }
    }

    private void startLoad() {
        // Shows the overlay and hides the error hint, so a retry does not show both.
        findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
        mNoNetHintLinearLayout.setVisibility(View.GONE);
    }

    private void stopLoad() {
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
    }

    /**
     * 异常情况
     */
    private void showError() {
        // After page 1 only the footer text changes, keeping loaded rows visible. On page 1 the
        // full-screen hint uses mode 0 when offline and mode 1 otherwise, and mode 1 also sets a
        // retry that reloads with the overlay.
        if (mPage > 1) {
            mTvFooter.setText("网络出现错误");
        } else {
            if (!Utils.isNetConnectNoMsg(this)) {
                mNoNetHintLinearLayout.show(0);
            } else {
                mNoNetHintLinearLayout.show(1);
                mNoNetHintLinearLayout.setOnRefreshClickListener(() -> {
                    loadData();
                    startLoad();
                });
            }
            mNoNetHintLinearLayout.setVisibility(View.VISIBLE);
        }
    }
}
