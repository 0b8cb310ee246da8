/*
 * Shows one author column card and runs its follow flow. fillData binds a bean to the avatar,
 * title, description and button text, and a tap on the card or its button goes to doSubscript. A
 * logged-out tap opens login and hides the card, a followed column opens its detail page, and an
 * unfollowed one shows a progress dialog and sends a signed follow request. A reply with state 1
 * marks the bean followed and then shows either a reminder offer or the daily-word dialog.
 * Accepting the reminder sends a second request with state 2.
 */
package com.velberia.comui.weiget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.SubscriptBean;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.dialog.CommonBottomDialog;
import com.velberia.comui.dialog.DailywordDialog;
import com.velberia.daka.DakaActivity;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName : ColumnAuthorItemView
 * <p>
 * Description :作者专栏item view
 */
public class ColumnAuthorItemView extends RelativeLayout {

    /**
     * Bound to the looper of the thread that creates the view; used only to delay hiding the card
     * after a logged-out tap.
     */
    private Handler handler = new Handler();

    //作者头像
    private ImageView imgAuthorHeader;
    //专栏标题与描述
    private TextView tvColumnTitle, tvColumnDesc;
    //专栏点击区域
    private LinearLayout llColumnInfo;
    //订阅按钮
    private StylableButton btnSubscription;

    //加载progress
    private Dialog mProgressDialog;
    private DailywordDialog mDailyDailog;
    private CommonBottomDialog mAlarmDailog;

    private SubscriptBean bean;

    public ColumnAuthorItemView(Context context) {
        super(context);
        initView();
    }

    public ColumnAuthorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ColumnAuthorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_item_column_author, this);

        imgAuthorHeader = findViewById(R.id.img_author_header);
        tvColumnTitle = findViewById(R.id.tv_column_title);
        tvColumnDesc = findViewById(R.id.tv_column_desc);
        llColumnInfo = findViewById(R.id.ll_column_info);
        btnSubscription = findViewById(R.id.btn_subscription);

        mProgressDialog = LoadingDialog.createLoadingDialog(getContext(),
                getContext().getResources().getString(R.string.bl_wait),
                LoadingDialog.doNothingCancelCb);
        // The user cannot cancel it, so only the request callbacks below close it.
        mProgressDialog.setCancelable(false);

        // The button and the whole card share one handler, so either tap runs the same flow.
        btnSubscription.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubscript();
            }
        });

        setOnClickListener(v -> {
            doSubscript();
        });
    }

    /**
     * bean is set through fillData. A logged-in tap does nothing while it is null.
     */
    private void doSubscript() {
        if (!BaseUtils.isLogin(getContext())) {
            Utils.toLogin(getContext());
            // The card hides half a second after the login page is started.
            handler.postDelayed(() -> {
                setVisibility(View.GONE);
            }, 500);
        } else if (bean != null) {
            if (bean.isSubScript) {
                //已经订阅过的跳转专栏详情
                Intent intent = new Intent(getContext(), DakaActivity.class);
                // NEW_TASK lets the start work even when the view's context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("jumpType", 1);
                intent.putExtra("uid", bean.uid);//uid
                getContext().startActivity(intent);
                Utils.addIntegerTimes(getContext(), "everyday_homepage_click", 1);
            } else {
                Utils.addIntegerTimes(getContext(), "everyday_attention_click", 1);
                //发起订阅请求
                try {
                    // If showing the dialog fails, the error is printed and the request still goes
                    // out.
                    mProgressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscription(1, false);
            }
        }
    }

    /**
     * state 1 is the follow sent from doSubscript, and state 2 is the reminder request from the
     * alarm dialog; isAlarm picks which success branch runs. bean must be non-null, which both
     * callers ensure.
     */
    private void subscription(int state, boolean isAlarm) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(getContext());
        params.put("key", "1000001");
        params.put("cid", bean.uid);//uid
        params.put("state", String.valueOf(state));
        params.putAll(Utils.getAllThirdAdParams());
        // The signature covers every parameter so far plus the full URL, and is added only
        // afterwards so it is not part of its own input.
        String serviceSignature = Utils.getSignatureWithPath(params,
                UrlConst.SERVICE_URL + "/community/column/follow",
                Crypto.getOxfordDownloadSecret());
        params.put("signature", serviceSignature);

        OkHttpUtils.get().url(UrlConst.SERVICE_URL + "/community/column/follow").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    // On a network failure only the dialog closes; the button and bean are
                    // unchanged, so the user can tap again.
                    mProgressDialog.dismiss();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("state");//返回码 1为成功
                    // Any other state, or a reply that is not JSON, changes nothing, and the
                    // finally block still closes the dialog.
                    if (code == 1) {
                        if (!isAlarm) {
                            KToast.show(getContext(), R.string.subscribe_success);
                            // Only beans with isBind get the reminder offer; the rest see the
                            // daily-word dialog, which exists once fillData has run.
                            if (bean.isBind) {
                                if (mAlarmDailog == null) {
                                    mAlarmDailog = new CommonBottomDialog();
                                }
                                mAlarmDailog.show(getContext(),
                                        R.string.if_setting_wx_alarm,
                                        R.string.if_wx_alarm_message,
                                        R.string.no_thanks,
                                        null,
                                        R.string.need_alarm,
                                        v -> {
                                            // Sends the state 2 reminder request, whose success
                                            // sets isAlarm and shows a toast instead of reaching
                                            // this branch again.
                                            subscription(2, true);
                                            mAlarmDailog.dismiss();
                                            Utils.addIntegerTimes(getContext(), "everyday_call_click", 1);
                                        });
                                Utils.addIntegerTimes(getContext(), "everyday_call_show", 1);
                            } else {
                                if (mDailyDailog != null) {
                                    mDailyDailog.show(getContext());
                                }
                                Utils.addIntegerTimes(getContext(), "everyday_wechat_link_show", 1);
                            }
                            // Setting isSubScript makes the next tap open the detail page instead
                            // of following again.
                            btnSubscription.setText(R.string.enter_main_page);
                            bean.isSubScript = true;
                        } else {
                            bean.isAlarm = true;
                            KToast.show(getContext(), R.string.alarm_success);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        mProgressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    //填充数据
    public void fillData(SubscriptBean bean) {
        // The bean is stored even when null, so later logged-in taps do nothing.
        this.bean = bean;
        // The dialog is created once per view and reused across fillData calls.
        if (mDailyDailog == null) {
            mDailyDailog = new DailywordDialog();
            mDailyDailog.from = 0;
        }
        if (bean == null) {
            return;
        }
        setVisibility(View.VISIBLE);

        Utils.addIntegerTimes(getContext(), "everyday_attention_show", 1);

        // If the dialog is already open, its bind area is updated in place to match the new bean's
        // isBind.
        if (mDailyDailog.isVisible()) {
            if (!bean.isBind) {
                mDailyDailog.noBindArea.setVisibility(VISIBLE);
            } else {
                mDailyDailog.noBindArea.setVisibility(INVISIBLE);
                mDailyDailog.tvBind.setText(R.string.binded);
                mDailyDailog.tvCopyTip.setVisibility(INVISIBLE);
            }
        }

        if (bean.isSubScript) {
            btnSubscription.setText(R.string.enter_main_page);
        } else {
            btnSubscription.setText(R.string.subscription);
        }

        // The token is copied on every fill, so the dialog always uses the latest bean's token.
        mDailyDailog.wxToken = bean.wxToken;

        ImageLoader.getInstances().displayImage(bean.imageUrl, imgAuthorHeader, true);
        tvColumnTitle.setText(bean.userName);
        tvColumnDesc.setText(bean.desc);
    }
}
