/*
 * Shows the reviews of the novel passed in as the "bean" extra, loading them page by page from a
 * signed GET request and letting the user post a new review. Each response is parsed on a
 * background thread into a scratch list, then a posted Runnable merges it into the adapter's list
 * on the main thread and sends a status message that handleMessage turns into view state: title
 * count, footer, pull-to-refresh end, or the empty and failed views. A refresh or a successful
 * post sets isFresh so the merge replaces the list instead of appending to it. When the screen
 * closes, the caller learns whether a review was posted.
 */
package com.velberia.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.BookReviewBean;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DropListView;
import com.velberia.comui.KCommentViewWithStar;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 书的评论页
 */
public class BookDetailCommentActivity extends BaseActivity implements Handler.Callback {
    private static final String TAG = BookDetailCommentActivity.class.getSimpleName();
    private DropListView mDropListView;
    private KCommentViewWithStar mKCommentViewWithStar;
    private TextView mBookReviewTitle;
    /**
     * Backing list shared by reference with MyAdapter, so it is only changed on the main thread,
     * right before notifyDataSetChanged.
     */
    private ArrayList<BookReviewBean> mBookReviewList = new ArrayList<BookReviewBean>();
    /**
     * Scratch list filled by parseJson on a worker thread and copied into mBookReviewList by the
     * Runnable that parseJson posts to the main thread.
     */
    private ArrayList<BookReviewBean> mBookReviewListTmp = new ArrayList<>();
    private MyNovelBean mNovelBean;
    private Context mContext;
    private MyAdapter myAdapter;
    /**
     * The three codes below are the "what" values of the messages that getBookReview and parseJson
     * send to handleMessage.
     */
    private static final int GET_COMMENT_SUCCEED = 0;
    private static final int GET_COMMENT_FAILED = 1;
    private static final int GET_COMMENT_NO_MORE_DATA = 2;
    /**
     * Page size for the first load, for scroll paging and for pull-to-refresh.
     */
    private static final int EVERY_TIME_GET_COMMENT_NUMBER = 10;
    /**
     * True while a request must replace the list rather than extend it; it also blocks scroll
     * paging, and handleMessage clears it.
     */
    private boolean isFresh = false;
    private Handler mHandler;
    private View mNoPeopleComment;
    private View footerView;
    /**
     * Last "totalCount" from the server; when a response lacks it, the previous value is kept, and
     * it stays 0 until a response sets it.
     */
    private long mReviewNumber = 0;
    /**
     * Gate against overlapping page requests: cleared when a page request starts or no more data
     * is reported, set again on success or failure.
     */
    private boolean mCanLoadMore = true;
    /**
     * Becomes true after a successful post and is returned by finish as "comment_refresh".
     */
    private boolean mCommentState = false;
    /**
     * Adapter position of the last visible row, headers and footer included, updated by onScroll.
     */
    private int visibleLastIndex = 0;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private View mNoNetView;
    private View mGetDataFailedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_detail_comment_layout);
        // Without the bean nothing can be loaded, so the screen closes at once; finish still
        // reports RESULT_OK with a false flag.
        mNovelBean = (MyNovelBean) getIntent().getSerializableExtra("bean");
        if (mNovelBean == null) {
            finish();
            return;
        }
        mContext = this;
        // Created on the main thread, so posted Runnables and sent messages run there and reach
        // handleMessage.
        mHandler = new Handler(this);
        initView();

    }

    private void initView() {
        setTitle(mNovelBean.title);
        if (Utils.needTranslucentStatusBar()) {
            //根据状态栏设置高度
            View placeholder = findViewById(R.id.status_bar_placeholder);
            if (placeholder != null) {
                int statusBarHeight = Utils.getStatusBarHeight(this);
                // The cast requires the placeholder to sit inside a RelativeLayout; its height
                // becomes the status bar height.
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) placeholder.getLayoutParams();
                rl.height = statusBarHeight;
                placeholder.setVisibility(View.VISIBLE);
            }
        }
        initNoNetView();
        mNoPeopleComment = findViewById(R.id.no_body_comment);
        // mLoadingDialog is inherited; it stays up until dismissShowDialog runs from a message
        // handler or the failed view.
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, getString(R.string.bl_wait));
        mLoadingDialog.show();
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mDropListView = (DropListView) findViewById(R.id.book_comment_list_view);
        View headView = View.inflate(this, R.layout.book_comment_head_layout, null);
        mBookReviewTitle = (TextView) headView.findViewById(R.id.hot_book_review_title);
        mDropListView.addHeaderView(headView);
        footerView = LayoutInflater.from(mContext).inflate(R.layout.info_list_footer, null);
        // The footer row is always counted in the list's footer count, even while hidden, which
        // the paging check in onScrollStateChanged relies on.
        mDropListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        mDropListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //如果已经没有更多数据了，就不加载更多
                if (!mCanLoadMore || isFresh) {
                    return;
                }
                if (!Utils.isNetConnect(mContext)) {
                    return;
                }
                // Worked case: 10 reviews, 1 header and 1 footer give itemsLastIndex 9 and
                // lastIndex 11, the footer's position, so paging starts only once the footer row
                // is on screen.
                int itemsLastIndex = myAdapter.getCount() - 1; // 数据集最后一项的索引
                int lastIndex = itemsLastIndex + mDropListView.getHeaderViewsCount()
                        + mDropListView.getFooterViewsCount(); // 加上头部和底部视图后的最后索引
                // 当不滚动且滑到最后时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && visibleLastIndex == lastIndex) {
                    // Cleared before the request so further idle scroll events cannot start a
                    // second request for the same page.
                    mCanLoadMore = false;
                    // The id of the last loaded review is the cursor for the next page; an empty
                    // list uses 0, the same cursor as the first load.
                    getBookReview(mBookReviewList.size() > 0 ? mBookReviewList.get(mBookReviewList.size() - 1).id : 0,
                            EVERY_TIME_GET_COMMENT_NUMBER);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 计算最后可见条目的索引
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        myAdapter = new MyAdapter(mBookReviewList);
        mDropListView.setAdapter(myAdapter);
        mDropListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                // Posting with zero delay runs the reload on a later pass of the main loop, after
                // the refresh callback has returned.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no network the refresh indicator is stopped without a request, so
                        // isFresh stays false.
                        if (!Utils.isNetConnectNoMsg(mContext)) {
                            mDropListView.stopRefresh();
                            mDropListView.setRefreshTime(null);
                            return;
                        }
                        isFresh = true;
                        getBookReview(0, EVERY_TIME_GET_COMMENT_NUMBER);
                    }
                }, 0);
            }
        });
        mKCommentViewWithStar = (KCommentViewWithStar) findViewById(R.id.comment_comment_ll);
        // The helper's send flow calls startSendBookComment first and sendBookResult when the post
        // finishes.
        mKCommentViewWithStar.initCommentView(0, mNovelBean.bookId, findViewById(android.R.id.content), new KCommentViewWithStar.SendBookCommentInterface() {
            @Override
            public void startSendBookComment() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                mNoPeopleComment.setVisibility(View.GONE);
            }

            @Override
            public void sendBookResult(boolean result) {
                if (result) {
                    mCommentState = result;
                    isFresh = true;
                    // Reloads from the start with one more than the rows shown, so the new review
                    // and every row already shown come back in one response; for example, 20 shown
                    // requests 21.
                    getBookReview(0, myAdapter.getCount() + 1);
                } else {
                    dismissShowDialog();
                    // Puts back the empty-state view that startSendBookComment hid if the book
                    // still has no reviews.
                    if (mReviewNumber == 0) {
                        mNoPeopleComment.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //加载数据
        getBookReview(0, EVERY_TIME_GET_COMMENT_NUMBER);
    }

    /**
     * 加载无网页面
     */
    private void initNoNetView() {
        mGetDataFailedView = findViewById(R.id.get_data_failed_view);
        mNoNetView = findViewById(R.id.common_alert_network);
        mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(v -> {
            // The button's text records which mode showViewForGetContentFailed chose: retry the
            // load, or open the network settings.
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                // 获取数据失败页面可见的时候才执行点击
                if (mGetDataFailedView.getVisibility() == View.VISIBLE) {
                    mGetDataFailedView.setVisibility(View.GONE);
                    try {
                        // Any exception from showing the dialog is printed and the retry request
                        // is still sent.
                        mLoadingDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getBookReview(0, EVERY_TIME_GET_COMMENT_NUMBER);
                }

            } else {
                //设置网络
                Runnable r = () -> Utils.startSettings(mContext);
                r.run();
            }
        });
    }

    /**
     * 显示加载失败状态
     */
    private void showViewForGetContentFailed() {
        dismissShowDialog();
        mGetDataFailedView.setVisibility(View.VISIBLE);
        // With a connection the failure is treated as a data problem and a refresh is offered;
        // without one the user is sent to the settings.
        if (Utils.isNetConnectNoMsg(mContext)) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    /**
     * 获取评论
     *
     * @param commentId
     */
    private void getBookReview(final int commentId, final int count) {
        // onError posts the failure code through the handler; onResponse hands the body to a new
        // thread so JSON parsing stays off the main thread.
        OkHttpUtils.get().url(createBookReviewUrl(commentId, count))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "", e);
                mHandler.sendEmptyMessage(GET_COMMENT_FAILED);
            }

            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        parseJson(response);
                    }
                }).start();

            }
        });
    }

    /**
     * Builds the query in a fixed order: client, key, book id, zid, cursor id, count, timestamp,
     * uid, uuid, app version, OS release and signature.
     */
    private String createBookReviewUrl(final int commentId, final int count) {
        String bookReviewListUrl = Const.BOOK_COMMENT_LIST;
        String dtype = "?client=1";
        String key = "&key=1000005";
        String wid = "&wid=" + mNovelBean.bookId;
        String zid = "&zid=20";
        String id = "&id=" + commentId;
        String max_count = "&count=" + count;
        // Seconds, not milliseconds: 12345678 ms becomes 12345, and the same value goes into the
        // timestamp parameter and the signature input.
        long timeStamp = System.currentTimeMillis() / 1000;
        String timestamp = "&timestamp=" + timeStamp;
        String uid = "&uid=" + Utils.getUID(mContext);
        String uuid = "&uuid=" + Utils.getUUID(mContext);
        String v = "&v=" + KCommand.GetVersionName(mContext);
        String sv = "&sv=android" + android.os.Build.VERSION.RELEASE;
        //加密串
        String md5 = MD5Calculator.calculateMD5("1000005" + timeStamp + Const.secret + Utils.getUID(mContext));
        String signature = "&signature=" + md5;
        String url = bookReviewListUrl + dtype + key + wid + zid + id + max_count
                + timestamp + uid + uuid + v + sv + signature;
        return url;
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void parseJson(String result) {
        // Runs on a worker thread; mReviewNumber and the scratch list are written here and read
        // later on the main thread.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("totalCount")) {
                mReviewNumber = jsonObject.optLong("totalCount");
            }
            JSONObject hotCommentsObject = jsonObject.optJSONObject("hot");
            JSONArray newListArray = jsonObject.optJSONArray("newList");
            JSONArray hotComments = null;
            if (hotCommentsObject != null) {
                hotComments = hotCommentsObject.optJSONArray("data");
            }
            // Clearing first means the scratch list holds only this response when the posted merge
            // copies it.
            mBookReviewListTmp.clear();

            //解析热评
            if (hotCommentsObject != null && hotComments.length() > 0) {
                for (int i = 0; i < hotComments.length(); i++) {
                    JSONObject jsonObj = (JSONObject) hotComments.get(i);
                    BookReviewBean bookReviewBean = new BookReviewBean();
                    parseReviewBean(jsonObj, bookReviewBean);
                    // Every hot review carries the group's "description" as its label, which
                    // getView shows above the row; new reviews get no label.
                    bookReviewBean.reviewLable = hotCommentsObject.optString("description");
                    mBookReviewListTmp.add(bookReviewBean);
                }
            }

            //解析新评论
            if (newListArray != null && newListArray.length() > 0) {
                for (int i = 0; i < newListArray.length(); i++) {
                    JSONObject jsonObj = (JSONObject) newListArray.get(i);
                    BookReviewBean bookReviewBean = new BookReviewBean();
                    parseReviewBean(jsonObj, bookReviewBean);
                    mBookReviewListTmp.add(bookReviewBean);
                }
            }

            if (myAdapter != null) {
                // Hot reviews come before new ones in the list; a response with neither array
                // filled is reported as no more data instead of being merged.
                if ((hotComments != null && hotComments.length() > 0) || (newListArray != null && newListArray.length() > 0)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFresh) {
                                mBookReviewList.clear();
                            }
                            mBookReviewList.addAll(mBookReviewListTmp);
                            myAdapter.notifyDataSetChanged();
                            // Sent after the merge, so handleMessage compares totalCount against
                            // the updated adapter count.
                            mHandler.sendEmptyMessage(GET_COMMENT_SUCCEED);

                        }
                    });
                } else {
                    mHandler.sendEmptyMessage(GET_COMMENT_NO_MORE_DATA);
                }
            }
        } catch (Exception e) {
            // Malformed JSON, or an array element that is not an object, fails the cast or parse
            // and is reported as a failed load.
            mHandler.sendEmptyMessage(GET_COMMENT_FAILED);
            e.printStackTrace();
        }
    }

    /**
     * Copies the fields of the nested "comment" object into the bean; only the first entry of
     * "replyList" fills the reply name and text.
     */
    private void parseReviewBean(JSONObject jsonObj, BookReviewBean bean) {
        JSONObject commentJson = jsonObj.optJSONObject("comment");
        bean.useName = commentJson.optString("userName");
        bean.id = commentJson.optInt("id");
        bean.pic = commentJson.optString("pic");
        bean.restext = commentJson.optString("restext");
        bean.score = commentJson.optInt("score");
        bean.restime = commentJson.optInt("restime");
        bean.useId = commentJson.optInt("useId");
        JSONArray replyListArray = jsonObj.optJSONArray("replyList");
        // optJSONArray gives null when "replyList" is missing; such a comment has no feedback line.
        if (replyListArray != null && replyListArray.length() > 0) {
            JSONObject replyJson = replyListArray.optJSONObject(0);
            bean.seriesFeedback = replyJson.optString("restext");
            bean.seriesName = replyJson.optString("userName");
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case GET_COMMENT_SUCCEED:
                // The header title shows the server total, not the number of rows loaded.
                mBookReviewTitle.setText(String.format(getString(R.string.ebook_hot_review), "" + mReviewNumber));
                dismissShowDialog();
                // Paging is enabled again after every success; only a page request in flight or a
                // no-more-data reply turns it off.
                mCanLoadMore = true;
                if (isFresh) {
                    mDropListView.stopRefresh();
                    mDropListView.setRefreshTime(null);
                    isFresh = false;
                }

                // The footer stays visible while the server total differs from the rows held; for
                // example, a total of 25 with 20 loaded keeps it, 25 of 25 hides it.
                if (mReviewNumber == myAdapter.getCount()) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
                break;
            case GET_COMMENT_FAILED:
                // Unlike no-more-data, a failure re-enables paging so the next idle scroll at the
                // bottom tries again.
                mCanLoadMore = true;
                dismissShowDialog();
                if (isFresh) {
                    mDropListView.stopRefresh();
                    mDropListView.setRefreshTime(null);
                    isFresh = false;
                }
                // The failed view appears only while no total has been received; otherwise the
                // rows already loaded stay on screen.
                if (mReviewNumber == 0) {
                    //没有数据显示错误页面
                    showViewForGetContentFailed();
                }
                break;
            case GET_COMMENT_NO_MORE_DATA:
                // Stops scroll paging; only a later success, after a refresh or a post, enables it
                // again.
                mCanLoadMore = false;
                dismissShowDialog();
                if (isFresh) {
                    mDropListView.stopRefresh();
                    mDropListView.setRefreshTime(null);
                    isFresh = false;
                }
                if (mReviewNumber == 0) {
                    // With no reviews at all the empty-state view replaces the toast; otherwise
                    // the user is told the end was reached and the footer is hidden.
                    if (mNoPeopleComment.getVisibility() == View.GONE) {
                        mNoPeopleComment.setVisibility(View.VISIBLE);
                    }
                } else {
                    KToast.show(mContext, getString(R.string.no_more_book_review));
                    footerView.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }
        // Returning false lets the Handler's own handleMessage run as well, which the plain
        // Handler leaves empty.
        return false;
    }

    /**
     * 取消加载进度条
     */
    private void dismissShowDialog() {
        // Safe to call on any path: it does nothing without a dialog or when it is already hidden,
        // and any exception from dismiss is ignored.
        if (mLoadingDialog == null) {
            return;
        }
        if (!mLoadingDialog.isShowing()) {
            return;
        }
        try {
            mLoadingDialog.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void finish() {
        // The result is always RESULT_OK; "comment_refresh" tells the caller whether a review was
        // posted here.
        Intent intent = new Intent();
        intent.putExtra("comment_refresh", mCommentState);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    class MyAdapter extends BaseAdapter {

        /**
         * The same list object as mBookReviewList, so merges in the activity show up after
         * notifyDataSetChanged.
         */
        private ArrayList<BookReviewBean> bookReviewBeans;

        @Override
        public int getCount() {

            return bookReviewBeans.size();
        }

        public MyAdapter(ArrayList<BookReviewBean> bookReviewBeans) {
            this.bookReviewBeans = bookReviewBeans;
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; getView reads beans straight from the list, and row ids
            // are just positions.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = null;
            BookReviewBean bookReviewBean = bookReviewBeans.get(position);
            // A new row inflates the layout and caches its child views in a ViewHolder tag; a
            // recycled row reuses the cached views.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(BookDetailCommentActivity.this, R.layout.book_review_item, null);
                holder.reviewContant = (TextView) view.findViewById(R.id.reviewContant);
                holder.reviewName = (TextView) view.findViewById(R.id.reviewName);
                holder.room_ratingbar = (RatingBar) view.findViewById(R.id.room_ratingbar);
                holder.useImage = (ImageView) view.findViewById(R.id.useImage);
                holder.seriesFeedback = (TextView) view.findViewById(R.id.seriesFeedback);
                holder.reviewLable = (TextView) view.findViewById(R.id.reviewLable);
                holder.seriesName = (TextView) view.findViewById(R.id.seriesName);
                holder.seriesGroup = (LinearLayout) view.findViewById(R.id.seriesGroup);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            ImageLoader.getInstances().displayImage(bookReviewBean.pic, holder.useImage, true);
            // Every field is reset on each bind, so a recycled row never keeps an earlier review's
            // label or reply.
            holder.room_ratingbar.setRating(bookReviewBean.score);
            holder.reviewName.setText(bookReviewBean.useName);
            holder.reviewContant.setText(bookReviewBean.restext);
            if (!Utils.isNull(bookReviewBean.reviewLable)) {
                holder.reviewLable.setVisibility(View.VISIBLE);
                holder.reviewLable.setText(bookReviewBean.reviewLable);
            } else {
                holder.reviewLable.setVisibility(View.GONE);
            }

            // The reply block is hidden only when both the reply text and the reply author are
            // empty.
            if (Utils.isNull(bookReviewBean.seriesFeedback) && Utils.isNull(bookReviewBean.seriesName)) {
                holder.seriesGroup.setVisibility(View.GONE);
            } else {
                holder.seriesGroup.setVisibility(View.VISIBLE);
                holder.seriesFeedback.setText(bookReviewBean.seriesFeedback);
                holder.seriesName.setText(bookReviewBean.seriesName);
            }
            return view;
        }

        /**
         * Per-row cache of child views, stored as the row's tag so a recycled row skips the view
         * lookups.
         */
        class ViewHolder {
            TextView reviewName;
            RatingBar room_ratingbar;
            TextView reviewContant;
            ImageView useImage;
            TextView seriesFeedback;
            TextView reviewLable;
            TextView seriesName;
            LinearLayout seriesGroup;
        }
    }
}
