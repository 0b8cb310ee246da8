/*
 * Shows a paged list of the user's own practice records, fetched from a signed GET endpoint five
 * items per request and filtered by typeId. requestListData sends the current page and advances
 * mPage. parseJson appends the parsed records plus a footer row to mBeanList, and MyAdapter
 * renders that same list, choosing a holder from each item's type. Scrolling until the footer is
 * the last visible row calls requestListData again, and mIsLoading stops a second request from
 * starting before the first one answers. newLoadData restarts at page zero, which clears the list
 * before the request.
 */
package com.velberia.dailyfollow;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StylableImageView;
import com.velberia.interfaces.KViewHolder;
import com.velberia.imageloader.ImageLoader;
import com.velberia.situationaldialogues.DailyFollowResultActivityV11;
import com.velberia.situationaldialogues.SituationalDialoguesResultActivityV11;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDailyFollowFragment extends BaseFragment {

    private RecyclerView mListView;
    /**
     * Backs the adapter directly: getItemCount, getItemViewType and onBindViewHolder all read it,
     * so every change must be followed by a notify call on mAdapter.
     */
    public List<MyDailyFollowBean> mBeanList = new ArrayList<MyDailyFollowBean>();

    /**
     * Set from the isEnd flag of the last parsed page; in this class it only decides which text
     * the footer shows.
     */
    private boolean mIsEnd = false;

    /**
     * Guards against overlapping page requests; cleared on error or once any response arrives,
     * whether or not its body is empty.
     */
    private boolean mIsLoading = false;
    /**
     * Index of the next page to request. It is sent and then incremented when the request starts,
     * so while a response is parsed it already points one past that response's page.
     */
    private int mPage = 0;
    private MyAdapter mAdapter;
    private View mView;
    /**
     * Sent unchanged as the type parameter of every page request, so it has to be set before the
     * first onCreateView triggers a load.
     */
    public int typeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept and returned again if the fragment's view is recreated, but
        // initView and a page request still run on each call.
        if (mView == null)
            mView = inflater.inflate(R.layout.fragment_my_daily_follow,null);

        initView();

        // Loads from the current mPage, which is 0 on the first creation, so the first call clears
        // the list.
        requestListData();

        return mView;
    }



    /**
     * Binds the list to a vertical LinearLayoutManager and MyAdapter, then adds paging: a request
     * is made whenever the footer row is the last visible item.
     */
    private void initView() {
        mListView = mView.findViewById(R.id.list_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(manager);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked once scrolling stops; onScrolled below also checks while the list moves,
                // and mIsLoading absorbs the repeated calls that both produce.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int mLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // the footer item (type -1) is visible, load the next page
                    if (mBeanList.size() > 0 && mLastVisibleItemPosition >= 0 && mBeanList.get(mLastVisibleItemPosition).type == -1) {
                        requestListData();
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int mLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Same size and -1 guard as the idle check above, so an empty list is skipped.
                if (mBeanList.size() > 0 && mLastVisibleItemPosition >= 0 && mBeanList.get(mLastVisibleItemPosition).type == -1) {
                    requestListData();
                }
            }
        });
    }

    /**
     * Restarts paging from the first page, and requestListData then clears the list. If a request
     * is already in flight the call returns early, and the reset page is used by the next request.
     */
    public void newLoadData() {
        mPage = 0;
        requestListData();
    }

    public void requestListData() {
        // Ignored while a request is outstanding; both callbacks clear the flag.
        if (mIsLoading)
            return;

        // Page 0 means a fresh load, so old rows are dropped before the request; mAdapter is null
        // only if this runs before initView.
        if (mPage == 0) {
            mBeanList.clear();
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }

        mIsLoading = true;

        String url = UrlConst.LISTEN_URL + "/listening/read/myRead/v2";
        Map<String, String> params = Utils.getCommonParams(mContext);
        // Posts the current page and advances mPage at once: 0 is sent and mPage becomes 1 before
        // any reply arrives.
        params.put("page", mPage++ + "");
        params.put("pageSize", "5");
        params.put("key", "1000001");
        params.put("type", typeId + "");

        // The signature covers the URL path and every parameter already in the map, so it must
        // stay the last entry added; a parameter put after it would not be part of the signature.
        params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));

        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                mIsLoading = false;
            }

            @Override
            public void onResponse(String response) {
                // An empty body is not parsed.
                if (!TextUtils.isEmpty(response)) {
                    parseJson(response);
                }
                mIsLoading = false;
            }
        });
    }

    /**
     * Runs only while the fragment is attached, because it calls getString and touches the list
     * view. It drops the previous footer, then appends this page's rows and a new footer.
     */
    private void parseJson(String result) {
        if (!isAdded())
            return;
        try {
            // The previous footer is removed only when the list holds more than one item, so a
            // list whose single row is a footer keeps that row.
            if (mBeanList != null && mBeanList.size() > 1 && mBeanList.get(mBeanList.size() - 1).type == -1) {
                mBeanList.remove(mBeanList.size() - 1);
            }

            List<MyDailyFollowBean> temps = new ArrayList<MyDailyFollowBean>();
            JSONObject json = new JSONObject(result);

            JSONObject mJson = json.optJSONObject("message");
            // Without a message object nothing is added, and the notify reflects only the footer
            // removal above.
            if (mJson == null) {
                mAdapter.notifyDataSetChanged();
                return;
            }
            JSONArray lists = mJson.optJSONArray("list");
            // An isEnd of 1 marks the last page; any other value, or a missing key, counts as more
            // to come.
            mIsEnd = mJson.optInt("isEnd") == 1;

            MyDailyFollowBean lastTitle = new MyDailyFollowBean();
            lastTitle.type = -1;
            // Both branches set isBottom, so a footer is always appended; only its text differs
            // between no more data and loading more.
            if (mIsEnd) {
                lastTitle.resultInfo = getString(R.string.no_more_load);
                lastTitle.isBottom = true;
            } else {
                lastTitle.resultInfo = getString(R.string.is_loading_more);
                lastTitle.isBottom = true;
            }

            if (lists != null && lists.length() > 0) {
                for (int i = 0; i < lists.length(); i++) {
                    JSONObject obj = lists.optJSONObject(i);
                    MyDailyFollowBean bean = new MyDailyFollowBean();
                    // Missing keys yield the opt* defaults instead of throwing; the avatar is read
                    // from the avator key.
                    bean.uid = obj.optString("uid");
                    bean.contentId = obj.optInt("contentId");
                    bean.score = obj.optInt("score");
                    bean.rank = obj.optInt("rank");
                    bean.userName = obj.optString("userName");
                    bean.avatar = obj.optString("avator", "");
                    bean.voiceUrl = obj.optString("voiceUrl");
                    bean.voiceLength = obj.optLong("voiceLength");
                    bean.readingTime = obj.optLong("readingTime");
                    bean.praiseCount = obj.optInt("praiseCount");
                    bean.resultInfo = obj.optString("resultInfo");
                    bean.imageResult = obj.optString("imageResult");
                    bean.comeFrom = obj.optString("comeFrom");
                    bean.repeatResult = obj.optString("repeatResult");
                    bean.attemptTime = obj.optInt("attemptTime");
                    bean.title = obj.optString("title");
                    bean.contentType = obj.optInt("type");
                    bean.composeUid = obj.optInt("composeUid");
                    bean.dialogueStatus = obj.optInt("dialogueStatus");
                    bean.labelId = obj.optInt("labelId");


                    temps.add(bean);

                }
            }  else {
                // mPage is already 1 when the first page (page 0) comes back, so only an empty
                // first page adds the type 1 placeholder row and removes the list padding; later
                // empty pages add nothing.
                if(mPage == 1) {
                    MyDailyFollowBean userDialogue = new MyDailyFollowBean();
                    userDialogue.type = 1;
                    temps.add(userDialogue);
                    mListView.setPadding(0,0,0,0);
                }
            }
            mBeanList.addAll(temps);
            if (lastTitle.isBottom) {
                mBeanList.add(lastTitle);
            }

            mAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the argument as milliseconds and formats it in UTC as minutes and seconds, so 75000
     * gives 01:15. Values of an hour or more wrap: 3675000 also gives 01:15.
     */
    protected String getTime(long seconds) {
        SimpleDateFormat sdfHours = new SimpleDateFormat("mm:ss", Locale.getDefault());
        sdfHours.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(seconds);
        date.setTime(seconds);
        return sdfHours.format(date);
    }

    /**
     * Renders mBeanList one row per entry and uses each entry's type as the view type: 1 for the
     * empty placeholder, 0 for content, 2 for a date header and -1 for the footer.
     */
    class MyAdapter extends RecyclerView.Adapter<KViewHolder> {
        @Override
        public KViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            KViewHolder holder = null;
            View view;
            switch (viewType) {
                case 1:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_my_daily_follow_no_item_new, parent, false);
                    holder = new EmptyHolder(view, viewType);
                    break;

                case 0:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_my_daily_follow_content, parent, false);
                    holder = new NormarHolder(view, viewType);
                    break;

                case 2:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_my_daily_follow_date, parent, false);
                    holder = new DateHolder(view, viewType);
                    break;

                case -1:
                    view = LayoutInflater.from(mContext).inflate(R.layout.my_daily_follow_new_footer, parent, false);
                    holder = new LoadMoreHolder(view, viewType);
                    break;
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(@NonNull KViewHolder holder, int position) {

            holder.initLayout(mBeanList.get(position), position);
        }

        @Override
        public int getItemCount() {
            return mBeanList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mBeanList.get(position).type;
        }
    }

    /**
     * Date header row. It hides the connecting line above the dot for the first entry and shows
     * titleTime, treated as milliseconds, either as a fixed today label or as yyyy-MM-dd in the
     * device locale.
     */
    class DateHolder extends KViewHolder {

        StylableImageView ivTimeDot;
        View topLine;
        TextView tvTime;

        public DateHolder(View itemView, int viewType) {
            super(itemView);
            ivTimeDot = itemView.findViewById(R.id.time_dot);
            topLine = itemView.findViewById(R.id.top_line);
            tvTime = itemView.findViewById(R.id.time);
        }

        @Override
        public void initLayout(Object o, int pos) {
            MyDailyFollowBean bean = (MyDailyFollowBean) o;
            ivTimeDot.setBackgroundColorFilter(false);
            topLine.setVisibility(bean.isFirst ? View.INVISIBLE : View.VISIBLE);
            String time = DateUtils.isToday(bean.titleTime) ? "今天" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(bean.titleTime);
            tvTime.setText(time);
        }
    }

    /**
     * Footer row showing the bean's resultInfo, which parseJson sets to the no-more text or the
     * loading-more text.
     */
    class LoadMoreHolder extends KViewHolder {

        TextView tvMsg;

        public LoadMoreHolder(View itemView, int viewType) {
            super(itemView);
            tvMsg = itemView.findViewById(R.id.view_more_replys_footer);

        }

        @Override
        public void initLayout(Object o, int pos) {
            MyDailyFollowBean bean = (MyDailyFollowBean) o;
            tvMsg.setText(bean.resultInfo);
            tvMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Content row for one practice record; binding also installs the click handler that opens the
     * record's result screen.
     */
    class NormarHolder extends KViewHolder {
        TextView tvTitle;
        TextView tvFrom;
        TextView tvScore;
        TextView tvDate;
        ImageView ivIcon;
        View convertView;

        public NormarHolder(View itemView, int viewType) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.title);
            tvFrom = itemView.findViewById(R.id.from);
            tvScore = itemView.findViewById(R.id.score);
            tvDate = itemView.findViewById(R.id.tv_date);
            ivIcon = itemView.findViewById(R.id.image_icon);
            convertView = itemView;

        }

        @Override
        public void initLayout(Object o, int pos) {
            MyDailyFollowBean bean = (MyDailyFollowBean) o;
            tvTitle.setText(bean.title);
            tvFrom.setText(bean.comeFrom);
            tvScore.setText("得分:" + bean.score);
            // readingTime is treated as epoch milliseconds; records from today get a fixed label
            // instead of a date.
            String time = DateUtils.isToday(bean.readingTime) ? "今天" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(bean.readingTime);
            tvDate.setText(time);
            ImageLoader.getInstances().displayImage(bean.avatar, ivIcon, true);
            // Clicks within one second of a handled click are dropped. contentType 1 opens the
            // daily follow result and 2 opens the dialogue result, each with its contentId and
            // attemptTime and a counted click event; any other type does nothing.
            RxView.clicks(convertView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe((s) -> {
                        if(bean.contentType == 1) {
                            DailyFollowResultActivityV11.starResultActivityFromHistory(mContext, String.valueOf(bean.contentId),bean.attemptTime);
                            Utils.addIntegerTimesAsync(mContext, "speak_list_click", 1);
                        } else if (bean.contentType == 2) {
                            SituationalDialoguesResultActivityV11.startActivity(mContext,bean.contentId, bean.attemptTime,bean.dialogueStatus,bean.composeUid,0);
                            Utils.addIntegerTimesAsync(mContext, "dialogue_list_click", 1);
                        }
                    });
        }
    }
    /**
     * Placeholder row for an empty first page; its layout needs no data, so binding does nothing.
     */
    class EmptyHolder extends KViewHolder {

        public EmptyHolder(View itemView, int viewType) {
            super(itemView);
        }

        @Override
        public void initLayout(Object o, int pos) {

        }
    }

}
