/*
 * A profile header that shows a user's name, follower, like and flower counts, signature, avatar,
 * background and a follow button, kept in step with a second header view passed in as headerView.
 * init first renders the JSON cached for the uid, and reload then fetches fresh data: jumpType 0
 * uses the older signed POST info endpoint, and any other value uses the newer profile endpoint.
 * Follow, unfollow and alarm actions go either through doSubscript and doConcernThread (jumpType
 * 0) or through doNewConcern; both routes end in concertSuccess, which updates userInfoBean and
 * the button text and sends local broadcasts. Results from the older endpoints reach handleMessage
 * through `handler` as message codes 0 to 3, and a downloaded avatar arrives as code 9001. init
 * has to run before reload or initView, because those rely on the uid, jumpType and headerView it
 * stores.
 */
package com.velberia.daka;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.MessageDetailActivity;
import com.velberia.PersonalCenterActivity;
import com.velberia.R;
import com.velberia.SendFlowersActivity;
import com.velberia.bean.UserInfoBean;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.dialog.CommonBottomDialog;
import com.velberia.comui.dialog.DailywordDialog;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.velberia.zhuanlan.UserInfoActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that `handler` hands OkHttp results and the avatar-download
 * bitmap to handleMessage on the thread that created this view.
 */
public class DakaUserInfoHeaderView extends RelativeLayout implements Handler.Callback {

    private static final String TAG = "UserInfoHeaderView";
    /**
     * Built again on every changeNickDialog call; changeSign dismisses it after a successful or
     * unchanged edit.
     */
    private Dialog changeNickDialog;
    private TextView tvSignTop;
    /**
     * Set to true by the first successful follow in concertSuccess and never cleared here. After
     * that, loadData and loadDailyFollowInfo keep the local isConcern and ignore the server's
     * isFollowed.
     */
    private boolean mFocusSuccess = false;

    /**
     * A plain Handler used only to post the delayed soft-keyboard show for the signature dialog.
     */
    private Handler mHandler = new Handler();
    private TextView tvSign;

    /**
     * Called when the background image finishes loading, and also right away when there is no
     * background URL and the default drawable is used.
     */
    public interface onBgLoadListener {
        void onLoadFinish();
    }

    private View headerView;

    private ImageView ivLogo;
    private ImageView ivBg;
    private TextView tvOpera;
    private TextView tvOpearSmall;
    /**
     * Time of the last accepted button tap, used by operaClick for a 2000 ms debounce.
     */
    private long tvOperaClickTime = 0L;
    /**
     * Holds the avatar bitmap delivered with code 9001, so that init and onDestory can recycle it.
     */
    private Bitmap logoBitmap;
    /**
     * Messages sent here go to this class's handleMessage because `this` is passed as the
     * callback.
     */
    private Handler handler = new Handler(this);
    /**
     * A single shared model instance. Every load path and every follow result writes into it, and
     * initView reads from it.
     */
    public UserInfoBean userInfoBean = new UserInfoBean();
    private onBgLoadListener onBgLoadListener;
    private CommonBottomDialog mAlarmDailog;
    private DailywordDialog mDailyDailog;
    /**
     * The profile being shown. It is compared with the logged-in UID to choose between self and
     * other-user behaviour.
     */
    private String uid;
    /**
     * Filled from remindUrl. The link view opens it only when it is non-empty.
     */
    private String operaUrl = "";
    /**
     * 0 selects the older info and follow endpoints; 1 selects the newer ones. In operaClick and
     * initView, any value other than 0 or 1 (for example a negative one) leads to the bind and
     * alarm flows.
     */
    private int jumpType = 0;
    private ImageButton btnMoreSetting;
    private View viewSetting;

    public DakaUserInfoHeaderView(Context context) {
        this(context, null);
    }

    public DakaUserInfoHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates and wires nothing; the view only becomes usable once init is called with its uid
     * and headerView.
     */
    public DakaUserInfoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the target and listener, then renders from the on-disk cache without any network
     * call. When nothing is cached, nothing is drawn until reload answers. The first branch runs
     * when someone is logged in and a uid is given, or whenever uid differs from the stored own
     * UID. So a logged-out viewer opening another user's page still reads the cache, while only
     * one's own page when logged out gets loadEmptyData.
     */
    public void init(String uid, onBgLoadListener onBgLoadListener, View headerView, int jumpType) {
        // init can be called again for a different user, so the previous avatar bitmap is released
        // first.
        if (logoBitmap != null) {
            logoBitmap.recycle();
            logoBitmap = null;
        }
        this.uid = uid;
        this.onBgLoadListener = onBgLoadListener;
        this.headerView = headerView;
        this.jumpType = jumpType;
        if ((BaseUtils.isLogin(getContext()) && !TextUtils.isEmpty(uid))
                || !Utils.getUID(getContext()).equals(uid)) {

            String result = null;
            try {
                // The cache is keyed by getCacheFileName(uid). A read failure counts as "no cache"
                // instead of aborting init.
                result = NetCatch.getNetContentNoMd5(getCacheFileName(uid));
            } catch (IOException e) {
                e.printStackTrace();
                result = "";
            }
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    loadData(jsonResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even when parsing failed, so the header shows whatever userInfoBean already
                // holds.
                initView();
            }
        } else {

            // Fills the bean with zeros and blanks so that initView has values to bind.
            loadEmptyData();
            initView();
        }
    }

    /**
     * 从服务器刷新用户信息
     *
     */
    public void reload() {
        reload(false);
    }

    /**
     * isResume matters only on the newer endpoint path, where it lets initView refresh the bind
     * state of an open DailywordDialog.
     */
    public void reload(boolean isResume) {
        if (jumpType == 0) {
            requestInfo(uid);
        } else {
            loadDailyFollowInfo(isResume);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:

                // Code 0 carries the raw response string. Only an errno of 0 loads it and rewrites
                // the cache that init reads next time.
                String json = msg.obj.toString();
                try {
                    JSONObject jsonUtil = new JSONObject(json);
                    if (jsonUtil.getInt("errno") == 0) {
                        loadData(jsonUtil);
                        try {
                            NetCatch.saveStringNoClear(json, getCacheFileName(uid));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {

                        KToast.show(getContext(), R.string.get_userinfo_fail);
                    }
                } catch (JSONException e) {

                    KToast.show(getContext(), R.string.get_userinfo_fail);
                    e.printStackTrace();
                }
                // Always rebuilds the header, even after a server error or a parse failure, so the
                // layout is bound at least once.
                initView();
                break;
            case 1:

                // A network error only shows a toast; the header keeps its cached or previous
                // state.
                KToast.show(getContext(), R.string.get_userinfo_fail);
                break;
            case 2:

                String result = msg.obj.toString();
                // Code 2 is the raw response of the older follow endpoint. It has no isAlarm
                // field, so concertSuccess treats it as a plain follow or unfollow.
                concertSuccess(result);
                break;
            case 3:

                // Code 3 is a network failure of the older follow call. It undoes the optimistic
                // "followed" state that doConcern set.
                KToast.show(getContext(), R.string.subscribe_fail);
                userInfoBean.setIsConcern(0);
                tvOpera.setText(R.string.add_subscribe);
                tvOpearSmall.setText(R.string.add_subscribe);
                break;
            case 9001:

                Bitmap bitmap = (Bitmap) msg.obj;
                // Kept even when null, so that a later recycle only touches a bitmap that really
                // arrived. A rounded copy is what gets displayed.
                logoBitmap = bitmap;
                if (bitmap != null) {
                    ivLogo.setImageBitmap(Utils.toRoundBitmap(bitmap));
                } else {
                    ivLogo.setImageResource(R.drawable.default_personal_image);
                }
                break;
        }
        return false;
    }

    /**
     * Takes JSON holding errno, type and, optionally, isAlarm. It is called with the raw
     * older-endpoint response (code 2) and with the object that doNewConcern builds. A non-zero
     * errno always resets the button to "follow", whatever type was asked for. JSON errors are
     * only logged and leave the UI as it is.
     */
    private void concertSuccess(String result) {
        try {
            JSONObject jsonResponse = null;
            jsonResponse = new JSONObject(result);
            if (jsonResponse.getInt("errno") == 0) {
                int type = jsonResponse.getInt("type");
                // type 0 means unfollow. The more-menu is hidden, since it only offers actions for
                // followed users, and listeners get the uid through the cancel-follow broadcast.
                if (type == 0) {//unfollow

                    userInfoBean.setIsConcern(0);
                    KToast.show(getContext(), R.string.cancel_subscribe_success);
                    tvOpera.setText(R.string.add_subscribe);
                    tvOpearSmall.setText(R.string.add_subscribe);

                    btnMoreSetting.setVisibility(View.INVISIBLE);
                    // 取消关注时发送取消关注成功广播
                    Intent i = new Intent("com.velberia.cancelfollow.success");
                    i.putExtra("follow_uid", uid);
                    KLocalReceiverManager.sendBroadcast(getContext(), i);

                } else if (type == 1) {//follow
                    // Only doNewConcern sets isAlarm. operaClick sends type 1 with isAlarm true to
                    // switch off an existing alarm, which is why that case shows the alarm-cancel
                    // toast instead of the follow toast.
                    boolean isAlarm = jsonResponse.optBoolean("isAlarm",false);//是否是设置闹钟,默认不是
                    if (isAlarm) {
                        KToast.show(getContext(), R.string.alarm_cancel_success);
                    }else {
                        KToast.show(getContext(), R.string.subscribe_success);
                        // The notification-permission prompt is skipped for jumpType 1; that path
                        // shows the alarm or bind dialog further down instead.
                        if (jumpType != 1) {
                            Utils.preShowNotificationPermissionDialog(getContext(),0);
                        }
                    }
                    userInfoBean.setIsConcern(1);
                    mFocusSuccess = true;
                    // Only set when the hosting context is a UserInfoActivity.
                    if (getContext() instanceof UserInfoActivity) {
                        ((UserInfoActivity) getContext()).from = uid;
                    }

                    //如果在新版详情页发了关注，通知详情页状态刷新
                    Intent intentListRefresh = new Intent();
                    intentListRefresh.setAction("NEW_DETAIL_FOLLOW_SUCCESS");
                    intentListRefresh.putExtra("refresh_sign_broadcast_uid", uid);
                    KLocalReceiverManager.sendBroadcast(getContext(), intentListRefresh);

                    Intent i = new Intent("com.velberia.follow.success");
                    i.putExtra("follow_uid", uid);
                    KLocalReceiverManager.sendBroadcast(getContext(), i);

                    // After a plain follow on jumpType 1, users with isBind get an alarm offer
                    // whose confirm button calls doNewConcern(2, true). Users without it get the
                    // DailywordDialog with the stored wxToken.
                    if (jumpType == 1 && !isAlarm) {

                        if (userInfoBean.isBind()) {

                            if (mAlarmDailog == null) {
                                mAlarmDailog = new CommonBottomDialog();
                            }

                            // Counts how often the alarm offer is shown. The click counter in the
                            // listener below counts acceptances.
                            Utils.addIntegerTimes(getContext(), "everyday_homepage_call_show", 1);
                            mAlarmDailog.show(getContext(), R.string.if_setting_wx_alarm, R.string.if_wx_alarm_message, R.string.no_thanks, null, R.string.need_alarm, view -> {

                                Utils.addIntegerTimes(getContext(), "everyday_homepage_call_click", 1);
                                doNewConcern(2, true);
                                mAlarmDailog.dismiss();
                            });
                        } else {

                            if (mDailyDailog == null) {
                                mDailyDailog = new DailywordDialog();
                                mDailyDailog.from = 1;
                            }

                            Utils.addIntegerTimes(getContext(), "everyday_homepage_wechat_link_show", 1);
                            mDailyDailog.show(getContext());
                            mDailyDailog.wxToken = userInfoBean.getWxToken();
                        }
                    }
                } else if (type == 2) {//alarm


                    // type 2 means the alarm was set. isConcern becomes 2, which initView treats
                    // as followed, like any non-zero value.
                    KToast.show(getContext(), R.string.alarm_success);
                    userInfoBean.setIsConcern(2);
                    userInfoBean.setAlarm(true);
                    tvOpera.setText(R.string.cancel_subscribe);
                    tvOpearSmall.setText(R.string.cancel_subscribe);
                }
            } else {

                // A non-zero errno means the server rejected the action, so the UI falls back to
                // "not followed".
                KToast.show(getContext(), R.string.subscribe_fail);
                userInfoBean.setIsConcern(0);
                tvOpera.setText(R.string.add_subscribe);
                tvOpearSmall.setText(R.string.add_subscribe);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 加载每日一句人物详情
     *
     * @param isResume
     */
    public void loadDailyFollowInfo(boolean isResume) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(getContext());
        params.put("key", "1000001");
        params.put("source", "1");
        params.putAll(Utils.getAllThirdAdParams());
        // The signature is computed before "signature" is put into params, so it covers the
        // common, fixed and ad parameters but not itself.
        String signature = Utils.getSignatureWithPath(params, UrlConst.SERVICE_URL + "/community/column/profile/bySource", Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().url(UrlConst.SERVICE_URL + "/community/column/profile/bySource").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt with -1 makes a missing errno count as a failure, and then nothing is
                    // updated or cached.
                    if (jsonObject.optInt("errno", -1) == 0) {
                        userInfoBean.setUid(jsonObject.getString("uid"));
                        userInfoBean.setUsername(jsonObject.getString("username"));
                        userInfoBean.setFansNum(jsonObject.getInt("followNum"));
                        userInfoBean.setPriseNum(jsonObject.getInt("praiseNum"));
                        userInfoBean.setFlowerNum(jsonObject.getInt("flowerNum"));
                        userInfoBean.setScore(jsonObject.getInt("score"));
                        userInfoBean.setLogoUrl(jsonObject.getString("pic"));
                        userInfoBean.setBgUrl(jsonObject.optString("bgPic"));
                        userInfoBean.setTipNum(jsonObject.optInt("tipNum"));
                        userInfoBean.setUserSign(jsonObject.optString("description"));
                        userInfoBean.setBind(jsonObject.optInt("isSubscription") == 1);
                        userInfoBean.setWxToken(jsonObject.optString("wxToken"));
                        operaUrl = jsonObject.optString("remindUrl");
                        if (!mFocusSuccess) {
                            // isFollowed is reduced to 0 or 1 for isConcern, and the alarm flag is
                            // taken from it on its own. For example, 2 gives isConcern 1 and alarm
                            // true, 1 gives 1 and false, and 0 gives 0 and false.
                            userInfoBean.setIsConcern(jsonObject.getInt("isFollowed") >= 1 ? 1 : 0);
                        }
                        userInfoBean.setAlarm(jsonObject.getInt("isFollowed") == 2);
                        try {
                            // Written to the same cache file as the older endpoint's response, so
                            // init later parses it with loadData.
                            NetCatch.saveStringNoClear(result, getCacheFileName(uid));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        initView(isResume);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载用户信息
     *
     * @param jsonResponse
     */
    private void loadData(JSONObject jsonResponse) {
        try {
            userInfoBean.setUid(jsonResponse.getString("uid"));
            userInfoBean.setUsername(jsonResponse.optString("username"));
            userInfoBean.setFansNum(jsonResponse.getInt("followNum"));
            userInfoBean.setPriseNum(jsonResponse.getInt("praiseNum"));
            userInfoBean.setFlowerNum(jsonResponse.getInt("flowerNum"));
            userInfoBean.setScore(jsonResponse.getInt("score"));
            userInfoBean.setLogoUrl(jsonResponse.optString("pic"));
            userInfoBean.setBgUrl(jsonResponse.optString("bgPic"));
            userInfoBean.setTipNum(jsonResponse.optInt("tipNum"));
            userInfoBean.setUserSign(jsonResponse.optString("description"));
            operaUrl = jsonResponse.optString("remindUrl");
            if (!mFocusSuccess) {
                // Stores isFollowed unchanged, so a 2 from the server stays 2 here.
                userInfoBean.setIsConcern(jsonResponse.getInt("isFollowed"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有登录就构建一个空的
     */
    private void loadEmptyData() {
        userInfoBean.setUid("");
        userInfoBean.setUsername("");
        userInfoBean.setFansNum(0);
        userInfoBean.setPriseNum(0);
        userInfoBean.setFlowerNum(0);
        userInfoBean.setScore(0);
        userInfoBean.setLogoUrl("");
        userInfoBean.setBgUrl("");
        userInfoBean.setIsConcern(0);
        userInfoBean.setTipNum(0);
        userInfoBean.setUserSign(KApp.getApplication().getString(R.string.default_user_sign));
        operaUrl = "";
    }

    /**
     * Lets outside code update the like count in both the view and the bean. The null check allows
     * the call before the header layout has any such child.
     */
    public void setPraiseNum(int num) {

        TextView tv = (TextView) findViewById(R.id.header_prisenum);
        if (tv != null) {
            tv.setText(String.valueOf(num));
        }
        if (userInfoBean != null) {
            userInfoBean.setPriseNum(num);
        }

    }

    /**
     * 初始化界面
     */
    private void initView() {
        initView(false);
    }

    /**
     * Rebinds the whole header from userInfoBean and is called after every load. Each call
     * inflates a new popup menu and replaces the click listeners. headerView has to be set by
     * init, because most of the top-bar views are looked up in it.
     */
    private void initView(boolean isResume) {

        viewSetting = LayoutInflater.from(getContext()).inflate(R.layout.daka_setting_menu, null);
        btnMoreSetting = findViewById(R.id.btn_more_setting);
        // A fixed 106 by 97 dp popup that is focusable, so it takes touches while it is open.
        PopupWindow pop = new PopupWindow(viewSetting,
                Utils.dip2px(getContext(), 106),
                Utils.dip2px(getContext(), 97), true);
        // The transparent background lets the popup be dismissed by touches outside it.
        pop.setBackgroundDrawable(new ColorDrawable(
                viewSetting.getResources().getColor(R.color.transparent)));
        // throttleFirst lets through only the first tap in each 200 ms window. A failure to show
        // the popup is logged, not thrown.
        RxView.clicks(btnMoreSetting).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> {

            try {
                pop.showAsDropDown(btnMoreSetting);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Unfollow from the menu goes through the endpoint family that matches jumpType.
        viewSetting.findViewById(R.id.cancel_flow).setOnClickListener((View v) -> {

            if (jumpType == 0) {
                doSubscript(0);
            } else {

                doNewConcern(0, false);
            }
            pop.dismiss();
        });
        viewSetting.findViewById(R.id.send_flower).setOnClickListener((View v) -> {

            sendFlower();
            pop.dismiss();
        });
        TextView username = (TextView) findViewById(R.id.header_name);
        TextView headerUsernameSmall = (TextView) headerView.findViewById(R.id.header_name_small);
        // An empty username falls back to the stored "nickname" preference; the second lookup
        // supplies the visitor string as its default.
        if (TextUtils.isEmpty(userInfoBean.getUsername())) {
            String nickName = Utils.getString(getContext(), "nickname", "");
            if (TextUtils.isEmpty(nickName)) {
                nickName = Utils.getString(getContext(), "nickname",
                        getContext().getString(R.string.visitor));
            }
            headerUsernameSmall.setText(nickName);
            username.setText(nickName);
        } else {
            headerUsernameSmall.setText(userInfoBean.getUsername());
            username.setText(userInfoBean.getUsername());
        }
        ((TextView) findViewById(R.id.header_fansnum)).setText(String.valueOf(userInfoBean
                .getFansNum()));
        ((TextView) findViewById(R.id.header_prisenum)).setText(String.valueOf(userInfoBean
                .getPriseNum()));
        ((TextView) findViewById(R.id.header_flowernum)).setText(String
                .valueOf(userInfoBean.getFlowerNum()));
        TextView shangNum = (TextView) findViewById(R.id.header_shang_num);

        ((TextView) headerView.findViewById(R.id.fans_top)).setText(getResources().getString(R.string.fans)
                + " " + userInfoBean
                .getFansNum());
        ((TextView) headerView.findViewById(R.id.loves_top)).setText(getResources().getString(R.string.zan)
                + " " + userInfoBean
                .getPriseNum());
        ((TextView) headerView.findViewById(R.id.flower_top)).setText(getResources().getString(R.string.flower)
                + " " + userInfoBean
                .getFlowerNum());
        TextView buy = (TextView) headerView.findViewById(R.id.buy_top);
        tvSignTop = (TextView) headerView.findViewById(R.id.user_sign_top);
        tvSignTop.setText(userInfoBean.getUserSign());
        TextView linkUrl = ((TextView) findViewById(R.id.textview_url));

        // Opens operaUrl in MessageDetailActivity. The click does nothing while no remindUrl has
        // been loaded.
        linkUrl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(operaUrl)) {
                    return;
                }
                Intent intent4 = new Intent(getContext(), MessageDetailActivity.class);
                intent4.putExtra("url", operaUrl);
                getContext().startActivity(intent4);
            }
        });
        ivLogo = (ImageView) findViewById(R.id.header_logo);
        ivBg = (ImageView) findViewById(R.id.header_bg);
        // Without a background URL the default drawable is set and the listener is told at once.
        // Otherwise the listener is told after loading finishes, whether or not a bitmap arrived.
        if (TextUtils.isEmpty(userInfoBean.getBgUrl())) {
            ivBg.setImageResource(R.drawable.icon_new_my_list_bg);
            if (onBgLoadListener != null) {
                onBgLoadListener.onLoadFinish();
            }
        } else {
            ImageLoader.getInstances().displayImage(userInfoBean.getBgUrl(), ivBg, new ImageLoader.OnImageLoaderListener() {
                @Override
                public void onProgressImageLoader(ImageView view, int current, int total) {

                }

                @Override
                public void onFinishedImageLoader(ImageView view, Bitmap bitmap) {

                    if (bitmap == null) {

                        ivBg.setImageResource(R.drawable.icon_new_my_list_bg);
                    }
                    if (onBgLoadListener != null) {
                        onBgLoadListener.onLoadFinish();
                    }
                }
            }, R.drawable.icon_new_my_list_bg);
        }
        tvOpera = (TextView) findViewById(R.id.opera_tv);
        tvOpearSmall = (TextView) headerView.findViewById(R.id.opera_tv_small);
        tvOpearSmall.setClickable(true);
        // On one's own profile, the avatar is read from a file in LOGO_DIRECTORY named by the
        // stored "uid" preference. Only when that file is absent is it loaded from logoUrl.
        if (Utils.getUID(getContext()).equals(uid)) {

            final String picName = Utils.getString(getContext(), "uid",
                    getContext().getString(R.string.visitor));
            if (new File(Const.LOGO_DIRECTORY + picName).exists()) {
                Bitmap bitmap =
                        BitmapFactory.decodeFile(Const.LOGO_DIRECTORY + picName);
                ivLogo.setImageBitmap(Utils.toRoundBitmap(bitmap));
            } else {
                ImageLoader.getInstances().displayImage(userInfoBean.getLogoUrl(), ivLogo, new ImageLoader.OnImageLoaderListener() {
                    @Override
                    public void onProgressImageLoader(ImageView view, int current, int total) {

                    }

                    @Override
                    public void onFinishedImageLoader(ImageView view, Bitmap bitmap) {

                        if (bitmap == null) {

                            // When the loader returns no bitmap, it is fetched on a worker thread
                            // and sent to `handler` as code 9001, so the ImageView is touched only
                            // on the handler's thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    try {

                                        Bitmap bitmap = Utils.getUrlimg(userInfoBean.getLogoUrl(),
                                                picName, Const.LOGO_DIRECTORY);
                                        Message msg = new Message();
                                        msg.what = 9001;
                                        msg.obj = bitmap;
                                        handler.sendMessage(msg);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                    }
                }, true);
            }
            tvOpera.setText(R.string.my_info);
            tvOpearSmall.setText(R.string.my_info);
            // Your own profile has no follow actions, so the more-menu is hidden.
            btnMoreSetting.setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.getInstances().displayImage(userInfoBean.getLogoUrl(), ivLogo, true);
            // Any non-zero isConcern, including the 2 that an alarm sets, counts as followed here.
            if (userInfoBean.getIsConcern() == 0) {// 未关注
                tvOpera.setText(R.string.add_subscribe);
                tvOpearSmall.setText(R.string.add_subscribe);

                btnMoreSetting.setVisibility(View.INVISIBLE);
            } else {// 已关注


                // jumpType 0 or above just shows "cancel follow". Negative values show the alarm
                // state and count its exposure: "already alarm" only when both bind and alarm are
                // set.
                if (jumpType >= 0) {

                    tvOpera.setText(R.string.cancel_subscribe);
                    tvOpearSmall.setText(R.string.cancel_subscribe);
                } else {

                    if (userInfoBean.isBind() && userInfoBean.isAlarm()) {

                        tvOpera.setText(R.string.already_alarm);
                        tvOpearSmall.setText(R.string.already_alarm);
                        Utils.addIntegerTimes(getContext(), "everyday_homepage_have_warn_show", 1);
                    } else {

                        tvOpera.setText(R.string.update_alarm);
                        tvOpearSmall.setText(R.string.update_alarm);
                        Utils.addIntegerTimes(getContext(), "everyday_homepage_warn_show", 1);
                    }

                    if (mDailyDailog == null) {
                        mDailyDailog = new DailywordDialog();
                        mDailyDailog.from = 1;
                    }

                    //刷新微信公众号绑定状态
                    if (isResume && mDailyDailog.isVisible()) {

                        if (!userInfoBean.isBind()) {

                            mDailyDailog.noBindArea.setVisibility(View.VISIBLE);
                        } else {
                            mDailyDailog.noBindArea.setVisibility(View.INVISIBLE);
                            mDailyDailog.tvBind.setText(R.string.binded);
                            mDailyDailog.tvCopyTip.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                btnMoreSetting.setVisibility(View.VISIBLE);
            }
        }
        // Both the big and the small button go to operaClick, which keeps the shared debounce.
        tvOpera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                operaClick();
            }
        });
        tvOpearSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                operaClick();
            }
        });
        tvSign = (TextView) findViewById(R.id.header_sign);
        tvSign.setText(userInfoBean.getUserSign());
        // Only the owner of the profile can open the signature editor, which is prefilled with the
        // current text.
        tvSign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid.equals(Utils.getUID())) {
                    changeNickDialog(tvSign.getText().toString());
                }
            }
        });
        final ImageView userSignImage = (ImageView) findViewById(R.id.sign_to_edit);
        userSignImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid.equals(Utils.getUID())) {
                    changeNickDialog(tvSign.getText().toString());
                }
            }
        });
        // A profile counts as one's own only when there is a logged-in UID and it equals uid. The
        // owner sees tipNum divided by 100, for example 1250 shown as 12.5, while other viewers
        // see the raw tipNum. The left padding of 22.6 dp leaves room for the edit icon.
        if (!TextUtils.isEmpty(Utils.getUID()) && uid.equals(Utils.getUID())) {// 自己
            linkUrl.setVisibility(View.VISIBLE);
            float shangFloat = userInfoBean.getTipNum() / (float) 100;
            buy.setText(getResources().getString(R.string.shang) + " " + shangFloat);
            shangNum.setText(String.valueOf(shangFloat));
            tvSign.setEnabled(true);
            tvSign.setPadding(Utils.dip2px(getContext(), 22.6F), 0, 0, 0);
            userSignImage.setEnabled(true);
            userSignImage.setVisibility(VISIBLE);

        } else {
            linkUrl.setVisibility(View.INVISIBLE);
            buy.setText(getResources().getString(R.string.shang) + " " + userInfoBean.getTipNum());
            shangNum.setText(String.valueOf(userInfoBean.getTipNum()));
            tvSign.setEnabled(false);
            tvSign.setPadding(0, 0, 0, 0);
            userSignImage.setEnabled(false);
            userSignImage.setVisibility(GONE);

        }

        View split = findViewById(R.id.shang_split_line);
        View shang_area = findViewById(R.id.shang_area);

        if (jumpType == 1) {
            shang_area.setVisibility(View.GONE);
            split.setVisibility(View.GONE);
        } else {
            shang_area.setVisibility(View.GONE);
            split.setVisibility(View.GONE);
        }

        //通知头部信息加载成功
        Intent intentTitleLoadSuccess = new Intent("daka_title_load_success_broadcast");
        intentTitleLoadSuccess.putExtra("daka_title_load_success_broadcast_title", userInfoBean.getUsername());
        KLocalReceiverManager.sendBroadcast(getContext(), intentTitleLoadSuccess);
    }

    /**
     * 点击
     */
    private void operaClick() {

        if (System.currentTimeMillis() - tvOperaClickTime <= 2000) {
            return;
        }

        if (!BaseUtils.isLogin(getContext())) {
            Utils.toLogin(getContext());
            return;
        }
        tvOperaClickTime = System.currentTimeMillis();

        // With no network the tap is dropped silently, but it still starts the 2000 ms window.
        if (!Utils.isNetConnect(getContext())) {
            return;
        }
        if (Utils.getUID(getContext()).equals(uid)) {

            Intent intent3 = new Intent(getContext(), PersonalCenterActivity.class);
            getContext().startActivity(intent3);
        } else {
            // Not followed: jumpType 0 follows through the older endpoint and 1 through the newer
            // one. Other jumpType values do nothing here.
            if (userInfoBean.getIsConcern() == 0) {// 未关注

                if (jumpType == 0) {

                    doSubscript(1);
                } else if (jumpType == 1) {

                    doNewConcern(1, false);
                }
            } else {// 已关注

                if (!BaseUtils.isLogin(getContext())) {
                    Utils.toLogin(getContext());
                    KToast.show(getContext(), R.string.send_shang_pleasse_login);
                    return;
                }
                TreeMap<String, Object> stat = new TreeMap<String, Object>();
                stat.put("type", "daka_topPraiseButton_click");
                stat.put("contentId", uid);
                stat.put("times", "1");
                Utils.sendStatic(stat);

                // Followed: jumpType 0 and 1 unfollow. Other values either open the bind dialog
                // (not bound), switch off an existing alarm with doNewConcern(1, true), or offer
                // to set one.
                if (jumpType == 0) {

                    doSubscript(0);
                } else if (jumpType == 1) {

                    doNewConcern(0, false);
                } else {

                    if (!userInfoBean.isBind()) {

                        if (mDailyDailog == null) {
                            mDailyDailog = new DailywordDialog();
                            mDailyDailog.from = 1;
                        }
                        mDailyDailog.show(getContext());
                        mDailyDailog.wxToken = userInfoBean.getWxToken();

                        Utils.addIntegerTimes(getContext(), "everyday_homepage_wechat_link_show", 1);
                    } else {

                        if (userInfoBean.isAlarm()) {
                            doNewConcern(1, true);

                            Utils.addIntegerTimes(getContext(), "everyday_homepage_not_warn_show", 1);
                        } else {

                            if (mAlarmDailog == null) {

                                mAlarmDailog = new CommonBottomDialog();
                            }
                            Utils.addIntegerTimes(getContext(), "everyday_homepage_call_show", 1);
                            Utils.addIntegerTimes(getContext(), "everyday_homepage_warn_click", 1);
                            mAlarmDailog.show(getContext(), R.string.if_setting_wx_alarm, R.string.if_wx_alarm_message, R.string.no_thanks, null, R.string.need_alarm, view -> {

                                Utils.addIntegerTimes(getContext(), "everyday_homepage_call_click", 1);
                                doNewConcern(2, true);
                                mAlarmDailog.dismiss();
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * 关注和取消关注操作
     *
     * @param type 0,取消,1订阅
     */
    private void doSubscript(int type) {

        if (!BaseUtils.isLogin(getContext())) {

            Intent intent = new Intent(getContext(), Login.class);
            getContext().startActivity(intent);
            KToast.show(getContext(), R.string.personal_login_first);
            return;
        }
        Utils.addIntegerTimes(getContext(), "starhome_starhead_click", 1);
        switch (type) {
            case 0:

                TreeMap<String, Object> stat = new TreeMap<String, Object>();
                stat.put("type", "daka_activity_unfollowbutton_click");
                stat.put("contentId", uid);
                stat.put("times", "1");
                Utils.sendStatic(stat);

                break;
            case 1:

                TreeMap<String, Object> clock_follow = new TreeMap<String, Object>();
                clock_follow.put("type", "daka_activity_followbutton_click");
                clock_follow.put("contentId", uid);
                clock_follow.put("times", "1");
                Utils.sendStatic(clock_follow);
                break;
            default:
                break;
        }
        doConcern(type);
    }

    /**
     * Sets "followed" and the cancel text before the request, for either type. concertSuccess
     * (code 2) or the error path (code 3) then sets the final state.
     */
    private void doConcern(int type) {
        userInfoBean.setIsConcern(1);
        tvOpera.setText(R.string.cancel_subscribe);
        tvOpearSmall.setText(R.string.cancel_subscribe);
        doConcernThread(type);
    }

    /**
     * 新版关注接口
     *
     * @param type 0,取消,1关注
     * @param isAlarm 是否是设置闹钟
     */
    private void doNewConcern(int type, boolean isAlarm) {

        userInfoBean.setIsConcern(1);
        if (type == 1) {

            tvOpera.setText(R.string.cancel_subscribe);
            tvOpearSmall.setText(R.string.cancel_subscribe);
            Utils.addIntegerTimes(getContext(), "everyday_homepage_warn_show", 1);
        } else if (type == 2) {

            tvOpera.setText(R.string.cancel_subscribe);
            tvOpearSmall.setText(R.string.cancel_subscribe);
            Utils.addIntegerTimes(getContext(), "everyday_homepage_have_warn_show", 1);
        } else if (type == 0) {

            tvOpera.setText(R.string.add_subscribe);
            tvOpearSmall.setText(R.string.add_subscribe);
        }
        LinkedHashMap<String, String> params = Utils.getCommonParams(getContext());
        params.put("key", "1000001");
        params.put("cid", uid);
        params.put("state", type + "");
        params.putAll(Utils.getAllThirdAdParams());
        // As in loadDailyFollowInfo, the signature is computed over params before it is added to
        // them.
        String signature = Utils.getSignatureWithPath(params, UrlConst.SERVICE_URL + "/community/column/follow", Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().url(UrlConst.SERVICE_URL + "/community/column/follow").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // A network failure falls back to "not followed", whichever type was requested.
                KToast.show(getContext(), R.string.subscribe_fail);
                userInfoBean.setIsConcern(0);
                tvOpera.setText(R.string.add_subscribe);
                tvOpearSmall.setText(R.string.add_subscribe);
            }

            @Override
            public void onResponse(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int state = jsonObject.optInt("state");
                    //和旧接口字段意义相反，需要处理
                    if (state == 1) {

                        state = 0;
                    } else {

                        state = 1;
                    }
                    JSONObject object = new JSONObject();
                    object.put("errno", state);
                    object.put("type", type);
                    object.put("isAlarm", isAlarm);
                    concertSuccess(object.toString());
                } catch (JSONException e) {

                    e.printStackTrace();
                    KToast.show(getContext(), R.string.subscribe_fail);
                    userInfoBean.setIsConcern(0);
                    tvOpera.setText(R.string.add_subscribe);
                    tvOpearSmall.setText(R.string.add_subscribe);
                }
            }
        });
    }

    /**
     * Uses one seconds-based timestamp for both the URL and the signed body, so the server sees
     * matching values. Both outcomes go through `handler` as codes 2 and 3.
     */
    private void doConcernThread(final int type) {
        final String timestamp = (System.currentTimeMillis() / 1000) + "";
        String api = getConcernUrl(timestamp);
        OkHttpUtils.post().url(api).params(getConcernParams(timestamp, type)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(String result) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Records the statistic, then opens SendFlowersActivity with the loaded profile's uid and
     * name.
     */
    private void sendFlower() {
        TreeMap<String, Object> stat = new TreeMap<String, Object>();
        stat.put("type", "daka_activity_sendflower_click");
        stat.put("contentId", uid);
        stat.put("times", "1");
        Utils.sendStatic(stat);
        Intent intent3 = new Intent(getContext(), SendFlowersActivity.class);
        intent3.putExtra("target_uid", userInfoBean.getUid() + "");
        intent3.putExtra("target_name", userInfoBean.getUsername());
        getContext().startActivity(intent3);
    }

    /**
     * POSTs to the info URL with the viewer and target uids in the body, and passes the result to
     * handleMessage as code 0 or, on error, code 1.
     */
    private void requestInfo(final String uid) {
        OkHttpUtils.post().url(getInfoUrl(uid)).params(getInfoParams(uid)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(String result) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds the info URL with a query string. The base constant is followed directly by "key=",
     * so it has to carry its own separator. Target "1" uses the other base URL and also sends cid.
     * The signature is the MD5 of the fixed key, the timestamp in seconds and Const.secret,
     * concatenated in that order.
     */
    public String getInfoUrl(String targetUid) {
        String secret = Const.secret;
        StringBuffer sb = new StringBuffer();
        if (targetUid.equals("1")) {
            sb.append(Const.USERINFO_URL_NEW);
        } else {
            sb.append(Const.USERINFO_URL);
        }
        sb.append("key=").append("1000005");
        //顶级话题调用新接口
        if (targetUid.equals("1")) {
            sb.append("&cid=").append(targetUid);
        }
        sb.append("&sourceId=").append("2").append("&v=").append(Utils.getVersionName(getContext()))
                .append("&sv=").append("android" + Build.VERSION.RELEASE);
        String timestamp = System.currentTimeMillis() / 1000 + "";
        sb.append("&timestamp=").append(timestamp).append("&client=").append("1")
                .append("&uuid=").append(Utils.getUUID(getContext()));
        sb.append("&signature=").append(MD5Calculator.calculateMD5("1000005" + timestamp + secret));
        return sb.toString();
    }

    /**
     * The local uid is the logged-in viewer and shadows the field; targetUid is the profile being
     * requested.
     */
    public Map<String, String> getInfoParams(String targetUid) {
        String uid = Utils.getUID(getContext());
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("targetUid", targetUid);
        return params;
    }

    /**
     * The timestamp is passed in so that getConcernParams can sign with the same value.
     */
    public String getConcernUrl(String timestamp) {
        StringBuffer sb = new StringBuffer();
        sb.append(Const.FOLLOW_URL).append("?key=").append("1000005").append("&sourceId=")
                .append("2").append("&v=").append(Utils.getVersionName(getContext()))
                .append("&sv=").append("android" + Build.VERSION.RELEASE);
        sb.append("&timestamp=").append(timestamp).append("&client=").append("1")
                .append("&uuid=").append(Utils.getUUID(getContext()));
        return sb.toString();
    }

    private Map<String, String> getConcernParams(String timestamp, int type) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // The signature input joins the fixed key, timestamp, secret, viewer UID and target uid in
        // this order, so changing any of them or their order changes the MD5.
        String string1 = "1000005" + timestamp + Const.secret + Utils.getUID(getContext()) + uid;
        String sign = MD5Calculator.calculateMD5(string1);
        params.put("signature", sign);
        params.put("targetUid", uid);
        params.put("uid", Utils.getUID(getContext()));
        params.put("type", type + "");
        return params;
    }

    /**
     * Hashes a fixed prefix plus the uid, so each profile gets its own cache entry and init and
     * the loaders agree on the name.
     */
    private String getCacheFileName(String uid) {
        return MD5Calculator.calculateMD5("userinfo" + uid);
    }

    /**
     * Releases the avatar bitmap when the host is torn down.
     */
    public void onDestory() {
        if (logoBitmap != null) {
            logoBitmap.recycle();
        }
        hideViewSetting();
    }

    private void hideViewSetting() {
    }

    /**
     * Opens a new signature-editing dialog prefilled with text and the cursor at the end. It casts
     * the context to Activity, so the view has to be hosted in an Activity. The width starts as
     * the screen width plus one pixel, and tablets use a fixed dimension instead.
     */
    private void changeNickDialog(String text) {
        changeNickDialog = new Dialog(getContext(), R.style.dialog);
        changeNickDialog.setContentView(R.layout.dialog_change_sign);

        Window window = changeNickDialog.getWindow();
        final int screenWidth = Utils.getScreenMetrics(((Activity) getContext())).widthPixels + 1;
        WindowManager.LayoutParams lp = window.getAttributes();
        boolean isPad = KApp.getApplication().isPad();

        final EditText etBook = (EditText) window.findViewById(R.id.dcb_edit);
        if (!TextUtils.isEmpty(text)) {
            etBook.setText(text);
            etBook.setSelection(etBook.getText().toString().length());
        }
        lp.width = screenWidth * 1;
        if (isPad) {
            lp.width = getResources().getDimensionPixelSize(R.dimen.guid_view_width);
        }

        etBook.requestFocus();

        TextView title = (TextView) changeNickDialog.getWindow().findViewById(R.id.dbo_title);
        title.setText(((Activity) getContext()).getResources().getString(R.string.change_sign));
        // Hides the keyboard and hands the text to changeSign, which decides whether the dialog
        // closes.
        changeNickDialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                EditText et = (EditText) changeNickDialog.getWindow().findViewById(R.id.dcb_edit);
                final String nickName = et.getText().toString();
                ControlSoftInput.hideSoftInput(getContext(), etBook);
                changeSign(nickName);
            }
        });

        changeNickDialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ControlSoftInput.hideSoftInput(getContext(), etBook);
                try {

                    changeNickDialog.dismiss();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        // The keyboard is shown 50 ms after the dialog appears, through mHandler, with focus
        // already on the edit field.
        changeNickDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ControlSoftInput.showSoftInput(getContext(), etBook);
                    }
                }, 50);
            }
        });
        if (!changeNickDialog.isShowing())
            changeNickDialog.show();

    }

    /**
     * An empty signature only shows a toast and leaves the dialog open. Unchanged text just closes
     * the dialog. Otherwise a signed GET is sent whose signature is the MD5 of the fixed key, the
     * timestamp, the key secret and the new text.
     */
    private void changeSign(final String sign) {
        if (TextUtils.isEmpty(sign)) {
            KToast.show(getContext(), R.string.sign_cannt_empty);
            return;
        }
        if (sign != null && !sign.equals(userInfoBean.getUserSign())) {

            Map<String, String> map = new HashMap<String, String>();
            map.put("client", String.valueOf(1));
            map.put("sourceId", "2");
            map.put("uuid", Utils.getUUID(getContext().getApplicationContext()));
            map.put("v", Utils.getVersionName(getContext().getApplicationContext()));
            map.put("sv", "android" + Build.VERSION.RELEASE);
            map.put("uid", Utils.getUID(getContext().getApplicationContext()));
            map.put("text", sign);
            String timestamp = System.currentTimeMillis() / 1000 + "";
            map.put("timestamp", timestamp);
            map.put("key", "1000005");
            map.put("signature", MD5Calculator.calculateMD5("1000005" + timestamp + Crypto.getKey05Secret() + sign));
            OkHttpUtils.get().url(UrlConst.SERVICE_URL + "/community/post/column/description").params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    tvSign.setText(userInfoBean.getUserSign());
                    tvSignTop.setText(userInfoBean.getUserSign());
                    KToast.show(getContext(), R.string.change_sign_fail);
                }

                @Override
                public void onResponse(String result) {

                    //发送修改消息给个性中心
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        // A missing errno defaults to 1, so only an explicit 0 counts as success.
                        int errno = jsonObject.optInt("errno", 1);
                        if (errno == 0) {

                            // On success the bean and both signature views take the new text, and
                            // the broadcast lets other screens showing this uid update their copy.
                            userInfoBean.setUserSign(sign);
                            tvSignTop.setText(sign);
                            tvSign.setText(sign);
                            try {
                                changeNickDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            KToast.show(getContext(), R.string.change_sign_success);
                            Intent intentListRefresh = new Intent();
                            intentListRefresh.setAction("refresh_sign_broadcast");
                            intentListRefresh.putExtra("refresh_sign_broadcast_uid", uid);
                            intentListRefresh.putExtra("refresh_sign_broadcast_uid_sign", sign);
                            KLocalReceiverManager.sendBroadcast(getContext(), intentListRefresh);
                        } else {

                            // On rejection both views go back to the bean's signature, and the
                            // dialog stays open for another try.
                            tvSign.setText(userInfoBean.getUserSign());
                            tvSignTop.setText(userInfoBean.getUserSign());
                            KToast.show(getContext(), R.string.change_sign_fail);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            try {
                changeNickDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
