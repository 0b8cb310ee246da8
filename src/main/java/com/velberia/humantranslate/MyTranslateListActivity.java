/*
 * Shows the user's human-translation orders as a sectioned, paged list and carries out per-order
 * actions: asking for a return, urging the translator and collecting a finished result. Every
 * server call runs on a new thread, builds a signed GET URL and passes through doConnect.
 * doConnect hands the body or an error to mOnNetConnectResult, which moves to the UI thread and
 * dispatches on the RequestType code. List replies go to handleResultNormal, which splits orders
 * into an in-progress section and a completed section, each with a title row, and merges them into
 * mItemBeanList, the adapter's only data source. A one-minute Timer re-queries the orders held in
 * mNeedRefreshList so that state changes appear without a manual reload.
 */
package com.velberia.humantranslate;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velberia.BaseActivity;
import com.velberia.R;
import com.velberia.comui.DropListView;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.comui.KToast;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.comui.MyDailog;
import com.velberia.humantranslate.net.OnNetConnectResult;
import com.velberia.imageloader.ImageLoader;
import com.velberia.imageviewscale.ScaleImageViewActivity;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list, the footer and the error views must all exist before any reply arrives, because
 * replies write to them directly. finish() stops the per-order timers and the refresh Timer; until
 * then both keep running in the background.
 */
public class MyTranslateListActivity extends BaseActivity {
    private static final String TAG = "MyTranslateList";
    private Context mContext;
    private DropListView mListView;

    /**
     * Holds title rows (isTitle true) and order rows in display order. When in-progress orders
     * exist, index 0 is their title row, and the refresh merge depends on that. Only UI-thread
     * code mutates the list, while startInitNetData iterates it from a worker thread.
     */
    private List<MyTranslateItemBean> mItemBeanList;
    private TranslateListAdapter mAdapter;

    /**
     * The footer is added to the ListView itself, so it takes a list position after the adapter
     * rows. Its text switches between "loading next page", "no more" and a tap-to-retry message.
     */
    private View mFooterView;
    private TextView mTvFooterView;

    /**
     * A 1-based page counter. It is reset to 1 by startInitNetData and advanced only when a page
     * reply is handled, so a failed page request leaves it where it was. mTotalPage comes from the
     * server's total_page and is 0 when that key is missing.
     */
    private int mCurrentPage = 1;
    private int mTotalPage = 0;
    private Dialog mLoadingDialog;

    /**
     * Gates scroll-triggered paging. checkPage sets it when more pages remain, and the page error
     * path clears it so that scrolling does not keep re-sending a request that failed.
     */
    private boolean mIsLoadMore = false;
    /**
     * Record whether the in-progress and completed title rows are in mItemBeanList. Page loads
     * check mHasDoneTitle so that the completed title is inserted only once across pages.
     */
    private boolean mHasDoingTitle = false;
    private boolean mHasDoneTitle = false;

    private Timer mTimer;
    /**
     * Created on the UI thread together with the activity. Each order bean gets this handler for
     * its own timer updates, and speech playback receives it too.
     */
    private Handler mHandler = new Handler();
    private KMediaPlayer mMediaPlayer = new KMediaPlayer();
    private ClipboardManager mClipboard = null;

    private View mNoNetView;
    private View mNoListView;
    private Button mBtnNoNetToSetting;
    private TextView mTvNoNetHint;
    /**
     * Set on each startRefreshNetData call and read when a refresh reply changes an order's state.
     * The toast is shown only when the refresh was started with isFormPush true.
     */
    private boolean mIsFormPush = false;
    private String mNeedToastContent = "";

    /**
     * In-progress orders (states other than 0, -2 and 3) whose state the periodic refresh
     * re-queries. TYPE_INIT rebuilds it, TYPE_PAGE appends to it, and an order leaves it when a
     * refresh reports state 3. The timer thread reads it, while UI-thread code changes it.
     */
    List<MyTranslateItemBean> mNeedRefreshList = new ArrayList<>();

    /**
     * Codes passed through connectToServer/doConnect into onComplete to choose how a reply is
     * handled. Codes 1 to 3 are list requests built by createUrl. Codes 4 to 6 are single-order
     * actions with their own URL builders, and their replies never reach handleResultNormal.
     */
    private class RequestType {
        private static final int TYPE_INIT = 1;
        private static final int TYPE_PAGE = 2;
        private static final int TYPE_REFRESH = 3;
        private static final int TYPE_CHECK = 4;
        private static final int TYPE_RETURN = 5;
        private static final int TYPE_HURRY_UP = 6;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mItemBeanList = new ArrayList<>();
        super.onCreate(savedInstanceState);
        mClipboard = Utils.getClipboard(mContext);
        setContentView(R.layout.activity_my_translate_list);
        // Shown before the first load. It is dismissed in onComplete whenever a reply or failure
        // arrives, whatever its type.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, null);
        setTitle(getString(R.string.my_order));
        mNoNetView = findViewById(R.id.my_novel_no_net);
        mNoNetView.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_26));
        mBtnNoNetToSetting = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
        mTvNoNetHint = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
        mNoListView = findViewById(R.id.my_novel_rl_no_novel);

        // One button serves two error views. showNetErrorView gives it the refresh text, and a tap
        // with that text reloads the list. Any other text is the one set by showNoNetView, and a
        // tap then opens the system settings.
        mBtnNoNetToSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnNoNetToSetting.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    startInitNetData();
                } else {
                    Runnable backAction = new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(mContext);
                        }
                    };
                    backAction.run();
                }
            }
        });

        // Must run before startInitNetData, because the reply handler uses mListView, mAdapter and
        // the footer without null checks.
        initListView();
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        startInitNetData();
    }

    /**
     * The list, the "no network" view and the "empty list" view are shown one at a time: each show
     * method hides the other two.
     */
    private void showListView() {
        closeNoListView();
        closeNoNetView();
        mListView.setVisibility(View.VISIBLE);
    }

    private void showNoNetView() {
        closeNoListView();
        mBtnNoNetToSetting.setText(R.string.alert_network_checksetting_btn_text);
        mTvNoNetHint.setText(R.string.alert_network_checksetting_text);
        mNoNetView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    /**
     * Reuses the no-network layout with the refresh caption, so the shared button's click handler
     * treats a tap as a reload instead of opening settings.
     */
    private void showNetErrorView() {
        closeNoListView();
        mBtnNoNetToSetting.setText(R.string.alert_network_refreshing_btn_text);
        mTvNoNetHint.setText(R.string.my_translate_list_no_data_refresh);
        mNoNetView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    private void showNoListView() {
        closeNoNetView();
        mNoListView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    private void closeNoNetView() {
        mNoNetView.setVisibility(View.GONE);
    }

    private void closeNoListView() {
        mNoListView.setVisibility(View.GONE);
    }

    /**
     * Wires pull-to-refresh, scroll-to-bottom paging and the periodic refresh timer. It is called
     * once from onCreate, so only one Timer is ever created.
     */
    private void initListView() {
        mListView = (DropListView) findViewById(R.id.my_translate_list_dplv);
        mAdapter = new TranslateListAdapter();
        initFooterView();
        // The footer is attached before setAdapter, as older ListView versions require for footer
        // views.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mAdapter);
        // Pull-to-refresh reloads from page 1 and discards all loaded pages. stopRefresh is called
        // only from the non-refresh branch of handleResultNormal, after a successful reply.
        mListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                startInitNetData();
            }
        });
        mListView.setOnScrollListener(new DropListView.OnKScrollListener() {
            @Override
            public void onKScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Fires only once scrolling has stopped and more pages remain. The position
                    // test compares against the adapter count plus one: with 20 rows, the last
                    // visible position must be 21. Rows the list adds around the adapter rows
                    // count toward that position.
                    if (mIsLoadMore && mListView.getLastVisiblePosition() == mAdapter.getCount() + 1) {
                        Log.e(TAG, "onScrollStateChanged");
                        startLoadMoreNetData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The task runs on the Timer's own thread, first at once and then every 60 seconds. The
        // first tick usually finds mNeedRefreshList empty because the initial load has not
        // returned, and startRefreshNetData then returns without a request.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mNeedRefreshList.size() > 0) {
                    // Passing false means a state change found by a timer refresh shows no toast.
                    startRefreshNetData(false, "");
                    Log.e(TAG, "is refreshing");
                }
            }
        }, 0, 60 * 1000);
    }

    /**
     * The page is reset on the calling thread before the worker starts, so a reply always belongs
     * to page 1. Cancelling every bean stops its timer before the list is replaced.
     */
    private void startInitNetData() {
        mCurrentPage = 1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (MyTranslateItemBean itemBean : mItemBeanList) {
                    itemBean.cancel();
                }
                connectToServer(RequestType.TYPE_INIT, null);
            }
        }).start();
    }

    /**
     * Requests the page after mCurrentPage without advancing it. The counter moves only when the
     * reply is handled, so two overlapping scroll triggers would ask for the same page.
     */
    private void startLoadMoreNetData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("page", mCurrentPage + 1);
                connectToServer(RequestType.TYPE_PAGE, bundle);
            }
        }).start();
    }

    /**
     * Public, so code outside this class can start a refresh, for example with isFormPush true and
     * a message to toast. The copy is taken on the caller's thread so the worker does not iterate
     * a list that the UI thread may change. With an empty copy no request is sent, and the two
     * flags are still overwritten.
     */
    public void startRefreshNetData(boolean isFormPush, String needToastContent) {
        mNeedToastContent = needToastContent;
        mIsFormPush = isFormPush;
        final List<MyTranslateItemBean> finalList = new ArrayList<MyTranslateItemBean>(mNeedRefreshList);
        if (finalList.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                StringBuilder sb = new StringBuilder();
                for (MyTranslateItemBean bean : finalList) {
                    sb.append(",");
                    sb.append(bean.askId);
                }
                // Each id is written with a leading comma and substring(1) drops the first one.
                // For ids 12 and 34 the builder holds ",12,34" and the parameter becomes "12,34".
                // finalList is never empty here, so substring cannot fail.
                bundle.putString("refresh", sb.toString().substring(1));
                connectToServer(RequestType.TYPE_REFRESH, bundle);
            }
        }).start();
    }

    private void initFooterView() {
        // Inflated with no parent because ListView supplies the layout params once the view is
        // added as a footer. It is hidden until checkPage or an error path shows it.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.item_my_translate_list_footer, null);
        hideFooterView();
        mTvFooterView = (TextView) mFooterView.findViewById(R.id.item_footer);
    }

    private void showFooterView() {
        mFooterView.setVisibility(View.VISIBLE);
    }

    private void hideFooterView() {
        mFooterView.setVisibility(View.GONE);
    }

    /**
     * Renders two kinds of row from mItemBeanList. Title rows are inflated fresh on every call and
     * carry no tag. Order rows reuse a recycled view only when it carries a ViewHolder tag, so a
     * recycled title view is never filled as an order row.
     */
    private class TranslateListAdapter extends BaseAdapter {
        class ViewHolder {
            TextView tvDoing;
            View viewUserArea;
            TextView tvUserName;
            ImageView ivUserImage;

            LinearLayout llContent;
            TextView tvTranslatePrice;
            TextView tvTranslateAddPrice;

            View viewCompletedButtonBar;
            View viewSpeak;
            View viewCopy;
            Button btnIncomplete;

            ImageView ivSplitLine;
            TextView tvTranslateTime;
            RatingBar rbUserStar;
            TextView tvCancel;
        }

        @Override
        public int getCount() {
            // Counts title rows as well as orders. The footer is not included because the ListView
            // adds it outside the adapter.
            return mItemBeanList.size();
        }

        @Override
        public MyTranslateItemBean getItem(int position) {
            return mItemBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyTranslateItemBean bean = getItem(position);
            if (bean.isTitle) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_translate_list_title, parent, false);
                TextView tvTitle = (TextView) view.findViewById(R.id.item_title);
                tvTitle.setText(bean.titleName);
                return view;
            }
            View itemView;
            // A null tag means the recycled view is a title row, and reusing it would fail on the
            // ViewHolder cast, so a new order view is inflated instead.
            if (convertView == null || convertView.getTag() == null) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_translate_list, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.tvDoing = (TextView) itemView.findViewById(R.id.order_doing);
                holder.viewUserArea = itemView.findViewById(R.id.user_area);
                holder.tvUserName = (TextView) itemView.findViewById(R.id.user_name);
                holder.ivUserImage = (ImageView) itemView.findViewById(R.id.user_image);
                holder.llContent = (LinearLayout) itemView.findViewById(R.id.content_area);
                holder.tvTranslatePrice = (TextView) itemView.findViewById(R.id.translate_price);
                holder.viewCompletedButtonBar = itemView.findViewById(R.id.completed_button_bar);
                holder.viewSpeak = itemView.findViewById(R.id.ll_speak_chinese);
                holder.viewCopy = itemView.findViewById(R.id.ll_copy_chinese);
                holder.btnIncomplete = (Button) itemView.findViewById(R.id.incomplete_button);
                holder.ivSplitLine = (ImageView) itemView.findViewById(R.id.split_line);
                holder.tvTranslateTime = (TextView) itemView.findViewById(R.id.translate_time);
                holder.rbUserStar = (RatingBar) itemView.findViewById(R.id.user_star);
                holder.tvCancel = (TextView) itemView.findViewById(R.id.incomplete_cancel);
                holder.tvTranslateAddPrice = (TextView) itemView.findViewById(R.id.translate_add_price);
                itemView.setTag(holder);
            } else {
                itemView = convertView;
            }

            // Only the state-0 branch sets a row click listener, so a recycled view must lose any
            // earlier one. Without this, a row in another state would open the detail page of the
            // order the view last showed.
            itemView.setOnClickListener(null);
            final ViewHolder holder = (ViewHolder) itemView.getTag();
            // The content slot is emptied and refilled on every bind. Type 1 shows the ask text
            // clipped to two lines. Type 2 shows the thumbnail and opens the full-size url on tap.
            // Any other type leaves the slot empty.
            holder.llContent.removeAllViews();
            switch (bean.type) {
                case 1: {
                    TextView tvContent = (TextView) LayoutInflater.from(mContext).inflate(R.layout.translate_content_text, holder.llContent, false);
                    tvContent.setMaxLines(2);
                    tvContent.setText(bean.askTitle);
                    holder.llContent.addView(tvContent);
                }
                break;
                case 2: {
                    ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.translate_content_image, holder.llContent, false);
                    ImageLoader.getInstances().displayImage(bean.thumbUrl, imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ScaleImageViewActivity.class);
                            intent.putExtra("bitmap_url", bean.url);
                            mContext.startActivity(intent);
                        }
                    });
                    holder.llContent.addView(imageView);
                }
                break;
            }

            // Hides the divider on the first order under a title, so no line appears between a
            // section title and its first row.
            if (position > 0 && getItem(position - 1).isTitle) {
                holder.ivSplitLine.setVisibility(View.INVISIBLE);
            } else {
                holder.ivSplitLine.setVisibility(View.VISIBLE);
            }

            // Sets the price text first; each state branch then decides whether it is visible. The
            // add-price line and the price colour are reset just after, because a recycled view
            // may still carry the last order's values.
            holder.tvTranslatePrice.setText(getString(R.string.rmb, bean.basePrice));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            holder.tvTranslateAddPrice.setVisibility(View.GONE);
            holder.tvTranslatePrice.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_18));
            // State codes as this switch handles them: -2 cancelled, 0 completed and clickable, 1
            // waiting with a return option, 2 in progress with a live time text and an optional
            // hurry-up, 3 result ready to collect. Other codes change none of the state-dependent
            // views, so a recycled view keeps what it showed before.
            switch (bean.state) {
                case -2://已取消
                    holder.tvDoing.setVisibility(View.VISIBLE);
                    holder.tvDoing.setText(R.string.order_cancel);
                    holder.viewUserArea.setVisibility(View.GONE);
                    holder.tvUserName.setText(bean.answerUserName);
                    ImageLoader.getInstances().displayImage(bean.answerAvatar, holder.ivUserImage, true, -1, R.drawable.default_personal_image);
                    holder.viewCompletedButtonBar.setVisibility(View.GONE);
                    // With no back_reason, the price and button are hidden. With one, the reason
                    // takes the price slot in a different colour, and the button becomes INVISIBLE
                    // so it still takes up its space.
                    if (TextUtils.isEmpty(bean.reason)) {
                        holder.btnIncomplete.setVisibility(View.GONE);
                        holder.tvTranslatePrice.setVisibility(View.GONE);
                    } else {
                        holder.tvTranslatePrice.setText(bean.reason);
                        holder.tvTranslatePrice.setVisibility(View.VISIBLE);
                        holder.btnIncomplete.setVisibility(View.INVISIBLE);
                        holder.tvTranslatePrice.setTextColor(ThemeUtil.getThemeColor(mContext, R.attr.color_7));
                    }

                    holder.rbUserStar.setVisibility(View.GONE);
                    holder.rbUserStar.setRating(bean.starLevel);
                    // publishTime is in seconds. Multiplying by 1000L makes the product a long, so
                    // a value such as 1,500,000,000 does not overflow int's 2,147,483,647. The
                    // same-day case shows HH:mm and others show yyyy/MM/dd.
                    if (Utils.isToday(bean.publishTime * 1000L)) {
                        holder.tvTranslateTime.setText(timeFormat.format(bean.publishTime * 1000L));
                    } else {
                        holder.tvTranslateTime.setText(formatter.format(bean.publishTime * 1000L));
                    }
                    // Clearing bean.tvTime and the tag detaches this view from the bean's timer,
                    // since only state-2 rows show live time text.
                    holder.tvTranslateTime.setTag(null);
                    bean.tvTime = null;
                    holder.tvCancel.setVisibility(View.GONE);
                    break;
                case 0:
                    holder.tvDoing.setVisibility(View.GONE);
                    holder.viewUserArea.setVisibility(View.VISIBLE);
                    holder.tvUserName.setText(bean.answerUserName);
                    ImageLoader.getInstances().displayImage(bean.answerAvatar, holder.ivUserImage, true, -1, R.drawable.default_personal_image);
                    // The speak and copy bar only makes sense for text orders, so image orders
                    // hide it.
                    if (bean.type == 1) {
                        holder.viewCompletedButtonBar.setVisibility(View.VISIBLE);
                    } else {
                        holder.viewCompletedButtonBar.setVisibility(View.GONE);
                    }
                    holder.btnIncomplete.setVisibility(View.GONE);
                    holder.tvTranslatePrice.setVisibility(View.GONE);

                    // The rating bar is shown only when comment_flag is 1. The rating itself is
                    // set regardless.
                    if (bean.commentFlag == 1) {
                        holder.rbUserStar.setVisibility(View.VISIBLE);
                    } else {
                        holder.rbUserStar.setVisibility(View.GONE);
                    }

                    holder.rbUserStar.setRating(bean.starLevel);
                    if (Utils.isToday(bean.publishTime * 1000L)) {
                        holder.tvTranslateTime.setText(timeFormat.format(bean.publishTime * 1000L));
                    } else {
                        holder.tvTranslateTime.setText(formatter.format(bean.publishTime * 1000L));
                    }
                    holder.tvTranslateTime.setTag(null);
                    bean.tvTime = null;
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openUserDetailActivity(bean.askId);
                        }
                    });
                    // Binds the speak and copy buttons on this recycled view to the current bean.
                    // It looks the buttons up by id again rather than through the holder.
                    updateViews(bean, itemView);
                    holder.tvCancel.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.tvDoing.setVisibility(View.VISIBLE);
                    holder.tvDoing.setText(R.string.order_doing);
                    holder.viewUserArea.setVisibility(View.GONE);
                    holder.viewCompletedButtonBar.setVisibility(View.GONE);
                    holder.btnIncomplete.setVisibility(View.VISIBLE);
                    holder.btnIncomplete.setText(R.string.ask_for_return);
                    // The confirm dialog gets two actions. One sends the return request with empty
                    // account, name and telephone and then closes the dialog. The other only
                    // closes the dialog.
                    holder.btnIncomplete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Runnable backAction = new Runnable() {
                                @Override
                                public void run() {
                                    connectToReturn(bean.askId, "", "", "");
                                    MyDailog.dismiss();
                                }
                            };

                            Runnable forwardAction = new Runnable() {
                                @Override
                                public void run() {
                                    MyDailog.dismiss();
                                }
                            };

                            MyDailog.makeDialog(mContext, getString(R.string.return_order_short_confirm), backAction, forwardAction);
                        }
                    });
                    holder.tvTranslatePrice.setVisibility(View.VISIBLE);

                    // add_price is parsed with optDouble, so a missing value is NaN. NaN > 0 is
                    // false, and the line then stays hidden from the reset above.
                    if (bean.addPrice > 0) {
                        holder.tvTranslateAddPrice.setText(getString(R.string.my_translate_add_price, bean.addPrice));
                        holder.tvTranslateAddPrice.setVisibility(View.VISIBLE);
                    }

                    holder.rbUserStar.setVisibility(View.GONE);
                    if (Utils.isToday(bean.publishTime * 1000L)) {
                        holder.tvTranslateTime.setText(timeFormat.format(bean.publishTime * 1000L));
                    } else {
                        holder.tvTranslateTime.setText(formatter.format(bean.publishTime * 1000L));
                    }
                    holder.tvTranslateTime.setTag(null);
                    bean.tvTime = null;
                    holder.tvCancel.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.tvDoing.setVisibility(View.GONE);
                    holder.viewUserArea.setVisibility(View.VISIBLE);
                    holder.tvUserName.setText(bean.answerUserName);
                    ImageLoader.getInstances().displayImage(bean.answerAvatar, holder.ivUserImage, true, -1, R.drawable.default_personal_image);
                    holder.viewCompletedButtonBar.setVisibility(View.GONE);
                    // The hurry-up button appears only for orders the bean reports as overtime.
                    // Otherwise it is hidden, so no urge request can be sent.
                    if (bean.isOverTime) {
                        holder.btnIncomplete.setVisibility(View.VISIBLE);
                        holder.btnIncomplete.setText(R.string.translate_hurry_up);
                        holder.btnIncomplete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                connectToHurryUp(bean.askId);
                            }
                        });
                    } else {
                        holder.btnIncomplete.setVisibility(View.GONE);
                    }

                    holder.tvTranslatePrice.setVisibility(View.VISIBLE);

                    if (bean.addPrice > 0) {
                        holder.tvTranslateAddPrice.setText(getString(R.string.my_translate_add_price, bean.addPrice));
                        holder.tvTranslateAddPrice.setVisibility(View.VISIBLE);
                    }

                    holder.rbUserStar.setVisibility(View.GONE);
                    holder.rbUserStar.setRating(bean.starLevel);
                    // timeResult is whatever text the bean's timer last produced. Handing the bean
                    // this TextView lets that timer update the row in place without redrawing the
                    // whole list.
                    holder.tvTranslateTime.setText(bean.timeResult);
                    holder.tvTranslateTime.setTag(bean.askId);
                    bean.tvTime = holder.tvTranslateTime;
                    holder.tvCancel.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.tvDoing.setVisibility(View.GONE);
                    holder.viewUserArea.setVisibility(View.VISIBLE);
                    holder.tvUserName.setText(bean.answerUserName);
                    ImageLoader.getInstances().displayImage(bean.answerAvatar, holder.ivUserImage, true, -1, R.drawable.default_personal_image);
                    holder.viewCompletedButtonBar.setVisibility(View.GONE);
                    holder.btnIncomplete.setVisibility(View.VISIBLE);
                    holder.btnIncomplete.setText(R.string.receive_result);
                    // "Receive result" sends the check request. On success, onComplete opens the
                    // order's detail page and reloads the list.
                    holder.btnIncomplete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            connectToCheck(bean.askId);
                        }
                    });
                    holder.tvTranslatePrice.setVisibility(View.VISIBLE);

                    if (bean.addPrice > 0) {
                        holder.tvTranslateAddPrice.setText(getString(R.string.my_translate_add_price, bean.addPrice));
                        holder.tvTranslateAddPrice.setVisibility(View.VISIBLE);
                    }

                    holder.rbUserStar.setVisibility(View.GONE);
                    holder.rbUserStar.setRating(bean.starLevel);
                    if (Utils.isToday(bean.publishTime * 1000L)) {
                        holder.tvTranslateTime.setText(timeFormat.format(bean.publishTime * 1000L));
                    } else {
                        holder.tvTranslateTime.setText(formatter.format(bean.publishTime * 1000L));
                    }

                    holder.tvTranslateTime.setTag(null);
                    bean.tvTime = null;
                    holder.tvCancel.setVisibility(View.GONE);
                    break;
            }
            return itemView;
        }
    }

    /**
     * The detail screen receives only the ask id under the key "askId" and loads everything else
     * itself.
     */
    private void openUserDetailActivity(int askId) {
        Intent intent = new Intent(mContext, MyTranslateUserDetailActivity.class);
        intent.putExtra("askId", askId);
        mContext.startActivity(intent);
    }

    @NonNull
    private MyTranslateItemBean parseBeanData(JSONObject jsonObject) {
        MyTranslateItemBean bean = new MyTranslateItemBean();
        bean.askId = jsonObject.optInt("ask_id");
        bean.askUid = jsonObject.optInt("ask_uid");
        bean.askUserName = jsonObject.optString("ask_user_name");
        bean.askTitle = jsonObject.optString("ask_title");
        bean.answerAvatar = jsonObject.optString("answer_avatar");
        bean.answerUserName = jsonObject.optString("answer_user_name");
        bean.answerUid = jsonObject.optInt("answer_uid");
        bean.answerId = jsonObject.optInt("answer_id");
        bean.wordNum = jsonObject.optInt("word_num");
        bean.basePrice = jsonObject.optDouble("base_price");
        bean.addPrice = jsonObject.optDouble("add_price");
        bean.sourceLanguage = jsonObject.optString("source_language");
        bean.dstLanguage = jsonObject.optString("dest_language");
        bean.publishTime = jsonObject.optInt("publish_time");
        bean.takeTime = jsonObject.optInt("take_time");
        bean.endTime = jsonObject.optInt("end_time");
        bean.exceptTime = jsonObject.optInt("expect_time");
        bean.state = jsonObject.optInt("state");
        bean.starLevel = jsonObject.optInt("star_level");
        bean.type = jsonObject.optInt("type");
        bean.url = jsonObject.optString("url");
        bean.thumbUrl = jsonObject.optString("thumb_url");
        bean.completeTime = jsonObject.optInt("end_time");
        bean.commentFlag = jsonObject.optInt("comment_flag");
        bean.reason = jsonObject.optString("back_reason");
        return bean;
    }

    /**
     * Runs on the UI thread from onComplete for the three list request types. The list view is
     * shown first, and later steps can switch to the empty view or an error view. An errno missing
     * from the reply is read as -1 and treated as an error.
     */
    private void handleResultNormal(String data, int requestType) {
        showListView();
        try {
            JSONObject jsonObject = new JSONObject(data);
            int errno = jsonObject.optInt("errno", -1);
            if (errno == 0) {
                mTotalPage = jsonObject.optInt("total_page");
                JSONArray array = jsonObject.optJSONArray("list");
                // Only a first page with no items counts as "no orders". An empty later page falls
                // through and changes nothing except the paging footer.
                if (mCurrentPage == 1 && array.length() == 0) {
                    showNoListView();
                } else {
                    List<MyTranslateItemBean> doingList = new ArrayList<>();
                    List<MyTranslateItemBean> doneList = new ArrayList<>();
                    List<MyTranslateItemBean> gotList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            MyTranslateItemBean bean = parseBeanData(item);
                            bean.handler = mHandler;
                            bean.adapter = mAdapter;
                            // Sorts orders into three buckets: 0 and -2 are completed, 3 is ready
                            // to collect, and every other state is in progress. Only state 2
                            // starts the bean's timer, because only that state's row shows live
                            // time text.
                            if (bean.state == 0 || bean.state == -2) {
                                doneList.add(bean);
                            } else if (bean.state == 3) {
                                gotList.add(bean);
                            } else {
                                doingList.add(bean);
                                if (bean.state == 2) {
                                    bean.startTimer();
                                }
                            }
                        }
                    }
                    // Both title rows are built on every reply, but each is inserted only when its
                    // section gains rows.
                    MyTranslateItemBean doingTitleBean = new MyTranslateItemBean();
                    doingTitleBean.isTitle = true;
                    doingTitleBean.titleName = getString(R.string.translate_is_doing);
                    MyTranslateItemBean doneTitleBean = new MyTranslateItemBean();
                    doneTitleBean.isTitle = true;
                    doneTitleBean.titleName = getString(R.string.translate_is_completed);
                    switch (requestType) {
                        // A full rebuild. For orders with states 2, 0, 3, 1 the list becomes:
                        // in-progress title, state 3, state 2, state 1, completed title, state 0.
                        // Ready-to-collect orders come first within the in-progress section, and
                        // only the doingList orders are tracked for refresh.
                        case RequestType.TYPE_INIT:
                            mNeedRefreshList.clear();
                            mItemBeanList.clear();
                            if (doingList.size() + gotList.size() > 0) {
                                mHasDoingTitle = true;
                                mItemBeanList.add(doingTitleBean);
                                mItemBeanList.addAll(gotList);
                                mItemBeanList.addAll(doingList);
                            } else {
                                mHasDoingTitle = false;
                            }
                            if (doneList.size() > 0) {
                                mHasDoneTitle = true;
                                mItemBeanList.add(doneTitleBean);
                                mItemBeanList.addAll(doneList);
                            } else {
                                mHasDoneTitle = false;
                            }
                            mNeedRefreshList.addAll(doingList);
                            break;
                        // Appends the page's in-progress and ready orders at the end, after any
                        // earlier completed rows, without adding an in-progress title. The
                        // completed title is added only if no earlier page added one.
                        case RequestType.TYPE_PAGE:
                            mCurrentPage++;
                            mItemBeanList.addAll(gotList);
                            mItemBeanList.addAll(doingList);
                            if (doneList.size() > 0) {
                                if (!mHasDoneTitle) {
                                    mItemBeanList.add(doneTitleBean);
                                    mHasDoneTitle = true;
                                }
                                mItemBeanList.addAll(doneList);
                            }
                            mNeedRefreshList.addAll(doingList);
                            break;
                        // The reply lists the current data of the ids that were asked about, and
                        // each in-progress or ready order is matched to a displayed bean by askId.
                        // An order that reached state 3 replaces its old row. Any other state
                        // change is copied into the existing bean, and its timer restarts.
                        // Completed orders in the reply are ignored here.
                        case RequestType.TYPE_REFRESH:
                            List<MyTranslateItemBean> needRemoveList = new ArrayList<>();
                            List<MyTranslateItemBean> willAddList = new ArrayList<>();
                            List<MyTranslateItemBean> needUpdateList = new ArrayList<>();
                            needUpdateList.addAll(doingList);
                            needUpdateList.addAll(gotList);
                            boolean needUpdateTitle = false;
                            if (doingList.size() + gotList.size() > 0) {
                                for (MyTranslateItemBean updateBean : needUpdateList) {
                                    for (MyTranslateItemBean initBean : mItemBeanList) {
                                        if (updateBean.askId == initBean.askId) {
                                            if (updateBean.state != initBean.state) {
                                                if (updateBean.state == 3) {
                                                    mNeedRefreshList.remove(initBean);
                                                    needRemoveList.add(initBean);
                                                    willAddList.add(updateBean);
                                                } else {
                                                    initBean.copyBean(updateBean);
                                                    initBean.startTimer();
                                                }
                                                needUpdateTitle = true;
                                            }
                                        }
                                    }
                                }
                                // Removals and insertions wait until the loops finish, because
                                // changing mItemBeanList while iterating it would throw
                                // ConcurrentModificationException.
                                for (MyTranslateItemBean bean : needRemoveList) {
                                    mItemBeanList.remove(bean);
                                }

                                for (MyTranslateItemBean addBean : willAddList) {
                                    // Each insert goes to index 1, just after the in-progress
                                    // title, which reverses their order. If A then B reached state
                                    // 3, the rows read title, B, A.
                                    mItemBeanList.add(1, addBean);
                                }
                                // The adapter is refreshed only when a state actually changed, so
                                // an unchanged timer refresh does not redraw the list.
                                if (needUpdateTitle) {
                                    if (mIsFormPush) {
                                        KToast.show(mContext, mNeedToastContent);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                    }
                    // A refresh reply neither stops the pull-to-refresh indicator nor changes
                    // paging, because it does not replace or extend the list.
                    if (requestType != RequestType.TYPE_REFRESH) {
                        mAdapter.notifyDataSetChanged();
                        mListView.stopRefresh();
                        checkPage();
                    }
                }
            } else {
                displayUnknownError(requestType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            displayUnknownError(requestType);
        }
    }

    /**
     * With 3 total pages, pages 1 and 2 enable load-more and show "loading next page". Page 3
     * shows "no more" and keeps the footer visible because there were several pages. With a single
     * page the footer is hidden. If mCurrentPage is greater than mTotalPage, for example when
     * total_page is missing and reads as 0, neither branch runs and the footer and flag stay
     * unchanged.
     */
    private void checkPage() {
        if (mCurrentPage == mTotalPage) {
            mTvFooterView.setText(R.string.no_more);
            mIsLoadMore = false;
            if (mTotalPage > 1) {
                showFooterView();
            } else {
                hideFooterView();
            }
        } else if (mCurrentPage < mTotalPage) {
            mTvFooterView.setText(R.string.loading_next_page);
            mIsLoadMore = true;
            showFooterView();
        }
    }

    /**
     * Handles replies that arrived but carried a nonzero errno or unparsable JSON. A first-page
     * failure shows the retry view. A page failure turns the footer into a one-tap retry. Any
     * other type, including a refresh, shows a fixed toast.
     */
    private void displayUnknownError(int requestType) {
        switch (requestType) {
            case RequestType.TYPE_INIT:
                showNetErrorView();
                break;
            case RequestType.TYPE_PAGE:
                mTvFooterView.setText(R.string.load_error_click_refresh);
                // The listener removes itself on tap, so repeated taps before the reply do not
                // send duplicate page requests. Load-more stays off so scrolling does not retry as
                // well.
                mTvFooterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startLoadMoreNetData();
                        mTvFooterView.setOnClickListener(null);
                    }
                });
                mIsLoadMore = false;
                showFooterView();
                break;
            default:
                Toast.makeText(mContext, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Normally called from a click on the UI thread, where runOnUiThread shows the dialog at once.
     * The request itself runs on a new thread. A malformed URL or an I/O failure is reported to
     * onComplete as status -1.
     */
    private void connectToCheck(final int askId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(createCheckUrl(askId));
                    doConnect(RequestType.TYPE_CHECK, url);
                } catch (IOException e) {
                    e.printStackTrace();
                    mOnNetConnectResult.onComplete(RequestType.TYPE_CHECK, -1, e.getMessage());
                }
            }
        }).start();
    }

    /**
     * The three extra fields are sent as query parameters. The only caller in this class passes
     * empty strings for all three.
     */
    private void connectToReturn(final int askId, final String account, final String name, final String telphone) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(createReturnUrl(askId, account, name, telphone));
                    doConnect(RequestType.TYPE_RETURN, url);
                } catch (IOException e) {
                    e.printStackTrace();
                    mOnNetConnectResult.onComplete(RequestType.TYPE_RETURN, -1, e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Follows the same pattern as connectToCheck: the dialog is shown first and the request runs
     * on a worker thread. The reply is handled in the TYPE_HURRY_UP branch of onComplete.
     */
    private void connectToHurryUp(final int askId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(createHurrayUpUrl(askId));
                    doConnect(RequestType.TYPE_HURRY_UP, url);
                } catch (IOException e) {
                    e.printStackTrace();
                    mOnNetConnectResult.onComplete(RequestType.TYPE_HURRY_UP, -1, e.getMessage());
                }
            }
        }).start();
    }

    private String createInitUrl() {
        return createUrl(1, null);
    }

    private String createUrlWithPage(int page) {
        return createUrl(page, null);
    }

    /**
     * Asks for page 1 filtered by ask_id, where the id string is a comma-separated list of order
     * ids.
     */
    private String createRefreshUrl(String askId) {
        return createUrl(1, askId);
    }

    /**
     * Starts from the shared base parameters, with module "translate", action "myOrderList" and
     * the current time in whole seconds. page is always sent, and ask_id only when it is
     * non-empty. The signature is added after every other parameter because Utils.getSignature
     * works over the map's contents at the moment it is called.
     */
    private String createUrl(int page, String askId) {
        HashMap<String, String> map = Utils.getBaseHashMap("translate", "myOrderList",
                String.valueOf(System.currentTimeMillis() / 1000), this, Const.ScoreKey);
        map.put("page", "" + page);
        if (!TextUtils.isEmpty(askId)) {
            map.put("ask_id", askId);
        }
        map.put("signature", Utils.getSignature(map, Crypto.getCommonSecret()));
        // The endpoint plus "?" becomes the prefix to which Utils.hashMapCovertToAnyUrl adds the
        // map entries.
        String urlResult = Utils.hashMapCovertToAnyUrl(Const.PERSONAL_TRANSLATE_URL + "?", map);
        Log.e(TAG, "Url=" + urlResult);
        return urlResult;
    }

    /**
     * Each action builder differs from the list URL only in the operation name and in sending a
     * single ask_id instead of page.
     */
    private String createCheckUrl(int myTranslationId) {
        return createCommonUrl("resultCheck", String.valueOf(myTranslationId));
    }

    private String createHurrayUpUrl(int myTranslationId) {
        return createCommonUrl("urgeOrder", String.valueOf(myTranslationId));
    }

    private String createReturnUrl(int myTranslationId, String account, String name, String telphone) {
        return createCommonUrl("orderCancel", String.valueOf(myTranslationId), account, name, telphone);
    }

    /**
     * Signs after ask_id is added, so the signature covers the operation name, the timestamp and
     * the id. The values are not URL-encoded; ask_id is always numeric.
     */
    private String createCommonUrl(String operateType, String myTranslationId) {
        HashMap<String, String> map = Utils.getBaseHashMap("translate", operateType,
                String.valueOf(System.currentTimeMillis() / 1000), this, Const.ScoreKey);
        map.put("ask_id", String.valueOf(myTranslationId));
        map.put("signature", Utils.getSignature(map, Crypto.getCommonSecret()));
        String urlResult = Utils.hashMapCovertToAnyUrl(Const.PERSONAL_TRANSLATE_URL + "?", map);
        Log.e(TAG, "Url=" + urlResult);
        return urlResult;
    }

    /**
     * Builds the return-order URL with account details. Keys are put before signing, so all of
     * them are covered by the signature.
     */
    private String createCommonUrl(String operateType, String myTranslationId, String account, String name, String telphone) {
        HashMap<String, String> map = Utils.getBaseHashMap("translate", operateType,
                String.valueOf(System.currentTimeMillis() / 1000), this, Const.ScoreKey);
        map.put("ask_id", String.valueOf(myTranslationId));
        map.put("zhifubao_id", account);
        map.put("name", name);
        map.put("telephone", telphone);
        // the signature is computed over the raw values; the values are encoded afterwards for the URL
        map.put("signature", Utils.getSignature(map, Crypto.getCommonSecret()));
        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch is not
            // reached in practice.
            map.put("zhifubao_id", URLEncoder.encode(account, "utf-8"));
            map.put("name", URLEncoder.encode(name, "utf-8"));
            map.put("telephone", URLEncoder.encode(telphone, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String urlResult = Utils.hashMapCovertToAnyUrl(Const.PERSONAL_TRANSLATE_URL + "?", map);
        Log.e(TAG, "Url=" + urlResult);
        return urlResult;
    }

    /**
     * Runs on a worker thread. PAGE and REFRESH read their argument from the bundle, while INIT
     * passes a null bundle and never reads it. MalformedURLException is an IOException, so a bad
     * URL also reaches onComplete as status -1.
     */
    private void connectToServer(int requestType, Bundle bundle) {
        URL url;
        try {
            switch (requestType) {
                case RequestType.TYPE_INIT:
                    url = new URL(createInitUrl());
                    break;
                case RequestType.TYPE_PAGE:
                    int page = bundle.getInt("page");
                    url = new URL(createUrlWithPage(page));
                    break;
                case RequestType.TYPE_REFRESH:
                    String ids = bundle.getString("refresh");
                    url = new URL(createRefreshUrl(ids));
                    break;
                default:
                    url = new URL(createInitUrl());
                    break;
            }
            doConnect(requestType, url);
        } catch (IOException e) {
            e.printStackTrace();
            mOnNetConnectResult.onComplete(requestType, -1, e.getMessage());
        }
    }

    /**
     * Both timeouts are five seconds. A SocketTimeoutException propagates to the caller, which
     * reports status -1. Asking for identity encoding requests an uncompressed body. Any response
     * code other than 200 is reported as status -1 with the code in the message.
     */
    private void doConnect(int operateType, URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setUseCaches(false);
        conn.setRequestProperty("Accept-Encoding", "identity");
        conn.connect();
        int responseCode = conn.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder data = new StringBuilder();
            String line = null;
            // readLine drops line breaks, so the body is joined into one string. JSON parsing does
            // not depend on those breaks.
            while ((line = br.readLine()) != null) {
                data.append(line);
            }
            Log.e(TAG, "result = " + data.toString());
            br.close();
            // Status 1 means a body was received. The body itself may still carry a nonzero errno,
            // which the UI-thread handler checks.
            mOnNetConnectResult.onComplete(operateType, 1, data.toString());
        } else {
            mOnNetConnectResult.onComplete(operateType, -1, "responseCode = " + responseCode);
        }
    }

    /**
     * Reached from worker threads, so all handling is posted to the UI thread. The loading dialog
     * is dismissed first for every type and status. Status 1 replies to the three action types are
     * parsed here, and list replies go to handleResultNormal. Status -1 is handled per request
     * type.
     */
    private OnNetConnectResult mOnNetConnectResult = new OnNetConnectResult() {
        @Override
        public void onComplete(final int type, final int status, final String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    switch (status) {
                        case 1:
                            if (type == RequestType.TYPE_CHECK) {
                                try {
                                    JSONObject js = new JSONObject(result);
                                    int errno = js.optInt("errno", -1);
                                    String message = js.optString("errmsg");
                                    if (errno == 0) {
                                        // A successful check opens the order's detail page using
                                        // the ask_id from the reply, then reloads the list so the
                                        // order moves out of the ready state.
                                        openUserDetailActivity(js.optInt("ask_id"));
                                        startInitNetData();
                                    } else {
                                        KToast.show(mContext, message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (type == RequestType.TYPE_HURRY_UP) {
                                try {
                                    JSONObject js = new JSONObject(result);
                                    int errno = js.optInt("errno", -1);
                                    String message = js.optString("errmsg");
                                    if (errno == 0) {
                                        // Success shows a fixed confirmation toast. An error shows
                                        // the server's errmsg, and unparsable JSON shows a fixed
                                        // retry toast.
                                        KToast.show(mContext, "已经催催他了");
                                    } else {
                                        KToast.show(mContext, message);
                                    }
                                } catch (JSONException e) {
                                    KToast.show(mContext, "催催他失败，请重试");
                                    e.printStackTrace();
                                }
                            } else if (type == RequestType.TYPE_RETURN) {
                                try {
                                    JSONObject js = new JSONObject(result);
                                    int errno = js.optInt("errno", -1);
                                    String message = js.optString("errmsg");
                                    // A successful return shows a fixed refund notice and reloads
                                    // the list so the order shows its new state.
                                    if (errno == 0) {
                                        KToast.show(mContext, "退款将会原路返回，请您注意查收");
                                        startInitNetData();
                                    } else {
                                        KToast.show(mContext, message);
                                    }
                                } catch (JSONException e) {
                                    KToast.show(mContext, "申请失败，请重试");
                                    e.printStackTrace();
                                }
                            } else {
                                handleResultNormal(result, type);
                            }
                            break;
                        case -1:
                            Log.e(TAG, "NET_ERROR --> " + result);
                            switch (type) {
                                case RequestType.TYPE_INIT:
                                    showNetErrorView();
                                    break;
                                case RequestType.TYPE_PAGE:
                                    // A transport failure on a page load makes the footer a
                                    // one-tap retry. Unlike the errno path, mIsLoadMore keeps its
                                    // value, so scrolling to the end can also retry.
                                    mTvFooterView.setText(R.string.click_to_continue_load);
                                    mTvFooterView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startLoadMoreNetData();
                                            mTvFooterView.setOnClickListener(null);
                                        }
                                    });
                                    break;
                                case RequestType.TYPE_REFRESH:
                                    // background refresh fails silently
                                    break;
                                default:
                                    Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            break;
                    }
                }
            });
        }
    };

    /**
     * Item timers and the refresh Timer are stopped here. Without this, both would keep posting
     * updates after the activity closes. Setting mTimer to null keeps a second finish call from
     * cancelling it again.
     */
    @Override
    public void finish() {
        super.finish();
        for (MyTranslateItemBean bean : mItemBeanList) {
            bean.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Rebinds both buttons on every bind so that a recycled view speaks and copies the current
     * order's text, not the previous one's.
     */
    private void updateViews(final MyTranslateItemBean bean, View itemView) {
        View viewSpeak = itemView.findViewById(R.id.ll_speak_chinese);
        View viewCopy = itemView.findViewById(R.id.ll_copy_chinese);
        final ImageView ivAnswerSpeak = (ImageView) itemView.findViewById(R.id.speak_fanyi);
        viewSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSpeak(bean.askTitle, bean.dstLanguage, ivAnswerSpeak);
            }
        });
        viewCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCopy(bean.askTitle);
            }
        });
    }

    /**
     * The single-argument URLEncoder.encode uses the platform's default charset. zh maps to type
     * 8, en to type 1 and any other language to 0, and the raw text is passed as well.
     */
    private void doSpeak(String content, String language, ImageView view) {
        String endContent = URLEncoder.encode(content);
        int type = 0;
        if (language.equals("zh")) {
            type = 8;
        } else if (language.equals("en")) {
            type = 1;
        }
        Utils.speakTranslate(endContent, mContext, type, mHandler, content, view, mMediaPlayer, 0);
    }

    private void doCopy(String content) {
        Utils.setClipboard(mClipboard, content, mContext);
    }

    /**
     * If an error view is still showing, for example after returning from the settings screen
     * opened by its button, the list reloads automatically.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mNoNetView.getVisibility() == View.VISIBLE) {
            startInitNetData();
        }
    }
}
