package com.velberia.situationaldialogues;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.SymbolTextView;
import com.velberia.dailyfollow.DailyFollowRank;
import com.velberia.databinding.DailyFollowResultActivityV11Binding;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Result of a daily follow-reading attempt: the score and rank, the tips, the words to learn and a
 * banner. The data comes on OkHttp callbacks and reaches the views through mHandler.
 */
public class DailyFollowResultActivityV11 extends BaseActivity implements Handler.Callback {

    /**
     * Message codes that the request callbacks send to mHandler.
     */
    private final int getDataFail = 1;
    private final int getDataOk = 2;

    private String readingId;
    private String attemptTime;
    private DailyFollowResultBeanV11 bean;
    /**
     * Kept whole so each word row can open the reader with the full list and its own index.
     */
    private final ArrayList<String> words = new ArrayList<>();

    private Context mContext;
    private DailyFollowResultActivityV11Binding binding;
    /**
     * Handler(this) uses the looper of the creating thread, so messages are handled on the main
     * thread.
     */
    private final Handler mHandler = new Handler(this);
    /**
     * Set in onDestroy, so results that arrive later are dropped in handleMessage.
     */
    private boolean isDestroy = false;

    /**
     * Opens the result of an attempt, or the login page when no user is logged in.
     */
    public static void startActivity(Context context, String readingId, String attemptTime) {
        // Without a login, the result page is not opened at all.
        if (!BaseUtils.isLogin(context)) {
            Utils.toLogin(context);
            return;
        }
        Intent intent = new Intent(context, DailyFollowResultActivityV11.class);
        intent.putExtra("readingId", readingId);
        intent.putExtra("attemptTime", attemptTime);
        context.startActivity(intent);
    }

    /**
     * Opens the result of an attempt from the follow-reading history.
     */
    public static void starResultActivityFromHistory(Context context, String contentId, int attemptTime) {
        // The int attempt is passed on as text, so 3 becomes "3".
        startActivity(context, contentId, String.valueOf(attemptTime));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        readingId = getIntent().getStringExtra("readingId");
        attemptTime = getIntent().getStringExtra("attemptTime");
        // A missing or empty attemptTime is sent as "0".
        if (TextUtils.isEmpty(attemptTime)) {
            attemptTime = "0";
        }

        binding = DataBindingUtil.setContentView(this, R.layout.daily_follow_result_activity_v11);
        binding.backView.setOnClickListener(view -> finish());

        binding.showAllLL.setOnClickListener(view -> {
            binding.expandLL.expand();
            binding.showAllLL.setVisibility(View.GONE);
            binding.exchangeCoverView.setVisibility(View.GONE);
        });

        binding.showAllLLWord.setOnClickListener(view -> {
            binding.expandLLWord.expand();
            binding.showAllLLWord.setVisibility(View.GONE);
            binding.exchangeCoverViewWord.setVisibility(View.GONE);
        });

        binding.rankView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, DailyFollowRank.class);
            try {
                // A null or non-numeric readingId throws here, and the rank page then opens
                // without the extra.
                intent.putExtra("readingId", Integer.parseInt(readingId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            startActivity(intent);
        });

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    private void loadData() {
        // The retry button also runs this, so the loading and error views are reset first.
        binding.bookSortProgressbarRl.setVisibility(View.VISIBLE);
        binding.ydAlertNetwork.setVisibility(View.GONE);
        try {
            // Uses seconds, not milliseconds: 12345678 ms gives "12345".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String url = UrlConst.LISTEN_URL + "/listening/read/get/resultInfo";
            Map<String, String> params = Utils.getCommonParams(getApplicationContext());
            params.put("client", String.valueOf(1));
            params.put("timestamp", timestamp);
            params.put("uid", Utils.getUID(getApplication()));
            params.put("uuid", Utils.getUUID(getApplication()));
            params.put("v", T.getVersionName(getApplication()));
            params.put("sv", T.getCurrentapiVersion());
            params.put("key", "1000001");
            // A missing readingId is sent as an empty value rather than left out.
            params.put("readingId", readingId == null ? "" : readingId);
            params.put("attemptTime", attemptTime);
            // putAll replaces any earlier parameter that has the same key.
            params.putAll(Utils.getAllThirdAdParams());
            // Every parameter must be in place before the signature is made.
            params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));

            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mHandler.sendEmptyMessage(getDataFail);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // Only status 1 carries a result. Any other status, or a parse error,
                        // shows the failure view.
                        if (json.optInt("status") == 1) {
                            bean = new Gson().fromJson(json.getJSONObject("message").toString(), DailyFollowResultBeanV11.class);
                            mHandler.sendEmptyMessage(getDataOk);
                        } else {
                            mHandler.sendEmptyMessage(getDataFail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(getDataFail);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the request also ends in the failure view, which hides the
            // progress bar.
            mHandler.sendEmptyMessage(getDataFail);
        }
    }

    private void addData() {
        // Applied at once, so the bound views show the bean before the lists below are built.
        binding.setBean(bean);
        binding.executePendingBindings();

        // Cleared first because a retry builds the lists again.
        binding.expandLL.removeAllViews();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.expandLlRoot.getLayoutParams();
        if (bean.getResult() != null && bean.getResult().getGainTips() != null
                && bean.getResult().getGainTips().getTips() != null && bean.getResult().getGainTips().getTips().size() > 1) {
            // A 9 dp top margin applies only when there is more than one tip group. At density 3
            // that is 27 px.
            lp.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()), 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }

        if (bean.getResult() != null && bean.getResult().getGainTips() != null && bean.getResult().getGainTips().getTips() != null) {
            // One row a tip group: type 1 is plain text, type 2 a blank to fill.
            for (List<DailyFollowResultBeanV11.ResultBean.GainTipsBean.TipsBean> itemGroup : bean.getResult().getGainTips().getTips()) {
                LinearLayout containerView = (LinearLayout) View.inflate(mContext, R.layout.new_situation_result_gain_item_group, null);
                LinearLayout itemGroupView = containerView.findViewById(R.id.itemGroup);
                // Tips of other types are skipped, and the group row is added even if it ends up
                // empty.
                for (DailyFollowResultBeanV11.ResultBean.GainTipsBean.TipsBean tipsBean : itemGroup) {
                    if (tipsBean.getType() == 1) {
                        TextView textView = (TextView) View.inflate(mContext, R.layout.new_situation_result_gain_item_normal, null);
                        textView.setText(tipsBean.getNormal());
                        itemGroupView.addView(textView);
                    } else if (tipsBean.getType() == 2) {
                        TextView textView = (TextView) View.inflate(mContext, R.layout.new_situation_result_gain_item, null);
                        textView.setText(tipsBean.getBlank());
                        itemGroupView.addView(textView);
                    }
                }
                binding.expandLL.addItem(containerView);
            }
        }

        // Filled completely before any word row is built, so every click handler gets the full
        // list.
        words.clear();
        binding.expandLLWord.removeAllViews();
        if (bean.getWord() != null && bean.getWord().getWords() != null) {
            for (DailyFollowResultBeanV11.WordBean.WordsBean wordsBean : bean.getWord().getWords()) {
                words.add(wordsBean.getWord());
            }
            for (int i = 0; i < bean.getWord().getWords().size(); i++) {
                DailyFollowResultBeanV11.WordBean.WordsBean wordBean = bean.getWord().getWords().get(i);
                View wordView = View.inflate(mContext, R.layout.new_daily_follow_reslut_word_item, null);
                ((TextView) wordView.findViewById(R.id.word)).setText(wordBean.getWord());
                ((SymbolTextView) wordView.findViewById(R.id.symbol)).setText(wordBean.getPhonetic());
                final int index = i;
                wordView.setOnClickListener(view -> WordReadingTool.startWordReadingActivity(2, mContext, words, index, "", "1"));
                binding.expandLLWord.addItem(wordView);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == getDataFail) {
            if (!isDestroy) {
                showViewForGetConentFailed();
            }
        } else if (msg.what == getDataOk) {
            if (!isDestroy) {
                binding.netLayout.setVisibility(View.GONE);
                binding.bookSortProgressbarRl.setVisibility(View.GONE);
                binding.contentScrollView.setVisibility(View.VISIBLE);
                addData();
            }
        }
        // Returning false lets Handler.handleMessage run too, and on this plain Handler it does
        // nothing.
        return false;
    }

    private void showViewForGetConentFailed() {
        binding.ydAlertNetwork.setVisibility(View.VISIBLE);
        binding.contentScrollView.setVisibility(View.GONE);
        binding.bookSortProgressbarRl.setVisibility(View.GONE);
        TextView tv = binding.ydAlertNetwork.findViewById(R.id.alert_network_text);
        Button btn = binding.ydAlertNetwork.findViewById(R.id.alert_network_btn);
        // The message depends on whether the network is up. The button retries in either case.
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            tv.setText("评测结果获取失败，请点击按钮重新获取");
            btn.setText(R.string.alert_network_refreshing_btn_text_1);
        } else {
            tv.setText(R.string.alert_network_checksetting_text);
            btn.setText(R.string.alert_network_checksetting_btn_text);
        }
        btn.setOnClickListener(view -> loadData());
    }
}
