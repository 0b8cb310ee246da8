/*
 * Shows the scored result of a situational dialogue attempt. If it was launched with state 2, it
 * first waits for the shared upload tool to finish sending the recording. It then requests the
 * signed result, parses its message into bean and builds the page from it. The result request's
 * callbacks never touch views: they post getDataOk or getDataFail to mHandler, and handleMessage
 * either fills the page through addData or shows the retry panel. The banner, record and share
 * listeners all read the bean stored by the last successful load. Finishing detaches and cancels
 * the upload tool.
 */
package com.velberia.situationaldialogues;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.MessageDetailActivity;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.SymbolTextView;
import com.velberia.databinding.SituationalDialoguesResultActivityV11Binding;
import com.velberia.sharecard.bean.PickPointBean;
import com.velberia.sharecard.dialog.PickPointSuccessDialog;
import com.velberia.util.SpokenImageShareUtils;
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

public class SituationalDialoguesResultActivityV11 extends BaseActivity implements Handler.Callback {

    /**
     * Message codes that carry the outcome of the result request from its callbacks to
     * handleMessage.
     */
    private final int getDataFail = 1;
    private final int getDataOk = 2;

    /**
     * Request parameters copied from the launch intent in onCreate; a missing extra becomes 0.
     */
    private int dialogueId;
    private int attemptTime;
    private int dialogueStatus;
    private int composeUid;

    /**
     * Word spellings from the last loaded result, in display order; tapping a word passes this
     * list and the tapped index to the word reading screen.
     */
    private ArrayList<String> words = new ArrayList<>();

    /**
     * Last parsed result; it is null until the first load succeeds and is replaced on each
     * successful reload.
     */
    private SituationalDialoguesResultBeanV11 bean;

    Context mContext;
    private SituationalDialoguesResultActivityV11Binding binding;

    /**
     * Built while the activity is constructed, so its messages are handled on the main thread's
     * looper, where view updates are allowed.
     */
    private Handler mHandler = new Handler(this);

    /**
     * 整个结果、积分的状态，2：需要先上传录音
     */
    private int state = 0;

    /**
     * Set in onDestroy so that a result arriving after the screen is gone is not bound to its
     * views.
     */
    private boolean isDestroy = false;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    /**
     * Opens the result screen only for a logged-in user; otherwise it sends the user to login and
     * returns without launching anything. The extra keys must match those read in onCreate, and
     * composeId ends up in the composeUid field.
     */
    public static void startActivity(Context context, int dialogueId, int attemptTime, int dialogueStatus, int composeId, int state) {
        if (!BaseUtils.isLogin(context)) {
            Utils.toLogin(context);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, SituationalDialoguesResultActivityV11.class);
        intent.putExtra("dialogueId", dialogueId);
        intent.putExtra("attemptTime", attemptTime);
        intent.putExtra("dialogueStatus", dialogueStatus);
        intent.putExtra("composeId", composeId);
        intent.putExtra("state", state);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroy = false;
        mContext = this;
        dialogueId = getIntent().getIntExtra("dialogueId", 0);
        attemptTime = getIntent().getIntExtra("attemptTime", 0);
        dialogueStatus = getIntent().getIntExtra("dialogueStatus", 0);
        composeUid = getIntent().getIntExtra("composeId", 0);
        state = getIntent().getIntExtra("state", 0);

        binding = DataBindingUtil.setContentView(this, R.layout.situational_dialogues_result_activity_v11);

        binding.backView.setOnClickListener(view -> finish());

        // Expanding is one-way: the toggle and its cover are hidden, and nothing here shows them
        // again.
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

        // Opens the banner's jump target, tags the purchase path and reports the banner's click
        // tracking URL.
        binding.bannerView.setOnClickListener(view -> {
            Utils.urlJump(mContext, bean.getBanner().getJumpType(), bean.getBanner().getJumpUrl(), "", -1l);
            KApp.getApplication().addBuyPath("36");
            Utils.processClickUrl(bean.getBanner().getClickUrl());
        });

        binding.viewRecordLayout.setOnClickListener(view -> {
            Intent intent = new Intent(this, MessageDetailActivity.class);
            // Opens the full recording page by appending comefrom=listen to the result URL from
            // the last loaded bean.
            intent.putExtra("url", bean.getResult().getResultUrl() + "&comefrom=listen");
            intent.putExtra("other_title", "播放完整跟读");
            startActivity(intent);
        });

        binding.rankView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, NewDialoguesRank.class);
            intent.putExtra("dialogueId", getIntent().getIntExtra("dialogueId", 0));
            startActivity(intent);
        });

        // Either uploads the recording first or requests the result at once, depending on state.
        init();

        // banner显示打点：布局完成时
        binding.contentScrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Reports the banner as shown whenever a layout pass finds it visible with its top
            // above the scroll view's bottom edge; the listener stays attached, so later layout
            // passes can report again.
            if (binding.bannerView.getVisibility() == View.VISIBLE) {
                if (binding.bannerView.getTop() < binding.contentScrollView.getHeight()) {
                    Utils.processShowUrl(bean.getBanner().getShowUrl());
                }
            }
        });

        // 或者banner显示的时候打点：
        binding.contentScrollView.setScrollViewListener((observableScrollView, x, y, oldX, oldY) -> {
            // Same report on scroll: with a banner height of 300 and a top of 1200, scrolling to y
            // 950 gives 1200 < 1250, so the show URL is sent.
            if (binding.bannerView.getVisibility() == View.VISIBLE) {
                if (binding.bannerView.getTop() < binding.bannerView.getHeight() + y) {
                    Utils.processShowUrl(bean.getBanner().getShowUrl());
                }
            }
        });

        // Counts one display of the result page.
        Utils.addIntegerTimes(mContext, "dialogue_result_show", 1);

    }

    /**
     * Entry point for the first load and for every retry. With state 2 the upload tool's callback
     * decides what happens: code 0 clears state, so a later retry skips the upload, and then loads
     * the result; any other code shows the failure panel.
     */
    private void init() {
        if (state == 2)// 需要先上传录音
        {
            SituationalDialoguesUploadTool.getInstance().setUploadEndInterface(new SituationalDialoguesUploadTool.UploadEndInterface() {

                @Override
                public void onResult(int resultCode) {
                    if (resultCode == 0) {
                        state = 0;
                        loadData();
                    } else if (resultCode == 1) {
                        showViewForGetConentFailed();
                    } else {
                        showViewForGetConentFailed();
                    }

                }

                @Override
                public void onUploadPercent(int percent) {

                }
            }).startUploadingEndFile();

        } else {
            loadData();
        }
    }

    /**
     * Builds a signed GET request for the result and reports the outcome to mHandler. Any
     * exception while building the parameters or parsing the reply ends as getDataFail.
     */
    private void loadData() {
        String url;
        try {
            // Unix time in whole seconds; the integer division drops the milliseconds.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

            url = UrlConst.LISTEN_URL + "/listening/dialogue/get/result/info";

            Map<String, String> param = Utils.getCommonParams(getApplicationContext());
            // 增加特有的参数
            param.put("client", String.valueOf(1));
            param.put("timestamp", String.valueOf(timestamp));
            param.put("uid", Utils.getUID());
            param.put("uuid", Utils.getUUID(getApplication()));
            param.put("v", T.getVersionName(getApplication()));
            param.put("sv", T.getCurrentapiVersion());
            param.put("key", "1000001");
            param.put("dialogueId", dialogueId + "");
            param.put("attemptTime", attemptTime + "");
            param.put("dialogueStatus", dialogueStatus + "");
            param.put("composeId", composeUid + "");
            param.put("syn", "false");
            param.put("username", Utils.getUserName(mContext));
            param.putAll(Utils.getAllThirdAdParams());
            // signature
            String signature = Utils.getSignatureWithPath(param, url, Crypto.getOxfordDownloadSecret());
            param.put("signature", signature);

            OkHttpUtils.get().url(url)
                    .params(param)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport errors go straight to the failure panel.
                            mHandler.sendEmptyMessage(getDataFail);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                int status = json.optInt("status");
                                // Status 1 means success. The message object is mapped onto bean
                                // with Gson before getDataOk is sent, so handleMessage reads the
                                // new bean; any other status is a failure.
                                if (status == 1) {
                                    JSONObject obj = json.getJSONObject("message");
                                    Gson gson = new Gson();
                                    bean = gson.fromJson(obj.toString(), SituationalDialoguesResultBeanV11.class);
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
            mHandler.sendEmptyMessage(getDataFail);
        }
    }

    /**
     * Rebuilds the page from bean. Data binding fills the declared fields, and then the gain tips
     * and word rows are built by hand into the two expandable lists. Each list is cleared first,
     * so a reload after a retry or a punch does not duplicate rows. Finally the banner image and
     * the share button are set up.
     */
    private void addData() {

        binding.setBean(bean);
        // Applies the binding now rather than on the next frame, so the bound views are current
        // before the hand-built views are added.
        binding.executePendingBindings();

        binding.expandLL.removeAllViews();

        // 根据增量大小来获取margin大小
        if (bean.getResult() != null && bean.getResult().getGainTips() != null && bean.getResult().getGainTips().getTips().size() > 1) {
            LinearLayout.LayoutParams lp =  (LinearLayout.LayoutParams)binding.expandLlRoot.getLayoutParams();
            lp.setMargins(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, mContext.getResources().getDisplayMetrics()), 0, 0);
        } else {
            LinearLayout.LayoutParams lp =  (LinearLayout.LayoutParams)binding.expandLlRoot.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
        }

        if (bean.getResult() != null && bean.getResult().getGainTips() != null) {
            // Each entry of tips is a group shown as one inflated row. Inside a row, type 1 items
            // become plain text and type 2 items become blank-styled text; items of any other type
            // are skipped.
            for (int i = 0; i < bean.getResult().getGainTips().getTips().size(); i ++) {
                List<SituationalDialoguesResultBeanV11.ResultBean.GainTipsBean.TipsBean> itemGroup = bean.getResult().getGainTips().getTips().get(i);
                LinearLayout containerView = (LinearLayout) View.inflate(mContext, R.layout.new_situation_result_gain_item_group, null);
                LinearLayout itemGroupView = (LinearLayout) containerView.findViewById(R.id.itemGroup);
                for (int j = 0; j < itemGroup.size(); j ++) {
                    SituationalDialoguesResultBeanV11.ResultBean.GainTipsBean.TipsBean tipsBean = itemGroup.get(j);
                    if (tipsBean.getType() == 1) {
                        // 普通类型
                        TextView textView = (TextView) View.inflate(mContext, R.layout.new_situation_result_gain_item_normal, null);
                        textView.setText(tipsBean.getNormal());
                        itemGroupView.addView(textView);
                    } else if (tipsBean.getType() == 2) {
                        // 空格类型
                        TextView textView = (TextView) View.inflate(mContext, R.layout.new_situation_result_gain_item, null);
                        textView.setText(tipsBean.getBlank());
                        itemGroupView.addView(textView);

                    }
                }
                binding.expandLL.addItem(containerView);
            }
        }

        // Cleared before refilling because the list is reused across reloads and the tap handlers
        // index into it.
        if (words != null) {
            words.clear();
        }
        // A missing word section or word list leaves the word area empty.
        boolean hasWords = bean.getWord() != null && bean.getWord().getWords() != null;
        if (hasWords) {
            for (SituationalDialoguesResultBeanV11.WordBean.WordsBean bean : bean.getWord().getWords()) {
                words.add(bean.getWord());
            }
        }

        binding.expandLLWord.removeAllViews();
        // Keeping hasWords in the loop condition stops the loop from reading a null word list. i
        // matches the position in words because both follow the same order.
        for (int i = 0; hasWords && i < bean.getWord().getWords().size(); i++) {
            SituationalDialoguesResultBeanV11.WordBean.WordsBean wordBean = bean.getWord().getWords().get(i);
            View wordView = View.inflate(mContext, R.layout.new_daily_follow_reslut_word_item, null);

            TextView wordNameTV = (TextView) wordView.findViewById(R.id.word);
            wordNameTV.setText(wordBean.getWord());
            SymbolTextView symbolTV = (SymbolTextView) wordView.findViewById(R.id.symbol);
            symbolTV.setText(wordBean.getPhonetic());
            // Copied into a final local so that each tap opens the reader at its own word.
            final int finalI = i;
            wordView.setOnClickListener(view -> WordReadingTool.startWordReadingActivity(2, mContext, words, finalI, "", "1"));
            binding.expandLLWord.addItem(wordView);
        }


        if (bean.getBanner() != null) {
            ImageLoaderUtils.loadImage(binding.bannerImage, bean.getBanner().getImage());
        }


        // Share flow: shows progress, builds the share card from the punch data, and hides
        // progress when sharing reports either success or failure.
        binding.goChangeTextView.setOnClickListener(view -> {
            Utils.addIntegerTimes(mContext, "dialogue_result_shareclick", 1);
            showProgressDialog();

            String firstHint = "";
            String secondHint = "";
            // The hints come from the first two share descriptions; a list of size 1 fills only
            // firstHint and leaves secondHint empty.
            if (bean.getPunch().getShareDescription().size() > 0)
                firstHint = bean.getPunch().getShareDescription().get(0);
            if (bean.getPunch().getShareDescription().size() > 1)
                secondHint = bean.getPunch().getShareDescription().get(1);

            int punchNum = 0;
            try {
                // The punch total arrives as a string, and a punch made today adds one: "12" with
                // isTodayPunch 1 gives 13. A non-numeric total throws, is logged, and leaves
                // punchNum at 0.
                punchNum = Integer.valueOf(bean.getPunch().getTotalPunchNum());
                if (bean.getPunch().getIsTodayPunch() == 1) {
                    punchNum += 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The share card receives learnNum and the adjusted punch count as strings.
            SpokenImageShareUtils.getInstance(bean.getPunch().getNote(), bean.getPunch().getContent(),
                            bean.getPunch().getImage(), bean.getPunch().getQrcode(),
                            bean.getPunch().getLearnNum(), punchNum + "",
                            bean.getPunch().getTitle(), firstHint, secondHint)
                    .shareImageToWeixin(mContext, new SpokenImageShareUtils.OnShareListener() {
                        @Override
                        public void onShareSuccessListener() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onShareFailListener() {
                            dismissProgressDialog();
                            KToast.show(mContext, "获取分享图失败");
                        }
                    });

        });

    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == getDataFail) {
            showViewForGetConentFailed();
        } else if (msg.what == getDataOk) {
            if (!isDestroy) {
                binding.netLayout.setVisibility(View.GONE);
                binding.bookSortProgressbarRl.setVisibility(View.GONE);
                binding.contentScrollView.setVisibility(View.VISIBLE);

                addData();
            }
        }
        return false;
    }

    /**
     * Replaces the content with the error panel. Its text, button label and image depend on
     * connectivity: when connected the request itself failed and the user is offered a retry; when
     * offline the user is asked to check the network settings.
     */
    private void showViewForGetConentFailed() {
        binding.ydAlertNetwork.setVisibility(View.VISIBLE);
        binding.contentScrollView.setVisibility(View.GONE);
        binding.bookSortProgressbarRl.setVisibility(View.GONE);

        TextView tv = (TextView) binding.ydAlertNetwork.findViewById(R.id.alert_network_text);
        Button btn = (Button) binding.ydAlertNetwork.findViewById(R.id.alert_network_btn);
        if (Utils.isNetConnectNoMsg(getApplicationContext())) {
            tv.setText("评测结果获取失败，请点击按钮重新获取");
            btn.setText(R.string.alert_network_refreshing_btn_text_1);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.img_no_result), null, null);
        } else {
            tv.setText(R.string.alert_network_checksetting_text);
            btn.setText(R.string.alert_network_checksetting_btn_text);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.img_no_net), null, null);
        }

        // A retry repeats the recording upload while state is still 2, otherwise it only reloads
        // the result.
        btn.setOnClickListener(view -> init());
    }

    /**
     * 打卡分享
     */
    public void postPickPoint() {
        // Posts a punch. With errno 0 it reads the data object into a PickPointBean, shows the
        // success dialog and reloads the result so the page is rebuilt from fresh data. A non-zero
        // errno shows the server's msg, and a transport failure shows the request id.
        Map<String, String> param = Utils.getCommonParams(mContext);
        param.put("source","0");
        // Signed after source is set, so the signature covers that parameter too.
        String signature = Utils.getSignatureWithPath(param, Const.NEW_SPOKEN_UP_USER_LEVEL, Crypto.getOxfordDownloadSecret());
        param.put("signature", signature);
        OkHttpUtils.post().url("http://grow.example/grow/punch/doPunch")
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KToast.show(mContext, "打卡失败 连接服务器失败" + id);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            int resultStatus = json.optInt("errno");
                            if (resultStatus == 0) {
                                JSONObject obj = json.optJSONObject("data");
                                PickPointBean bean = new PickPointBean();
                                bean.setContinuousPunchNum(obj.optInt("continuousPunchNum"));
                                bean.setTotalPunchNum(obj.optInt("totalPunchNum"));
                                bean.setType(obj.optInt("type"));
                                bean.setIntro(obj.optString("intro"));
                                bean.setAwardIntro(obj.optString("awardIntro"));
                                showPickPointSuccessDialog(bean);
                                loadData();
                            } else {
                                String message = json.optString("msg");
                                KToast.show(mContext, "打卡失败 " + message);
                            }
                        } catch (Exception e) {
                            KToast.show(mContext, "打卡失败 服务器错误");
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示打卡成功后的dialog
     */
    public void showPickPointSuccessDialog(PickPointBean bean) {
        // Builds the success dialog around the given punch counts and shows it at once.
        PickPointSuccessDialog.Builder builder = new PickPointSuccessDialog.Builder(mContext, 0);
        builder.setPickPoint(bean);
        builder.create().show();
    }

    /**
     * Before closing, detaches this screen's callback from the shared upload tool and cancels its
     * uploads, so a late upload result cannot call loadData or update views on a finished
     * activity. Errors here are logged and do not stop finish.
     */
    @Override
    public void finish() {
        try {
            SituationalDialoguesUploadTool.getInstance().setUploadEndInterface(null);
            SituationalDialoguesUploadTool.getInstance().cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }
}
