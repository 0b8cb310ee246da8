/*
 * Shows a paged list of challenge entries from a signed GET endpoint in two row layouts: a regular
 * row for past entries and a richer row for an entry flagged as today. onResume calls loadData(0)
 * until a page with entries has arrived, and scrolling to the bottom calls loadData(mPage) for the
 * next page. Each response appends parsed beans to mList, can replace the avatar URLs in
 * mHeadIcons, and updates the paging state that the scroll listener reads. Local broadcasts reload
 * the list, unlock a bought entry or mark one as done. A failed first-page load shows a retry hint
 * that calls loadData(0) again.
 */
package com.velberia.millionplan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.imageloader.ImageLoader;
import com.velberia.millionplan.data.MillionChallengePastBean;
import com.velberia.millionplan.data.MillionChallengeStatisticsUtils;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MillionChallengePastActivity extends BaseActivity {
    public static final String TAG="MillionChallengePast";
    public Context mContext;
    /**
     * Page number to request next. Each successful response sets it to the server's page plus one,
     * and a page-0 load resets it to 0. handleError reads it to tell a first-page failure from a
     * later one.
     */
    public int mPage=0;
    /**
     * Mirrors the server's isEnd flag. While true, the scroll listener stops asking for more
     * pages.
     */
    public boolean mIsEnd=false;
    public List<MillionChallengePastBean> mList=new ArrayList<>();
    public MyAdapter mAdapter;
    private View mFooterView;
    /**
     * Blocks repeat requests from the scroll listener while one is in flight. Only the scroll path
     * checks it; onResume, the retry hint and the broadcasts call loadData directly.
     */
    private boolean mIsLoading=false;
    /**
     * Set true only after a page that had at least one entry, and never set back to false here.
     * From then on onResume does not reload.
     */
    private boolean mIsLoadComplete=false;
    /**
     * Taken from the "entry" extra, default 0. Values 0 and 1 choose the title, the statistic
     * names, the hint visibility and the top padding. Any other value sets no title.
     */
    private int mEntry=0;
    private int mActivityId=0;
    /**
     * Avatar URLs for the five rank images of the today row, filled from the response's headIcons
     * array.
     */
    public  List<String> mHeadIcons=new ArrayList<>();
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        // Created before any request, because loadData(0) shows this dialog and every success or
        // error path dismisses it.
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, "");
        setContentView(R.layout.activity_million_challenge_past);
        mEntry=getIntent().getIntExtra("entry",0);
        mActivityId=getIntent().getIntExtra("activityId",0);
        if(mEntry==0){
            setTitleV11("往期挑战");
            MillionChallengeStatisticsUtils.sendStat("oldcamp_show",1, null, null);
        }else if(mEntry==1){
            MillionChallengeStatisticsUtils.sendStat("mycamp_show",4, null, null);
            setTitleV11("口语训练营");
        }
        // The receiver handles three actions and is unregistered in onDestroy, so it only acts
        // while the activity exists.
        mReceiver = new BuyReceiver();
        IntentFilter filter = new IntentFilter("buy_success");
        filter.addAction("fresh");
        filter.addAction("ACTION_CHALLENGE_FINISH");
        registerLocalBroadcast(mReceiver, filter);

        if(Utils.needTranslucentStatusBar()) {
            // The placeholder view takes the status bar's height, so content drawn under a
            // translucent status bar is pushed down.
            View view = findViewById(R.id.status_bar_placeholder);
            view.setVisibility(View.VISIBLE);
            view.getLayoutParams().height = Utils.getStatusBarHeight(this);
        }
        // The footer sits inside a FrameLayout wrapper that stays registered with the list. Only
        // the inner footer is shown or hidden as loading starts and stops.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.info_list_footer, null);
        FrameLayout layout=new FrameLayout(mContext);
        layout.addView(mFooterView);
        final ListView listView=(ListView)findViewById(R.id.list_view);
        mFooterView.setVisibility(View.GONE);
        listView.addFooterView(layout);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Position of the final row, footer included. For example, 10 entries, no header
                // and one footer give 10 - 1 + 0 + 1 = 10, the footer's position. So the next page
                // is only asked for once the footer is the last visible row.
                int indexOfLastItem = mAdapter.getCount() - 1+listView.getHeaderViewsCount()+listView.getFooterViewsCount();
                int lastPos = listView.getLastVisiblePosition();
                // All four must hold: scrolling has stopped, the end is visible, the server has
                // not reported the end, and the network is up.
                if(scrollState == SCROLL_STATE_IDLE && lastPos == indexOfLastItem && !mIsEnd && Utils.isNetConnect(KApp.getApplication())){
                    // Load the next page once the list has scrolled to the end
                    if(!mIsLoading){
                        loadData(mPage);
                        mFooterView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The adapter is created after the listener is attached, but the listener only reads
        // mAdapter when a scroll state changes, which happens after setAdapter.
        mAdapter=new MyAdapter();
        listView.setAdapter(mAdapter);

        // The "from" extra is passed through as the "where" parameter of the entry-click event.
        String from = getIntent().getStringExtra("from");
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("speak_speakcamp_entryclick").eventType(EventType.GENERAL)
                .eventParam("where", from).build());
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("speak_speakcamp_homeshow").eventType(EventType.GENERAL)
                .eventParam("viptype", Utils.getVipLevel(this)).build());
    }
    @Override
    protected void onResume() {
        super.onResume();
        KApp.getApplication().addBuyPath("23");
        // The no-network hint is hidden on every resume. It comes back only if the next first-page
        // load fails.
        findViewById(R.id.no_new_layout).setVisibility(View.GONE);
        // Once a page has loaded, returning to this screen keeps the current list and paging state
        // instead of reloading.
        if(mIsLoadComplete)
            return;
        loadData(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLocalBroadcast(mReceiver);
    }

    /**
     * A page-0 call restarts paging: it resets mPage, shows the dialog and empties the list, so a
     * refresh replaces rows instead of adding to them. Any other page is appended to the rows
     * already there.
     */
    private void loadData(int page){
        mIsLoading=true;
        if(page==0) {
            mPage=0;
            mLoadingDialog.show();
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        OkHttpUtils
                .get()
                .url(createUrl())
                .params(getRequestMap(page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network and HTTP failures go through the same path as a bad response
                        // body.
                        handleError();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object=new JSONObject(response);
                            // A missing code reads as -1 and counts as a failure, the same as any
                            // non-zero code.
                            if(object.optInt("code", -1) == 0){
                                JSONObject data=object.optJSONObject("data");
                                // If data or message is absent, this line throws a
                                // NullPointerException, which the catch below turns into
                                // handleError.
                                JSONArray array=data.optJSONObject("message").optJSONArray("history");
                                // For example, a reply with page 2 makes the next scroll request
                                // ask for page 3.
                                mPage=data.optJSONObject("message").optInt("page")+1;
                                mIsEnd=data.optJSONObject("message").optInt("isEnd")==1;
                                if(mIsEnd) {
                                    mFooterView.setVisibility(View.GONE);
                                }
                                JSONArray headIconsArray=data.optJSONObject("message").optJSONArray("headIcons");
                                // Icons are replaced only when the array is present and non-empty.
                                // An empty or missing array keeps the previous avatars.
                                if(headIconsArray!=null&&headIconsArray.length()>0){
                                    mHeadIcons.clear();
                                    for(int i=0;i<headIconsArray.length();i++){
                                        mHeadIcons.add(headIconsArray.getString(i));
                                    }
                                }
                                // An empty or missing history list is treated as an error. On a
                                // first page this shows the retry hint. On a later page it only
                                // hides the footer, and mIsEnd keeps whatever value this reply
                                // set.
                                if (array != null && array.length() > 0) {
                                    List<MillionChallengePastBean> list = new ArrayList<MillionChallengePastBean>();
                                    for (int i=0;i<array.length();i++) {
                                        MillionChallengePastBean bean = new MillionChallengePastBean();
                                        JSONObject historyObj = array.optJSONObject(i);
                                        bean.id= historyObj.optInt("id");
                                        bean.title= historyObj.optString("title");
                                        bean.count= historyObj.optInt("clickNum");
                                        bean.activityTime= historyObj.optString("activityTime");
                                        bean.price= historyObj.optString("price");
                                        bean.permission= historyObj.optInt("permission");
                                        bean.jumpType= historyObj.optInt("jumpType");
                                        bean.jumpUrl= historyObj.optString("jumpUrl");
                                        // Only a participateFlag of exactly 1 marks the entry as
                                        // done.
                                        bean.isDone = historyObj.optInt("participateFlag") == 1;
                                        bean.imageUrl= historyObj.optString("image");
                                        // The adapter uses this integer directly as the view type
                                        // and declares two types. ListView therefore needs it to
                                        // be 0 or 1.
                                        bean.isToday = historyObj.optInt("isToday");
                                        // The goods id is passed to the payment call when the row
                                        // is bought.
                                        bean.goodPayId = historyObj.optString("goodId");
                                        list.add(bean);
                                    }
                                    mList.addAll(list);
                                    if(mLoadingDialog!=null){
                                        mLoadingDialog.dismiss();
                                    }
                                    // Set only here, after at least one entry has been added,
                                    // which stops later onResume reloads.
                                    mIsLoadComplete = true;
                                    mAdapter.notifyDataSetChanged();
                                    // Cleared last, after the rows are published. Until then, a
                                    // scroll that reaches the end cannot start a second request.
                                    mIsLoading = false;
                                }else{
                                    handleError();
                                }
                            }else{
                                handleError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handleError();
                        }
                    }
                });
    }
    /**
     * Clears the loading state, dismisses the dialog and hides the footer. Only when mPage is 0
     * does it also show the no-network hint. When mPage is above zero, the rows already loaded
     * stay as they are.
     */
    private void handleError() {
        mIsLoading=false;
        if(mLoadingDialog!=null){
            mLoadingDialog.dismiss();
        }
        mFooterView.setVisibility(View.GONE);
        if(mPage>0){

        }else {
            // A connected state passes 1 to the hint, and a disconnected state passes 0.
            if (Utils.isNetConnectNoMsg(mContext)) {
                orderToConnectNet(mContext, 1);
            } else {
                orderToConnectNet(mContext, 0);
            }
        }
    }
    /**
     * The same URL is used as the request target and as the path input to the signature, so both
     * must stay in step.
     */
    private String createUrl(){
        return UrlConst.GOODS_URL+ "/api/characteristic/oralLanguageTraining";
    }

    private Map<String, String> getRequestMap(int page) {
        Map<String, String> params = Utils.getCommonParams(this);
        params.put("activityid", "" + mActivityId);
        // Fixed values sent with every request alongside the common parameters.
        params.put("key", "1000001");
        params.put("entry", "" + mEntry);
        params.put("page", "" + page);
        params.put("pageSize","10");
        // The signature is computed over every parameter added so far plus the URL. Any parameter
        // put into the map after this line would not be covered by it.
        String signature = Utils.getSignatureWithPath(params, createUrl(), Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        return params;
    }
    /**
     * Renders mList directly. Row positions and mList indexes match because the list has no header
     * views.
     */
    class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public MillionChallengePastBean getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id, so ids shift when a refresh clears and refills
            // the list.
            return i;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // 0 selects the past-entry layout and 1 selects the today layout.
            return getItem(position).isToday;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View item=convertView;
            // Past-entry rows keep no holder and look up their child views on every bind.
            if(getItemViewType(position)==0) {
                if (item == null) {
                    item=LayoutInflater.from(mContext).inflate(R.layout.item_million_challenge_past,viewGroup,false);
                }
                TextView date=(TextView)item.findViewById(R.id.date);
                // A year-month-day string is shown as a three-letter English month and a two-digit
                // day. The English locale keeps month names the same on every device.
                SimpleDateFormat inputFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    Date datetime=inputFormat.parse(getItem(position).activityTime);
                    SimpleDateFormat outputFormat=new SimpleDateFormat("MMM dd", Locale.ENGLISH);
                    date.setText(outputFormat.format(datetime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                TextView title=(TextView)item.findViewById(R.id.title);
                title.setText(getItem(position).title);
                ImageView iconView = (ImageView) item.findViewById(R.id.itemImage);
                ImageLoader.getInstances().displayImage(getItem(position).imageUrl, iconView);

                View doneView=item.findViewById(R.id.challenge_success);
                MillionPastPriceView price=(MillionPastPriceView)item.findViewById(R.id.price_view);
                // A permission of 1 means the entry is open. It shows the done badge if the user
                // took part, hides the price, and sends the row's jump target to urlJump when
                // clicked.
                if(getItem(position).permission==1){
                    if(getItem(position).isDone){
                        doneView.setVisibility(View.VISIBLE);
                    }else {
                        doneView.setVisibility(View.GONE);
                    }
                    price.setVisibility(View.GONE);
                    // The statistic name and code depend on the entry mode. Both the entry id and
                    // the row position are reported.
                    item.setOnClickListener(v -> {
                        if(mEntry==0){
                            MillionChallengeStatisticsUtils.sendStat("oldcamp_click",6,null,""+ getItem(position).id,"position|"+position);
                        }else {
                            MillionChallengeStatisticsUtils.sendStat("mycamp_click", 3, null, ""+getItem(position).id,"position|"+position);
                        }
                        Utils.urlJump(mContext, getItem(position).jumpType, getItem(position).jumpUrl,"", getItem(position).id);
                    });
                }else {
                    // A locked row shows the unlock price. A click does nothing while the device
                    // is offline.
                    doneView.setVisibility(View.GONE);
                    price.setVisibility(View.VISIBLE);
                    price.setText(getResources().getString(R.string.price_to_unlock, getItem(position).price));
                    item.setOnClickListener(v -> {
                        if(Utils.isNetConnect(mContext)) {
                            if(mEntry==0){
                                MillionChallengeStatisticsUtils.sendStat("oldcamp_buy",5,null,""+ getItem(position).id,"position|"+position);
                            }else {
                                MillionChallengeStatisticsUtils.sendStat("mycamp_buy", 2, null, ""+getItem(position).id,"position|"+position);
                            }
                            // A user who is not logged in is sent to the login screen. The
                            // purchase is not started, so the user must tap the row again
                            // afterwards.
                            if(!BaseUtils.isLogin(mContext)) {
                                Intent intent = new Intent(mContext, Login.class);
                                startActivity(intent);

                            }else {
                                // Goods type 40 is the same value BuyReceiver checks for. A
                                // buy_success broadcast with that type and this entry's id unlocks
                                // the row in place.
                                Utils.startNewPay(mContext, getItem(position).title, getItem(position).title, getItem(position).price, "",
                                        getItem(position).id+"", "", 40, getItem(position).goodPayId);
                            }
                        }
                    });
                }
                TextView count=(TextView)item.findViewById(R.id.count);
                // The participant count goes through Utils.conver2Str before it is inserted into
                // the string resource.
                count.setText(getResources().getString(R.string.million_challenge_xxx_person_enter,Utils.conver2Str(getItem(position).count)));
            }else{
                // Today rows cache their child views in a RankViewHolder stored as the view's tag.
                // That tag is only read back for recycled views of the same type.
                RankViewHolder holder;
                if (item == null) {
                    holder = new RankViewHolder();
                    item = LayoutInflater.from(mContext).inflate(R.layout.item_million_challenge_past_today, viewGroup, false);
                    holder.scoreLayout = (RelativeLayout) item.findViewById(R.id.scoreLayout);
                    holder.scoreTextView = (TextView) item.findViewById(R.id.scoreTextView);
                    holder.dateTextView = (TextView) item.findViewById(R.id.dateTextView);
                    holder.titleView = (TextView) item.findViewById(R.id.titleView);
                    holder.contantView = (TextView) item.findViewById(R.id.contantView);
                    holder.goChangeTextView = (StrokeTextView) item.findViewById(R.id.goChangeTextView);
                    holder.changeNumTextView = (TextView) item.findViewById(R.id.changeNumTextView);
                    holder.rankLayout = (RelativeLayout) item.findViewById(R.id.rankLayout);
                    holder.rank1 = (ImageView) item.findViewById(R.id.rank1);
                    holder.rank2 = (ImageView) item.findViewById(R.id.rank2);
                    holder.rank3 = (ImageView) item.findViewById(R.id.rank3);
                    holder.rank4 = (ImageView) item.findViewById(R.id.rank4);
                    holder.rank5 = (ImageView) item.findViewById(R.id.rank5);
                    holder.rank1Rl = (RelativeLayout) item.findViewById(R.id.rank1Rl);
                    holder.rank2Rl = (RelativeLayout) item.findViewById(R.id.rank2Rl);
                    holder.rank3Rl = (RelativeLayout) item.findViewById(R.id.rank3Rl);
                    holder.medalImage = item.findViewById(R.id.medalImage);
                    holder.tvHintView = item.findViewById(R.id.levelPointTv);
                    item.setTag(holder);
                } else {
                    holder = (RankViewHolder) item.getTag();
                }
                // The hint text is visible only when the screen was opened with entry 1.
                if(mEntry == 1){
                    holder.tvHintView.setVisibility(View.VISIBLE);
                }else {
                    holder.tvHintView.setVisibility(View.GONE);
                }

                holder.scoreLayout.setVisibility(View.GONE);
                holder.dateTextView.setText("TODAY");
                holder.titleView.setText(getItem(position).title);
                holder.changeNumTextView.setText(getResources().getString(R.string.million_challenge_xxx_person_enter,Utils.conver2Str(getItem(position).count)));
                holder.contantView.setVisibility(View.INVISIBLE);
                // The button text depends on whether the user already took part in this entry.
                holder.goChangeTextView.setText(getItem(position).isDone?"再战一轮":"开始挑战");
                // The five avatar slots map to the first five head-icon URLs. Slots with no URL
                // are cleared, so a recycled row does not keep old avatars.
                bindHeadIcon(0, holder.rank1);
                bindHeadIcon(1, holder.rank2);
                bindHeadIcon(2, holder.rank3);
                bindHeadIcon(3, holder.rank4);
                bindHeadIcon(4, holder.rank5);
                // Unlike past-entry rows, today rows always send the mycamp_click statistic,
                // whatever the entry mode.
                item.setOnClickListener(view -> {
                    MillionChallengeStatisticsUtils.sendStat("mycamp_click",3,null,""+getItem(position).id,"position|"+position);
                    Utils.urlJump(mContext,getItem(position).jumpType,getItem(position).jumpUrl,"",getItem(position).id);
                });
            }
            // Only the first row gets top padding: 11dp for entry 1 and 4dp otherwise, converted
            // to pixels. For example, at a density of 3, 11dp becomes 33 pixels. Other rows are
            // reset to 0 because recycled views may carry the first row's padding.
            if(position==0){
                if(mEntry == 1){
                    item.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,11.f, getResources().getDisplayMetrics()),0,0);
                }else {
                    item.setPadding(0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4.f, getResources().getDisplayMetrics()),0,0);
                }
            }else {
                item.setPadding(0,0,0,0);
            }
            return item;
        }
    }
    /**
     * View references for a today row, filled once when the row is inflated and reused on each
     * later bind.
     */
    class RankViewHolder {
        RelativeLayout scoreLayout;
        TextView scoreTextView;
        TextView dateTextView;
        TextView titleView;
        TextView contantView;
        StrokeTextView goChangeTextView;
        TextView changeNumTextView;
        RelativeLayout rankLayout;
        ImageView rank1;
        ImageView rank2;
        ImageView rank3;
        ImageView rank4;
        ImageView rank5;
        RelativeLayout rank1Rl;
        RelativeLayout rank2Rl;
        RelativeLayout rank3Rl;
        ImageView medalImage;
        TextView tvHintView;
    }

    /**
     * Indexes past the end of mHeadIcons clear the image instead of failing, so fewer than five
     * icons is allowed.
     */
    private void bindHeadIcon(int index, ImageView view) {
        if (index < mHeadIcons.size()) {
            ImageLoader.getInstances().displayImage(mHeadIcons.get(index), view, true);
        } else {
            view.setImageDrawable(null);
        }
    }

    /**
     * Shows the hint in the mode given by netType. Its retry action restarts from page 0 and hides
     * the hint again.
     */
    private void orderToConnectNet(Context context, int netType) {
        final NoNetHintLinearLayout mNoNetLinear = findViewById(R.id.no_new_layout);
        mNoNetLinear.setVisibility(View.VISIBLE);
        mNoNetLinear.setOnRefreshClickListener(() -> {
            loadData(0);
            mNoNetLinear.setVisibility(View.GONE);
        });

        mNoNetLinear.show(netType);
    }

    /**
     * Updates the list to match events from other screens. Changes to a single row edit the bean
     * in place instead of reloading.
     */
    class BuyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("fresh")) {
                // A refresh goes back to page 0, which clears the list and shows the loading
                // dialog.
                loadData(0);
            }else if (intent.getAction().equals("buy_success")) {
                int goodType = intent.getIntExtra("good_type", 0);
                // Only purchases of goods type 40 are matched. The first bean whose id equals
                // book_id gets permission 1, so its row redraws as open.
                if (goodType == 40) {
                    for(MillionChallengePastBean bean: mList) {
                        if(bean.id == intent.getIntExtra("book_id", -1)) {
                            bean.permission = 1;
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }else if (intent.getAction().equals("ACTION_CHALLENGE_FINISH")) {
                // Finished challenges are ignored when no user is logged in.
                if(!BaseUtils.isLogin(mContext)){
                    return;
                }
                for (MillionChallengePastBean historyBean : mList) {
                    // The first bean whose id matches the "id" extra is marked done. This changes
                    // the badge on a past row or the button text on a today row.
                    if(historyBean.id == intent.getIntExtra("id",-1)){
                        historyBean.isDone=true;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
