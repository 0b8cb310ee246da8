/*
 * Lists a user's activity feed through UserActionsAdapter, adding pull-to-refresh, a "load more"
 * footer, and a no-login or empty-data tip. Each refresh or load-more queues MSG_RESETLIST for 10
 * seconds later. If loadCommentsFinished arrives first, resetDropFreshList removes that message;
 * otherwise refreshListTimeout shows a toast and stops the refresh spinner. onResume keeps mUid in
 * step with the login state for the user's own list, triggers the first load when the adapter is
 * empty, and then updates the visibility of the list and the tips. Reply and like events from the
 * adapter are forwarded to the ReplyCallback given at construction.
 */
package com.velberia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.adapter.UserActionsAdapter;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DropListView;
import com.velberia.interfaces.ITabFragment;
import com.velberia.interfaces.ITabNameCallback;
import com.velberia.interfaces.ReplyCallback;
import com.velberia.util.Utils;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * 好问用户动态fragment
 */
public class UserActionListFragment extends Fragment implements CanScrollVerticallyDelegate, ITabFragment, ReplyCallback {
    private View nodataTipsView, progressBar;
    private static final String TAG = "useractions";
    /**
     * This message id is shared by the pull-to-refresh and load-more timeouts, so a single
     * removeMessages call cancels either one.
     */
    private static final int MSG_RESETLIST = 1;

    private UserActionsAdapter adapter;
    private String mUid;
    /**
     * Receives the forwarded reply and like events; it may be null, and then those events are
     * dropped.
     */
    private ReplyCallback callback;
    private Button btnToMoreReply;
    private boolean isMyAction = false;
    private com.velberia.comui.DropListView mListView;
    private ITabNameCallback tabNameCallback;
    /**
     * The no-argument Handler binds to the creating thread's looper, so its timeout callback runs
     * on the UI thread that owns the views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RESETLIST) {
                refreshListTimeout();
            }
        }
    };

    /**
     * Arguments are stored straight into fields rather than in a Bundle, and setTabNameCallback is
     * a separate call after this one.
     */
    public static UserActionListFragment getInstance(boolean isMyAction, String uid, ReplyCallback callback) {
        UserActionListFragment fragment = new UserActionListFragment();
        fragment.callback = callback;
        fragment.mUid = uid;
        fragment.isMyAction = isMyAction;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.useractions_listfragment_layout, container, false);
        nodataTipsView = view.findViewById(R.id.nodata_tips);
        mListView = (com.velberia.comui.DropListView) view.findViewById(R.id.actions_listview);
        adapter = new UserActionsAdapter(getActivity(), mUid, this);
        mListView.setAdapter(adapter);
        mListView.setListViewListener(new com.velberia.comui.DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                // 执行下拉刷新的线程
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "refresh list view...");
                        refreshList();
                        // If no result arrives within 10 seconds, refreshListTimeout stops the
                        // spinner.
                        mHandler.sendEmptyMessageDelayed(MSG_RESETLIST, 10000);
                    }
                }, 0);
            }
        });

        // 初始化点击更多的组件
        btnToMoreReply = (Button) LayoutInflater.from(getActivity())
                .inflate(R.layout.reply_bottom_view, null);
        btnToMoreReply.setText(R.string.load_more_useractions);
        mListView.addFooterView(btnToMoreReply);
        btnToMoreReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnToMoreReply.setText("正在加载...");
                adapter.loadMoreRecentsData();
                mHandler.sendEmptyMessageDelayed(MSG_RESETLIST, 10000);
            }
        });

        // Only the user's own list gets the extra footer view.
        if (isMyAction) {
            View footerView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.useractions_footerview, null);
            mListView.addFooterView(footerView);
        }
        progressBar = view.findViewById(R.id.loading_process_dialog_progressBar_id);
        progressBar.setVisibility(View.GONE);
        return view;
    }

    /**
     * When viewing another user (mUid set and different from the logged-in uid), only the no-login
     * tip is hidden and the list is left as it is. Otherwise the login state switches between the
     * list and the no-login tip.
     */
    private void checkLoginState(View view) {
        View noLogin = view.findViewById(R.id.nologin_tips);
        if ((!Utils.isNull(mUid)) && !mUid.equals(Utils.getUID(getActivity()))) {
            // 查看他人动态时，不显示未登录信息。
            noLogin.setVisibility(View.GONE);
            return;
        }
        if (BaseUtils.isLogin(getActivity())) {
            mListView.setVisibility(View.VISIBLE);
            noLogin.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            mListView.setVisibility(View.GONE);
            noLogin.setVisibility(View.VISIBLE);
            nodataTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, which is where adapter is assigned.
        adapter.init();
    }

    @Override
    public void onDestroyView() {
        // Dropping the pending timeout stops refreshListTimeout from touching mListView after the
        // view is gone.
        mHandler.removeMessages(MSG_RESETLIST);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        Utils.getInteger(getActivity(), "", 0);
        String uid = Utils.getUID(getActivity());
        Log.d(TAG, "onResume  uid:" + uid + ", adapter.getCount():" + adapter.getCount() + ", mUid:" + mUid );
        boolean isLogin = BaseUtils.isLogin(getActivity());
        Log.d(TAG, "onResume  login:" + isLogin );
        // Example of the user logging out on their own list: mUid "abc" becomes "", the tab count
        // goes to 0, and the adapter is emptied. No load follows, because the condition below
        // needs a login when isMyAction is true.
        if (!isLogin) {
            if (!Utils.isNull(mUid)) {
                if (isMyAction) {
                    Log.d(TAG, "onResume  clear login info...");
                    mUid = "";
                    if (tabNameCallback != null) tabNameCallback.setUserActionSize(0);
                    adapter.clear();
                    adapter.setUid(mUid);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // After a login, an empty mUid takes on the current uid, so the list shows the
            // logged-in user's activity.
            if (Utils.isNull(mUid)) {
                mUid = uid;
                adapter.setUid(mUid);
            }
        }
        // Another user's list loads even when logged out. In both cases, data is fetched only
        // while the adapter is empty, so resuming with items already loaded does not refetch.
        if (isLogin || !isMyAction) {
            if (adapter.getCount()==0) {
                loadInitalData();
                btnToMoreReply.setText("正在加载...");
            }
        }
        checkLoginState(getView());
    }

    private void loadInitalData() {
        adapter.loadUserActions(false);
    }

    private void showProgressBar() {
        mListView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        mListView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mListView != null && mListView.canScrollVertically(direction);
    }

    @Override
    public void onReplyPrepare(String replyId, String targetUserId, String replyUserId, String replyUserName, String repliedContent, int type) {
        if (callback != null) callback.onReplyPrepare(replyId, targetUserId, replyUserId, replyUserName, repliedContent, type);
    }

    @Override
    public void addZan(String str, String cid, String name) {
        if (callback != null) callback.addZan(str, cid, name);
    }


    @Override
    public void loadCommentsFinished(boolean success) {
        Log.d(TAG, "loadCommentsFinished  succeed:" + success);
        // 空白提示
        if (adapter.getCount() == 0 && isMyAction) {
            nodataTipsView.setVisibility(View.VISIBLE);
        } else {
            nodataTipsView.setVisibility(View.INVISIBLE);
        }
        btnToMoreReply.setText(R.string.load_more_useractions);
        // 是否显示更多
        if (adapter.getCount() < 3) {
            btnToMoreReply.setVisibility(View.INVISIBLE);
            if (mListView.isRefreshing()) {
                KToast.show(getActivity(), KApp.getApplication().getResources().getString(R.string.nomore_useractions));
            }
        } else if (!success) {
            KToast.show(getActivity(), KApp.getApplication().getResources().getString(R.string.nomore_useractions));
        } else {
            btnToMoreReply.setVisibility(View.VISIBLE);
            btnToMoreReply.setText(R.string.load_more_useractions);
        }
        // 停止刷新、显示下拉时间
        resetDropFreshList();
        showListView();
    }

    @Override
    public void refreshTabTitle() {
        if (tabNameCallback != null && adapter != null) {
            tabNameCallback.setUserActionSize(adapter.getUserActionSize());
        }
    }

    /**
     * Runs only when MSG_RESETLIST fires, meaning no load finished within 10 seconds.
     */
    private void refreshListTimeout() {
        KToast.show(getActivity(), KApp.getApplication().getResources().getString(R.string.nomore_useractions));
        resetDropFreshList();
    }

    private void resetDropFreshList() {
        Log.d(TAG, "resetDropFreshList...");
        mHandler.removeMessages(MSG_RESETLIST);
        mListView.stopRefresh();
        mListView.setRefreshTime(null);
    }

    /**
     * The adapter is null-checked because this public method can be called before onCreateView
     * assigns it.
     */
    public void refreshList() {
        Log.d(TAG, "refresh list...mUid:" + mUid + ", tabNameCallback:" + tabNameCallback);
        if (adapter != null) adapter.reloadRecentsData();
        if (tabNameCallback != null) tabNameCallback.refreshZanCount(mUid);
    }

    /**
     * 根据新评论，刷新原有的某条评论
     */
    public void refreshComment(String commId, String userId) {
        // adapter is not checked for null here, so this needs the view to have been created first.
        adapter.reloadOneComment(commId, userId);
    }

    public void setTabNameCallback(ITabNameCallback tabNameCallback) {
        this.tabNameCallback = tabNameCallback;
    }

    @Override
    public String getTabTitle() {
        return "我的精彩";
    }

}
