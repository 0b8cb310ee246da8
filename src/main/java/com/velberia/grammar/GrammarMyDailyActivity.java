/*
 * Shows the current user's grammar practice records as a paged list grouped under date header
 * rows. loadData sends a signed GET request for the next page. parseJson turns the reply into
 * content rows, date header rows or a single empty-state row, appends them to mBeanList and
 * refreshes MyAdapter, which picks one of three layouts for each row from the bean's type. The
 * scroll listener, the request callbacks and the parser share mPage, mIsLoading and mIsEnd to
 * decide when another page may be requested. When the device is offline or the first page fails,
 * orderToConnectNet puts a no-network view in place of the list, and loadData runs again from its
 * refresh button or from onResume after a visit to settings.
 */
package com.velberia.grammar;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StylableImageView;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.dailyfollow.MyDailyFollowBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrammarMyDailyActivity extends BaseActivity {

    private Context mContext;
    private LinearLayout mParentView;
    private static final String TAG = "GrammarMyDaily";
    /**
     * loadData sets this to true. It is cleared by the error callback, by parseJson or by
     * orderToConnectNet, and while it is set neither scroll callback starts another request.
     */
    private boolean mIsLoading = false;

    /**
     * Number of the next page to request, starting at 0. loadData sends the current value and then
     * increments it, so it is already 1 while the first reply is parsed, which is why parseJson
     * tests mPage == 1 for the first page.
     */
    private int mPage;
    private ListView mListView;
    private View mFooterView;
    private MyAdapter mAdapter;
    private List<MyDailyFollowBean> mBeanList = new ArrayList<>();
    /**
     * Starts true so neither scroll callback can request a page before the first reply is parsed;
     * parseJson then sets it from the server's isEnd flag.
     */
    private boolean mIsEnd = true;
    private TextView mTvMore;
    /**
     * Set when the user leaves for settings from the no-network view, so that onResume reloads
     * once on return.
     */
    private boolean mIsNoNet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, "");
        setContentView(R.layout.activity_grammar_my_daily);
        mParentView = findViewById(R.id.center_content);
        setTitle("返回");

        {
            // The list is inflated on its own and placed in center_content in place of whatever is
            // there; parseJson and orderToConnectNet later swap this same container between the
            // list and the no-network view.
            mListView = (ListView) LayoutInflater.from(mContext).inflate(R.layout.list_view_my_daily_follow, mParentView, false);
            mParentView.removeAllViews();
            mParentView.addView(mListView);
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                        // Matches only when the last visible row is the final row, footer
                        // included. Example: 10 beans, one footer and no header give 10 + 1 + 0 -
                        // 1 = 10, so loading starts once the footer is on screen after scrolling
                        // stops.
                        if(mListView.getLastVisiblePosition()==mBeanList.size() + mListView.getFooterViewsCount() + mListView.getHeaderViewsCount()-1 && !mIsEnd && !mIsLoading) {
                            mTvMore.setText(R.string.is_loading_more);
                            loadData();
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    // all items fit on screen, so no scroll will trigger the next page
                    if(i1 == i2 && !mIsEnd && !mIsLoading) {
                        loadData();
                    }
                }
            });

            mFooterView = LayoutInflater.from(this).inflate(R.layout.my_daily_follow_new_footer, null);
            mTvMore = mFooterView.findViewById(R.id.view_more_replys_footer);

            // The footer holds the load-more text that parseJson updates, and it is added before
            // setAdapter.
            mListView.addFooterView(mFooterView);
            mAdapter = new MyAdapter();
            mListView.setAdapter(mAdapter);
            // The first page is loaded only when a connection exists; otherwise the no-network
            // view is shown with status 0.
            if(Utils.isNetConnectNoMsg(mContext)) {
                loadData();
            } else {
                orderToConnectNet(mContext, 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mIsNoNet) {
            mIsNoNet = false;
            loadData();
        }
    }

    private void loadData() {
        // mPage below 1 means a fresh start, or a retry after a failed first page. In that case
        // the dialog is shown and old rows are dropped, while later pages append to the list.
        if(mPage < 1) {
            mLoadingDialog.show();
            mBeanList.clear();
        }
        mIsLoading = true;
        String url = UrlConst.WRITE_URL + "/write/grammar/my";
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        // Post-increment: the first request sends page 0 and leaves mPage at 1.
        params.put("page", mPage++ +"");
        params.put("pageSize", "10");
        params.put("key", "1000001");
        // The signature is computed from the parameters present at this point plus the URL, so it
        // must be added last; a parameter put in afterwards would not be covered by it.
        params.put("signature", Utils.getSignatureWithPath(params,url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e(TAG, "" + e.getMessage());
                        mLoadingDialog.dismiss();
                        mIsLoading = false;
                        // mPage is restored to the failed page, so a failed first page shows the
                        // no-network view and a failed later page is requested again.
                        mPage--;
                        if(mPage < 1) {
                            orderToConnectNet(mContext, 0);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if(!TextUtils.isEmpty(response)) {
                            parseJson(response);
                            mIsLoading = false;
                        }

                    }
                });
    }

    private void parseJson(String response) {
        try {
            // Rows for this page are gathered here and appended in one step at the end. The
            // previous-row lookup below checks this list first and falls back to the last row of
            // mBeanList, so the day comparison carries across page boundaries.
            List<MyDailyFollowBean> tempBeanList = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(response);
            JSONObject message = jsonObject.getJSONObject("message");
            // A missing "message" object throws a JSONException, which the catch below handles.
            JSONArray jArray = message.optJSONArray("list");
            // A missing isEnd reads as 0, which counts as not the end.
            mIsEnd = message.optInt("isEnd") == 1;
            if(mIsEnd) {
                // When the first page is also the last, the footer text is hidden and a 10dp
                // bottom padding takes its place; a later last page keeps the footer and shows a
                // fixed end-of-list text.
                if(mPage == 1) {
                    mTvMore.setVisibility(View.GONE);
                    mListView.setPadding(0,0,0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
                } else {
                    mTvMore.setText("没有更多了");
                }
            } else {
                mTvMore.setText(getString(R.string.scroll_to_load_more));
                mTvMore.setVisibility(View.VISIBLE);
            }
            if (jArray != null && jArray.length() > 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject beanObject = jArray.optJSONObject(i);
                    MyDailyFollowBean bean = new MyDailyFollowBean();
                    bean.uid = beanObject.optString("uid");
                    bean.contentId = beanObject.optInt("grammarId");
                    bean.score = beanObject.optInt("score");
                    bean.rank = beanObject.optInt("rank");
                    bean.userName = beanObject.optString("userName");
                    bean.avatar = beanObject.optString("avatar");
                    bean.voiceUrl = beanObject.optString("voiceUrl");
                    bean.voiceLength = beanObject.optLong("voiceLength");
                    bean.readingTime = beanObject.optLong("grammarTime");
                    bean.praiseCount = beanObject.optInt("praiseCount");
                    bean.resultInfo = beanObject.optString("resultInfo");
                    bean.imageResult = beanObject.optString("imageResult");
                    bean.comeFrom = beanObject.optString("comeFrom");
                    bean.repeatResult = beanObject.optString("repeatResult");
                    bean.attemptTime = beanObject.optInt("attemptTime");
                    bean.title = beanObject.optString("title");
                    bean.contentType = beanObject.optInt("type");
                    bean.composeUid = beanObject.optInt("composeUid");
                    bean.dialogueStatus = beanObject.optInt("dialogueStatus");
                    // insert a date header before the first item and whenever the day changes
                    if (mBeanList.size() == 0 && tempBeanList.size() == 0) {
                        MyDailyFollowBean titleBean = new MyDailyFollowBean();
                        titleBean.type = 2;
                        titleBean.isFirst = true;
                        titleBean.titleTime = bean.readingTime;
                        tempBeanList.add(titleBean);
                    } else {
                        MyDailyFollowBean previous;
                        if(tempBeanList.size()==0){
                            previous = mBeanList.get(mBeanList.size()-1);
                        } else {
                            previous = tempBeanList.get(tempBeanList.size() - 1);
                        }
                        // formatSameDayTime returns a time string when both instants fall on the
                        // same day and a full-style date string (style 0) otherwise. A
                        // Chinese-locale full date contains the tested character and a time string
                        // does not. A header follows only a content row (type 0), never another
                        // header or the empty-state row.
                        if (previous.type == 0 && String.valueOf(DateUtils.formatSameDayTime(previous.readingTime,bean.readingTime,0,0)).contains("年")){
                            MyDailyFollowBean titleBean = new MyDailyFollowBean();
                            titleBean.type = 2;
                            titleBean.titleTime = bean.readingTime;
                            tempBeanList.add(titleBean);
                        }
                    }
                    tempBeanList.add(bean);
                }
            } else if (mPage == 1) {
                MyDailyFollowBean bean =new MyDailyFollowBean();
                bean.type = 1;
                tempBeanList.add(bean);
                mListView.setPadding(0,0,0,0);
            }

            // orderToConnectNet's removeAllViews detaches the list, so after a successful retry
            // the list is put back here before rows are shown.
            if (mListView.getParent() == null) {
                mParentView.removeAllViews();
                mParentView.addView(mListView);
            }
            mBeanList.addAll(tempBeanList);
            mAdapter.notifyDataSetChanged();
            mIsLoading = false;
            mLoadingDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mBeanList.size();
        }

        @Override
        public MyDailyFollowBean getItem(int i) {
            return mBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Type values 0, 1 and 2 come from getItemViewType. ListView needs every returned type to
         * be below this count so it can keep a separate recycle pool for each type.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final MyDailyFollowBean bean = getItem(i);
            // ListView only passes a recycled view of the same type, so the layout can be reused
            // as is. The click listener is set again on every bind so that a tap opens this row's
            // grammarId and attemptTime.
            if(getItemViewType(i) == 0) {
                if(view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_my_daily_follow_content, viewGroup, false);
                }
                TextView title = view.findViewById(R.id.title);
                TextView from = view.findViewById(R.id.from);
                TextView score = view.findViewById(R.id.score);
                title.setText(bean.title);
                from.setText("来源于:" + bean.comeFrom);
                score.setText("得分:" + bean.score);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.startGrammarResultActivity(GrammarMyDailyActivity.this, bean.contentId, bean.attemptTime);
                    }
                });
            } else if(getItemViewType(i) == 1) {
                if(view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_my_daily_follow_no_item, viewGroup, false);
                }
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
                if (Utils.needTranslucentStatusBar()) {
                    // The row height is the screen height minus the title view, and also minus the
                    // status bar when content is drawn under a translucent status bar, so the
                    // message fills the space below the title. The cast holds because inflating
                    // with the ListView as parent gives AbsListView params.
                    layoutParams.height = Utils.getScreenMetrics(mContext).heightPixels - Utils.getStatusBarHeight(mContext) - findViewById(R.id.grammar_daily_reading_tittle).getHeight();
                } else {
                    layoutParams.height = Utils.getScreenMetrics(mContext).heightPixels - findViewById(R.id.grammar_daily_reading_tittle).getHeight();
                }
                TextView title = view.findViewById(R.id.no_record);
                title.setText("暂无记录");
                view.setLayoutParams(layoutParams);
            } else if(getItemViewType(i) == 2) {
                if(view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_my_daily_follow_date, viewGroup, false);
                }
                StylableImageView dot = view.findViewById(R.id.time_dot);
                dot.setBackgroundColorFilter(false);
                View topLine = view.findViewById(R.id.top_line);
                // INVISIBLE rather than GONE keeps the line's space, so the dot stays aligned with
                // the headers below it.
                topLine.setVisibility(bean.isFirst ? View.INVISIBLE : View.VISIBLE);
                TextView tvDate = view.findViewById(R.id.time);
                // Today's header shows a fixed label and other days use yyyy-MM-dd.
                // SimpleDateFormat.format accepts the Long as epoch milliseconds.
                if(DateUtils.isToday(bean.titleTime)) {
                    tvDate.setText("今天");
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    tvDate.setText(simpleDateFormat.format(Long.valueOf(bean.titleTime)));
                }
            }
            return view;
        }
    }

    /**
     * The mContext parameter shadows the field. The method clears the loading state, dismisses the
     * dialog and puts the no-network view in the container in place of whatever it held.
     */
    private void orderToConnectNet(Context mContext, int status) {
        this.mIsLoading = false;
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        NoNetHintLinearLayout noNetHintLinearLayout = (NoNetHintLinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.common_no_net, mParentView, false);
        noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
            @Override
            public void onRefresh() {
                // After a failed first page mPage is back at 0, so this retry shows the dialog and
                // starts again from the first page.
                loadData();
            }
        });
        noNetHintLinearLayout.setOnToSettingClickListener(new NoNetHintLinearLayout.OnToSettingClickListener() {
            @Override
            public void onToSetting() {
                // Only sets the flag; the reload itself happens in onResume when the user comes
                // back.
                mIsNoNet = true;
            }
        });
        noNetHintLinearLayout.show(status);
        mParentView.removeAllViews();
        mParentView.addView(noNetHintLinearLayout);
    }
}
