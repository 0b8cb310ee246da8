/*
 * Shows a pull-to-refresh list of promotions fetched as JSON from the user-activity list URL.
 * onCreate builds the loading dialog and the adapter, then starts the first load. refreshAll and
 * the pull listener both go through loadMoreData, whose callback parses the entries into Promotion
 * objects and merges them into the promotions list that the adapter reads directly. An empty first
 * load closes the activity, and tapping an item image opens UserPromotionActivity with that item's
 * link.
 */
package com.velberia.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DropListView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.net.JSONClient;
import com.velberia.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionListActivity extends BaseActivity {
    private static final int MSG_STOPPULL = 1;
    private Context mContext;
    private static final String TAG = "PromotionListActivity";
    /**
     * The adapter's only data: getItem and getCount read this list, not the ArrayAdapter's own
     * storage, so every change must be followed by notifyDataSetChanged.
     */
    private List<Promotion> promotions = new ArrayList<Promotion>();
    private DropListView promotionListView = null;
    private PromotionAdapter adapter = null;
    private Dialog mLoadingDialog;
    /**
     * Handles only MSG_STOPPULL, which serves as a timer that stops the pull indicator six seconds
     * after a refresh starts.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_STOPPULL) {
                stopPullRefresh();
            }
        }
    };
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.promotion_listview);
        setTitle("优惠活动");
        setTitleName("promotion_list_acitivity");

        if(Utils.needTranslucentStatusBar()) {
            View view = findViewById(R.id.status_bar_placeholder);
            if(view != null) {
                int height = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.height = height;
                view.setVisibility(View.VISIBLE);
            }
        }

        // Created once and reused by showDialog and dismissDialog for every request.
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, getString(R.string.bl_wait),
                LoadingDialog.doNothingCancelCb);

        promotionListView = (DropListView) findViewById(R.id.promotion_listview);
        promotionListView.setListViewListener(new DropListView.OnListViewListener() {

            @Override
            public void onRefresh() {
                // The refresh is posted with no delay and reload set to true. Any pending stop
                // message is then replaced by a new one six seconds out, so the indicator stops
                // even if the request never calls back.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "refresh list view...");
                        refreshAll(true, false);
                        uiHandler.removeMessages(MSG_STOPPULL);
                        uiHandler.sendEmptyMessageDelayed(MSG_STOPPULL, 6 * 1000);
                    }
                }, 0);
            }
        });
        adapter = new PromotionAdapter(this);
        promotionListView.setAdapter(adapter);
        // First load: bFirst clears the list and swaps in a fresh adapter, and an empty answer
        // closes the screen.
        refreshAll(false, true);

        // A url extra that Utils.isNull does not reject is saved under LAST_USER_ACTIVITY_URL; it
        // does not change what this list shows.
        if (getIntent().getExtras() != null) {
            String value = getIntent().getExtras().getString("url", "");
            if (!Utils.isNull(value)) {
                Utils.saveString(this, "LAST_USER_ACTIVITY_URL", value);
            }
        }
    }

    /**
     * reload decides whether the current items are cleared when the response arrives; bFirst also
     * detaches the list and installs a fresh adapter before the request is sent.
     */
    public void refreshAll(boolean reload, boolean bFirst) {
        if (bFirst) {
            promotionListView.setAdapter(null);
            promotions.clear();
            adapter = new PromotionAdapter(this);
            promotionListView.setAdapter(adapter);
        }
        loadMoreData(reload, bFirst);
    }

    private void stopPullRefresh() {
        promotionListView.stopRefresh();
        promotionListView.setRefreshTime(null);
    }

    /**
     * Every callback first hides the dialog and stops the pull indicator. A result that
     * Utils.isNull rejects only shows an error toast and keeps the list. An empty parsed list ends
     * the activity on the first load; on later loads it shows a nothing-more toast and still goes
     * on to the merge.
     */
    private void loadMoreData(final boolean reload, final boolean bFirst) {
        showDialog();
        String url = Const.USER_ACTIVITY_LIST_URL;
        LinkedHashMap<String, String> parame = Utils.getCommonParams(mContext);
        long timestamp = System.currentTimeMillis() / 1000;
        parame.put("timestamp", timestamp + "");

        String signature = "";
        parame.put("sign", Utils.getSign(signature, "1", timestamp + ""));
        String buildUrl = Utils.buildGetUrl(url, parame);
        JSONClient.requestJSON(buildUrl, false, new JSONClient.Callback() {

            @Override
            public void onResult(String result) {
                dismissDialog();
                stopPullRefresh();
                if (Utils.isNull(result)) {
                    KToast.show(PromotionListActivity.this, "从网络加载促销列表数据失败");
                    return;
                }
                List<Promotion> mPromotions = parsePromotionData(result);
                if (mPromotions.size() == 0) {
                    if (bFirst) {
                        KToast.show(mContext, "当前没有优惠活动");
                        finish();
                        return;
                    }
                    KToast.show(PromotionListActivity.this, getResources().getString(R.string.nomore_replys));
                }
                refreshListView(mPromotions, reload);
            }
        });
    }

    /**
     * Entries are returned only when status is the string 1; any other status or malformed JSON
     * gives an empty list. A JSONException partway through keeps the entries parsed before it, and
     * fields absent from an entry stay null.
     */
    private List<Promotion> parsePromotionData(String result) {
        List<Promotion> mPromotions = new ArrayList<Promotion>();
        try {
            JSONObject resultObject = new JSONObject(result);
            String status = resultObject.getString("status");
            if (status.equals("1")) {
                JSONArray msgArray = resultObject.getJSONArray("message");
                for (int i = 0; i < msgArray.length(); i++) {
                    JSONObject promotionObject = (JSONObject) msgArray.get(i);
                    Promotion promotion = new Promotion();
                    if (promotionObject.has("beginTime")) {
                        // beginTime is read as epoch milliseconds and turned into a month-and-day
                        // title in the device time zone. Calendar.MONTH is zero-based, hence the
                        // +1: a January time gives month 0 and the title starts with 1.
                        long timeTmp = promotionObject.getLong("beginTime");

                        try {
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(timeTmp);
                            promotion.title = cal.get(Calendar.MONTH)+1 + "月" + cal.get(Calendar.DATE) + "日";
                        } catch (Exception e) {
                            Log.e(TAG, "Exception", e);
                        }

                    }
                    if (promotionObject.has("imageUrl")) {
                        promotion.imgUrl = promotionObject.getString("imageUrl");
                    }
                    if (promotionObject.has("link")) {
                        promotion.targetUrl = promotionObject.getString("link");
                    }
                    mPromotions.add(promotion);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mPromotions;
    }

    /**
     * Shows the dialog only when it is not already visible, so overlapping loads do not stack it;
     * exceptions from show are only logged.
     */
    private void showDialog() {
        try {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
                mLoadingDialog.setCanceledOnTouchOutside(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from dismiss, such as one for a dialog that is not showing, are only logged.
     */
    private void dismissDialog() {
        try {
            mLoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With reload the old items are dropped first. Otherwise, for each new item, the last old item
     * with the same targetUrl is removed, and then all new items are appended, so a repeated
     * promotion moves to the end with its new data. Example: old [A, B] and new [B', C] give [A,
     * B', C].
     */
    private void refreshListView(List<Promotion> mPromotions, boolean reload) {
        if (reload) {
            promotions.clear();
        }
        for (int i = 0; i < mPromotions.size(); i++) {
            Promotion promotion = mPromotions.get(i);
            for (int j = promotions.size() - 1; j >= 0; j--) {
                if (promotions.get(j).targetUrl.equals(promotion.targetUrl)) {
                    promotions.remove(j);
                    break;
                }
            }
        }
        promotions.addAll(mPromotions);
        adapter.notifyDataSetChanged();
    }

    /**
     * title holds the formatted begin date, and imgUrl and targetUrl hold the entry's imageUrl and
     * link.
     */
    class Promotion {
        String title;
        String imgUrl;
        String targetUrl;
    }

    class PromotionAdapter extends ArrayAdapter<Promotion> {

        public PromotionAdapter(Context context) {
            // Resource id 0 is passed because getView inflates promotion_item itself.
            super(context, 0);
        }

        @Override
        public Promotion getItem(int i) {
            return promotions.get(i);
        }

        @Override
        public int getCount() {
            return promotions.size();
        }

        @Override
        public View getView(int i, View v, ViewGroup vg) {
            final Promotion p = getItem(i);
            // A recycled row is reused as is; only a missing one is inflated.
            if (null == v) {
                v = LayoutInflater.from(PromotionListActivity.this).inflate(
                        R.layout.promotion_item, null);
            }

            TextView timeTV = (TextView) v.findViewById(R.id.promotion_title);
            timeTV.setText(p.title);

            v.setTag(p);

            ImageView imgIV = (ImageView) v.findViewById(R.id.promotion_image);
            ImageLoader.getInstances().displayImage(p.imgUrl, imgIV, true, mContext.getResources().getDimensionPixelSize(R.dimen.promotion_img_round_radius), R.drawable.item_bg);
            // Only the image is clickable. It opens UserPromotionActivity with the item's
            // targetUrl, which stays null when the entry had no link.
            imgIV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PromotionListActivity.this,
                            UserPromotionActivity.class);
                    intent.putExtra("url", p.targetUrl);
                    startActivity(intent);
                }
            });

            return v;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeFromKApp();

    }

}
