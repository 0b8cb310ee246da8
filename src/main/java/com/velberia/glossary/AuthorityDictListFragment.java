/*
 * Shows one page of dictionary entries for a class id and lets the user switch between sub-tabs
 * through a label row. The fragment arguments supply the sub-tab list, and the first sub-tab's id
 * is the starting class id. requestData sends a signed GET request, parseJson fills itemList on
 * the main thread, and MyAdapter renders that list. Handler message 1 shows the list, and message
 * 0 shows the error panel when no rows exist. The hosting activity injects the download manager
 * and progress map before the view is built. The first page also shows a one-time tip dialog over
 * the first row's status button.
 */
package com.velberia.glossary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.comui.AuthorityDictLabelView;
import com.velberia.comui.AuthorityDictView;
import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.task.AuthorityDictDownLoadManager;
import com.velberia.task.DownLoadBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthorityDictListFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {

    private ListView dropListView;
    /**
     * Public so that the hosting activity can redraw this list when download progress changes.
     */
    public MyAdapter myAdapter;
    private Handler mHandler;
    private ArrayList<String> itemList;
    private RelativeLayout mNetwork; // 网络错误,请检查网络重试
    private TextView mNoNetTextView;
    private Button mNetSettingBtn;
    private LottieAnimationView mProgressbar;
    private AuthorityDictLabelView searchLabelsView;
    private ArrayList<AuthoritySecondTabBean> mAuthoritySecondTabBeans;
    /**
     * The class id of the selected sub-tab. Each request captures it, and a response is dropped if
     * it has changed since.
     */
    private int currentClassId;
    private AuthorityDictDownLoadManager taskDownLoadManager;
    private Map<String, DownLoadBean> mDownloadPercent;
    private int fragmentPostion = -1;
    /**
     * The first row's status button on the first page, kept for positioning the tip. It is cleared
     * once it is used, so at most one tip dialog is built from it.
     */
    public View positionView;
    /**
     * Passed to every row's addData. The activity's pager does not put this key, so its pages use
     * false.
     */
    private boolean isFromNewWord = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.authority_dict_frament_layout, container, false);
        // initView must come first because setData binds the adapter and builds the label row on
        // these views.
        initView(root);
        setData();
        return root;
    }

    /**
     * Must be called before onCreateView. The map is the activity's own instance, shared by all
     * pages.
     */
    public void setLoadManager(AuthorityDictDownLoadManager taskDownLoadManager, Map<String, DownLoadBean> downLoadBeanMap) {
        this.taskDownLoadManager = taskDownLoadManager;
        this.mDownloadPercent = downLoadBeanMap;
    }

    private void initData() {
        itemList = new ArrayList<String>();
        if (getArguments() != null) {
            mAuthoritySecondTabBeans = (ArrayList<AuthoritySecondTabBean>) getArguments().getSerializable("SecondTab");
            // get(0) needs a non-empty sub-tab list; the activity guarantees at least one entry by
            // adding a placeholder.
            currentClassId = mAuthoritySecondTabBeans.get(0).id;
            fragmentPostion = getArguments().getInt("fragmentPostion", -1);
            isFromNewWord = getArguments().getBoolean("isFromNewWord", false);
        }
        showLabel();
    }

    private void initView(View root) {
        searchLabelsView = (AuthorityDictLabelView) root.findViewById(R.id.searchLabelsView);
        mProgressbar = (LottieAnimationView) root.findViewById(R.id.yd_progressbar);
        dropListView = (ListView) root.findViewById(R.id.stoy_listview);
        mNetwork = (RelativeLayout) root.findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) mNetwork.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNetwork.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);

    }

    private void setData() {
        initData();
        // Created before requestData so that the network callbacks can post to it. Messages are
        // handled by handleMessage on the main thread.
        mHandler = new Handler(this);
        myAdapter = new MyAdapter(itemList);
        dropListView.setAdapter(myAdapter);
        requestData(true);

    }

    private synchronized void requestData(final boolean clearData) {
        String videoUrl = UrlConst.SERVICE_URL + "/scb/dictionary/list";
        String signature;
        Map<String, String> params = Utils.getCommonParams(getActivity());
        params.put("key", "1000001");
        // Capturing the id lets stale replies be detected. For example, the user taps label 7
        // while a request for 3 is pending; the reply for 3 then fails the check requestClassId ==
        // currentClassId and is discarded.
        final int requestClassId = currentClassId;
        params.put("classId", requestClassId + "");
        String key = Crypto.getOxfordDownloadSecret();
        // The signature covers the common parameters plus key and classId, so all parameters must
        // be added before this step; the signature itself is then added as one more parameter.
        signature = Utils.getSignatureWithPath(params, videoUrl, key);
        params.put("signature", signature);
        OkHttpUtils.get()
                .url(videoUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request sends message 0, which shows the error panel only if
                        // the list is still empty.
                        mHandler.sendEmptyMessage(0);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(final String response) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing runs on the main thread, and only when the fragment is
                                // still attached and the reply matches the current class id.
                                if (AuthorityDictListFragment.this.isAdded() && requestClassId == currentClassId) {
                                    parseJson(response, clearData);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Expects {"data":[...]}, and each element is stored as a raw string for AuthorityDictView to
     * render. With clearData the list is emptied first, otherwise new rows are appended. If the
     * array is missing or empty after a clear, the list stays empty, so message 0 brings up the
     * error panel. Input that is not JSON goes to the catch block and also sends 0.
     */
    private synchronized void parseJson(final String strResult, boolean clearData) {
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            JSONArray array = jsonObject.optJSONArray("data");
            if (clearData && itemList != null && itemList.size() > 0) {
                itemList.clear();
            }
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    itemList.add(array.optString(i));
                }
                mHandler.sendEmptyMessage(1);
            } else {
                mHandler.sendEmptyMessage(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(0);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // The spinner is hidden for both outcomes. A failure keeps any rows already shown and
        // changes the view only when the list is empty.
        mProgressbar.setVisibility(View.GONE);
        if (msg.what == 0) {
            if (myAdapter.getCount() == 0) {
                dropListView.setVisibility(View.GONE);
                showViewForGetConentFailed();
            }
        } else {
            if (mNetwork.getVisibility() == View.VISIBLE) {
                mNetwork.setVisibility(View.GONE);
            }
            dropListView.setVisibility(View.VISIBLE);
            dropListView.smoothScrollToPosition(0);
            myAdapter.notifyDataSetChanged();
        }
        // Returning false also lets the Handler's own handleMessage see the message.
        return false;
    }

    private void showLabel() {
        // The row is hidden for a single sub-tab whose tabName satisfies Utils.isNull2. Otherwise
        // every sub-tab becomes a clickable label.
        if (mAuthoritySecondTabBeans.size() == 1 && Utils.isNull2(mAuthoritySecondTabBeans.get(0).tabName)) {
            searchLabelsView.setVisibility(View.GONE);
        } else {
            searchLabelsView.setVisibility(View.VISIBLE);
            searchLabelsView.setClickListener(new AuthorityDictLabelView.ClickListener() {
                @Override
                public void onClickListener(AuthoritySecondTabBean labelBean) {
                    // Old rows are cleared and the spinner is shown before the new request, so
                    // rows of the previous class are never shown under the new label.
                    mNetwork.setVisibility(View.GONE);
                    mProgressbar.setVisibility(View.VISIBLE);
                    dropListView.setVisibility(View.GONE);
                    // 清空列表
                    if (myAdapter != null && myAdapter.getCount() > 0 && itemList != null && itemList.size() > 0) {
                        itemList.clear();
                        myAdapter.notifyDataSetChanged();
                    }
                    currentClassId = labelBean.id;
                    requestData(true);

                }
            });
            searchLabelsView.addViews(mAuthoritySecondTabBeans, R.layout.authority_lable_textview);

        }
    }

    /**
     * Wraps the same itemList instance that parseJson fills, so changes to that list appear after
     * notifyDataSetChanged. Rows are bound by position from dataList.
     */
    class MyAdapter extends BaseAdapter {

        private ArrayList<String> dataList;

        public MyAdapter(ArrayList<String> dataList) {
            super();
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.authority_dict_frament_item_layout, null);
            }
            final AuthorityDictView authorityDictView = (AuthorityDictView) convertView.findViewById(R.id.dictView);
            // Rows are recycled, so every call binds the row again with its own data.
            authorityDictView.addData(dataList.get(position), isFromNewWord);
            // The tip is considered only for row 0 of page 0, and only until the preference is
            // set. getView can run several times for row 0 and queue several delayed calls, but
            // showTips rechecks the preference and clears positionView, so only one dialog
            // appears.
            if (fragmentPostion == 0 && position == 0 && !SharedPreferencesHelper.getBoolean(KApp.getApplication(), Const.FIRST_SHOW_AUTHORITH_DICT)) {
                positionView = authorityDictView.statusBt;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AuthorityDictListFragment.this.isAdded()) {
                            showTips();
                        }
                    }
                }, 200);

            }
            // The divider is hidden only on the last row. Both branches set it because a recycled
            // view may come from another position.
            if (position == dataList.size() - 1) {
                // 最后一项
                convertView.findViewById(R.id.spitView).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.spitView).setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }

    @Override
    public void onClick(View view) {
        // 重试或打开网络设置
        if (view.getId() == R.id.alert_network_btn) {
            // The button's text decides the action. The refresh text is set when a connection
            // exists, so the page retries; otherwise the system settings screen opens.
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                if (mNetwork.getVisibility() == View.VISIBLE) {
                    mNetwork.setVisibility(View.GONE);
                    mProgressbar.setVisibility(View.VISIBLE);
                    // clearData false appends to the list, which is empty whenever the error panel
                    // is showing.
                    requestData(false);
                }
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Utils.startSettings(getActivity());
                    }
                };
                runnable.run();
            }
        }
    }

    @Override
    public void onResume() {
        // Retries on resume, for example after returning from the settings screen, but only when
        // the device is connected and the error panel is visible.
        if (Utils.isNetConnectNoMsg(getActivity())) {
            // 有网络且正在显示错误页时重新请求
            if (mNetwork.getVisibility() == View.VISIBLE) {
                mNetwork.setVisibility(View.GONE);
                requestData(false);
                mProgressbar.setVisibility(View.VISIBLE);
            }

        }
        super.onResume();
    }

    private void showViewForGetConentFailed() {

        mNetwork.setVisibility(View.VISIBLE);
        // Connected devices get the no-data message with a refresh button, and others get the
        // check-settings message. onClick reads this button text to choose its action.
        if (Utils.isNetConnectNoMsg(getActivity())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the list that the adapter shares.
        clearList(itemList);
        super.onDestroy();
    }

    private void clearList(final List list) {
        if (list != null) {
            list.clear();
        }
    }


    /**
     * Converts the button's screen position into the dialog's layout coordinates by subtracting
     * the status bar height. For example, a button at screen (40, 500) with a 60 px status bar
     * gives makeDialog(440, 40).
     */
    public void showTips() {
        if (SharedPreferencesHelper.getBoolean(KApp.getApplication(), Const.FIRST_SHOW_AUTHORITH_DICT)) {
            return;
        }
        if (positionView != null) {
            int[] location = new int[2];
            positionView.getLocationOnScreen(location);
            positionView = null;
            int statusBarheight = Utils.getStatusBarHeight(getActivity());
            makeDialog(location[1] - statusBarheight, location[0]);
        }

    }

    /**
     * The preference is written first, so the tip is not offered again even if building the dialog
     * fails. The window is sized to the full screen metrics so that the margins act as screen
     * offsets. A copy of the status button is placed at (left, top), and the tip box is placed
     * directly above it, centred on it.
     */
    public void makeDialog(int top, int left) {
        try {

            SharedPreferencesHelper.setBoolean(getActivity(), Const.FIRST_SHOW_AUTHORITH_DICT, true);
            final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            // 在 show() 之后设置对话框布局
            window.setContentView(R.layout.authority_dict_tips_layout);
            DisplayMetrics dm = Utils.getScreenMetrics(getActivity());
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
            p.width = width;
            p.height = height;
            window.setAttributes(p);   //设置生效
            StylableRelativeLayoutWithLine mStylableRelativeLayoutWithLine = (StylableRelativeLayoutWithLine) window.findViewById(R.id.statusBt);
            int themeColor = ThemeUtil.getThemeColor(getActivity(), R.color.color_10);
            mStylableRelativeLayoutWithLine.setSolidColor(themeColor);
            mStylableRelativeLayoutWithLine.setStrokeColor(themeColor);

            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mStylableRelativeLayoutWithLine.getLayoutParams();
            lp1.topMargin = top;
            lp1.leftMargin = left;
            mStylableRelativeLayoutWithLine.setLayoutParams(lp1);

            LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.tipsLl);
            // measure(0, 0) passes an UNSPECIFIED spec, so the measured sizes are the views'
            // natural content sizes.
            mStylableRelativeLayoutWithLine.measure(0, 0);
            linearLayout.measure(0, 0);

            int number2 = linearLayout.getMeasuredHeight();
            int number3 = linearLayout.getMeasuredWidth();

            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            lp2.topMargin = top - number2;
            // Example: with top 440, left 40, a tip box of 200x120 and a button 80 wide, the tip
            // box lands at top 320 and left 40 - 100 + 40 = -20.
            lp2.leftMargin = left - number3 / 2 + mStylableRelativeLayoutWithLine.getMeasuredWidth() / 2;
            linearLayout.setLayoutParams(lp2);
            // A tap anywhere on the full-screen root closes the tip.
            window.findViewById(R.id.parentView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
