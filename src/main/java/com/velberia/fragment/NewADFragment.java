/*
 * Shows one full-screen splash ad and tells the host activity when the splash should end. After
 * the views are bound, a background thread polls for up to about 1.6 seconds for an AdmobBean
 * delivered by NewAdUtils. It then posts message 1 to the main-thread handler, and showUI picks a
 * path by ad type: the com.qq.e SplashAD, SkyDexSplash, the MIUI system splash service, the
 * TTAdSdk splash, or a local image. Every path ends in onClose, which notifies the
 * OnOpenScreenCloseListener at most once. Handler message 2 is the shared timeout that cancels a
 * pending MIUI request and closes.
 */
package com.velberia.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.SkyDexSplash;
import com.velberia.SkyDexSplashListenr;
import com.velberia.VipCenterWebActivity;
import com.velberia.admob.AdmobBean;
import com.velberia.admob.AdmobDBManage;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.NewAdUtils;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;
import com.miui.systemAdSolution.splashAd.IAdListener;
import com.miui.systemAdSolution.splashAd.ISystemSplashAdService;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.io.File;

import org.json.JSONArray;

/**
 * The host activity should implement OnOpenScreenCloseListener; otherwise nothing outside the
 * fragment learns that the splash has ended.
 */
public class NewADFragment extends Fragment {
    /**
     * This value is in milliseconds and has two uses: it limits the polling loop in showAd, and it
     * is passed as the load timeout to TTAdNative.loadSplashAd.
     */
    private int waitRequestTime = 1500;
    private TextView tagText;
    private ImageView adImage;
    private TextView buyVipButton;
    private RelativeLayout ad_center_layout;
    private TextView skip;
    private LinearLayout guandiantongLL;
    private View viewClick;
    private TextView reportTv;
    /**
     * Set only inside XiaomiADConnection.onServiceConnected. The message-2 timeout reads it so it
     * can cancel a splash request that is still pending.
     */
    private ISystemSplashAdService iSystemSplashAdService;
    private XiaomiADConnection mMyConnection;
    /**
     * onClose clears this after the first notification, so later close paths from timers, SDK
     * callbacks or clicks reach the host only once.
     */
    private OnOpenScreenCloseListener mOnOpenScreenCloseListener;
    /**
     * Written by the NewAdUtils callback and read from the polling thread, the handler and the
     * click listeners. Until it is set, showAd keeps waiting.
     */
    private AdmobBean showAdmobBean;
    private Bitmap admobBitmap;
    /**
     * Counts the retries in closeBaiDuAD while no close listener is attached yet.
     */
    int maxTestCount;
    /**
     * Together with onPause and onResume, this flag turns an ad dismissal into a close only once
     * the fragment is visible. If it is false when the ad dismisses, the close waits for the next
     * onResume.
     */
    public boolean canJumpImmediately = false;
    private SplashAD mSplashAD;
    /**
     * Callbacks for the com.qq.e SplashAD created in loadAD. A dismissal goes through
     * jumpWhenCanClick, a failure to load closes at once, and presentation fires the bean's
     * show-tracking URLs.
     */
    private SplashADListener mSplashADListener = new SplashADListener() {
        @Override
        public void onADDismissed() {
            mHandler.removeMessages(2);
            jumpWhenCanClick();
        }

        @Override
        public void onNoAD(AdError error) {
            mHandler.removeMessages(2);
            onClose();
        }

        @Override
        public void onADPresent() {
            if (skip != null) {
                // The skip view is passed to SplashAD as its skip control, but showUI hid it
                // before loading, so it becomes visible only here.
                skip.setVisibility(View.VISIBLE); // 广告展示后一定要把跳过按钮显示出来
            }
            if (buyVipButton != null) {
                buyVipButton.setVisibility(View.VISIBLE);
            }
            if (reportTv != null) {
                reportTv.setVisibility(View.GONE);
            }

            // The show URL is parsed as a JSON array of tracking URLs. If the string is not an
            // array, the whole list is logged and skipped. Empty entries are ignored.
            if (showAdmobBean != null) {
                // 请求展示统计链接
                String showUrl = showAdmobBean.getShowUrl();
                if (!TextUtils.isEmpty(showUrl)) {
                    try {
                        JSONArray jsonArray = new JSONArray(showUrl);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final String s = jsonArray.optString(i);
                            if (!TextUtils.isEmpty(s)) {
                                // Each tracking URL is requested on its own thread, so slow
                                // endpoints never block the UI thread or each other.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.doConnect(s);
                                    }
                                }).start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onADClicked() {
            // The click-tracking URLs are parsed and fired the same way as the show URLs: a JSON
            // array, one thread per non-empty entry.
            if (showAdmobBean != null) {
                // 请求点击统计链接
                String clickUrl = showAdmobBean.getClickUrl();
                if (!TextUtils.isEmpty(clickUrl)) {
                    try {
                        JSONArray jsonArray = new JSONArray(clickUrl);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final String s = jsonArray.optString(i);
                            if (!TextUtils.isEmpty(s)) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.doConnect(s);
                                    }
                                }).start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
        }

        @Override
        public void onADTick(long millisUntilFinished) {
        }
    };
    /**
     * 百度开屏广告
     */
    private SkyDexSplash mSkyDexSplash;
    /**
     * Callbacks for SkyDexSplash. These mirror the SplashAD listener, except that the skip click
     * handler is installed only once the ad is presenting, and it counts the click before closing.
     */
    SkyDexSplashListenr baiDuADlistener = new SkyDexSplashListenr() {
        @Override
        public void onAdDismissed() {
            jumpWhenCanClick();
        }

        @Override
        public void onAdFailed(String arg0) {
            onClose();
        }

        @Override
        public void onAdPresent() {
            if (skip != null) {
                skip.setVisibility(View.VISIBLE); // 广告展示后一定要把跳过按钮显示出来
                skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Increments the "startad_skipclick" counter by one, asynchronously,
                        // before the splash closes.
                        Utils.addIntegerTimesAsync(getActivity(), "startad_skipclick", 1);
                        onClose();
                    }
                });
            }
            if (buyVipButton != null) {
                buyVipButton.setVisibility(View.VISIBLE);
            }

            if (reportTv != null) {
                reportTv.setVisibility(View.GONE);
            }

            if (showAdmobBean != null) {
                // 请求展示统计链接
                String showUrl = showAdmobBean.getShowUrl();
                if (!TextUtils.isEmpty(showUrl)) {
                    try {
                        JSONArray jsonArray = new JSONArray(showUrl);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final String s = jsonArray.optString(i);
                            if (!TextUtils.isEmpty(s)) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.doConnect(s);
                                    }
                                }).start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onAdClick() {
            if (showAdmobBean != null) {
                // 请求点击统计链接
                String clickUrl = showAdmobBean.getClickUrl();
                if (!TextUtils.isEmpty(clickUrl)) {
                    try {
                        JSONArray jsonArray = new JSONArray(clickUrl);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final String s = jsonArray.optString(i);
                            if (!TextUtils.isEmpty(s)) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.doConnect(s);
                                    }
                                }).start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Runs on the looper of the thread that constructs the fragment, so messages from the polling
     * thread and the binder thread are handled there. Message 1 means the ad data is ready;
     * message 2 means the display or connection time has run out.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A message 1 with no bean cannot happen through showAd, which sends it only after
                // checking the bean. The else branch still closes the splash rather than showing
                // an empty screen.
                if (showAdmobBean != null) {
                    showUI();
                    int id = (int) showAdmobBean.getId();
                    int adType = showAdmobBean.getAdType();
                    // Ads of type 1 and 1000 are kept and handed to the application object. Any
                    // other type is deleted from the local store by id and type, so it is not
                    // shown again from the cache.
                    if (adType != 1 && adType != 1000) {
                        AdmobDBManage.getInstance(getActivity()).deleteNewAd(id, adType);
                    } else {
                        KApp.getApplication().setAdmobBean(showAdmobBean);
                    }
                    AdmobDBManage.getInstance(getActivity()).addADSuccessCount();
                } else {
                    onClose();
                }
            } else if (msg.what == 2) {
                // A cancel is sent only if a MIUI connection was made and the service interface
                // arrived. Any failure of that remote call is logged, and the splash still closes.
                if (mMyConnection != null && iSystemSplashAdService != null && getActivity() != null) {
                    try {
                        iSystemSplashAdService.cancelSplashAd(getActivity().getPackageName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                onClose();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken only from a host context that implements the interface. Otherwise
        // onClose has no one to notify.
        if (context instanceof OnOpenScreenCloseListener) {
            mOnOpenScreenCloseListener = (OnOpenScreenCloseListener) context;
        }
    }

    public interface OnOpenScreenCloseListener {
        void onClose();
    }

    /**
     * Requires showAdmobBean to be set and the views bound. Types 12, 14 and 16 hide the skip
     * control and image and hand the container to an SDK loader. Type 15 hides the container too
     * and relies on the MIUI service. Any other type shows the decoded local image for the bean's
     * duration.
     */
    private void showUI() {
        //如果是广点通广告
        if (showAdmobBean.getAdType() == 12) {
            skip.setVisibility(View.INVISIBLE);
            adImage.setVisibility(View.GONE);
            guandiantongLL.setVisibility(View.VISIBLE);
            loadAD();
        } else if (showAdmobBean.getAdType() == 14) {
            skip.setVisibility(View.INVISIBLE);
            adImage.setVisibility(View.GONE);
            guandiantongLL.setVisibility(View.VISIBLE);
            loadBaiDuAD();
        } else if (showAdmobBean.getAdType() == 15) {

            skip.setVisibility(View.INVISIBLE);
            adImage.setVisibility(View.GONE);
            guandiantongLL.setVisibility(View.GONE);
            showXiaomi();
        } else if (showAdmobBean.getAdType() == 16) {
            skip.setVisibility(View.INVISIBLE);
            adImage.setVisibility(View.GONE);
            guandiantongLL.setVisibility(View.VISIBLE);
            loadTTAd();
        } else {
            buyVipButton.setVisibility(View.VISIBLE);
            skip.setVisibility(View.VISIBLE);
            // Schedules the close when the display time ends; a duration of 5 gives a 5000 ms
            // timeout. A skip, a VIP click or an ad click removes this message before closing.
            mHandler.sendEmptyMessageDelayed(2, showAdmobBean.getDuration() * 1000);
            adImage.setVisibility(View.VISIBLE);
            viewClick.setVisibility(View.VISIBLE);
            guandiantongLL.setVisibility(View.GONE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes the file at full resolution. showAd already checked its
            // MD5, but if decoding still fails, the image is left empty.
            options.inSampleSize = 1;
            admobBitmap = BitmapFactory.decodeFile(showAdmobBean.getImgPath(), options);
            if (admobBitmap != null) {
                adImage.setImageBitmap(admobBitmap);
            }
            // 请求展示统计链接
            String showUrl = showAdmobBean.getShowUrl();
            if (!TextUtils.isEmpty(showUrl)) {
                try {
                    JSONArray jsonArray = new JSONArray(showUrl);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final String s = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(s)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.doConnect(s);
                                }
                            }).start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A tap on the overlay click area, not on the image itself, goes to clickAdmob.
            viewClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickAdmob(showAdmobBean);
                }
            });
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.addIntegerTimesAsync(getActivity(), "startad_skipclick", 1);
                    // The skip URL is requested only when Utils.isNull2 does not flag it. The
                    // request runs in parallel with the close, so the close does not wait for it.
                    if (!Utils.isNull2(showAdmobBean.getSkipUrl())) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.doConnect(showAdmobBean.getSkipUrl());
                            }
                        }).start();
                    }
                    mHandler.removeMessages(2);
                    onClose();
                }
            });
            if (reportTv != null) {
                reportTv.setVisibility(View.GONE);
            }
        }

        if (showAdmobBean != null) {
            // The tag label is shown only when the bean has tags. With a translucent status bar,
            // its top margin is pushed down by the status bar height so the text is not drawn
            // under it.
            if (!Utils.isNull2(showAdmobBean.getTags())) {
                tagText.setVisibility(View.VISIBLE);
                if (Utils.needTranslucentStatusBar()) {
                    int statusBarHeight = Utils.getStatusBarHeight(getActivity());
                    RelativeLayout.LayoutParams statusBarLp = (RelativeLayout.LayoutParams) tagText.getLayoutParams();
                    statusBarLp.topMargin = statusBarHeight;
                }
                tagText.setText(showAdmobBean.getTags());
            }
        }

        // The button is wired for every ad type but does nothing unless the bean has a VIP URL. It
        // counts the click, cancels the timeout and closes. About 500 ms later it opens
        // VipCenterWebActivity with the URL in the "url" extra.
        buyVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNull2(showAdmobBean.getVipUrl())) {
                    Utils.addIntegerTimesAsync(getActivity(), "startad_removeadclick", 1);
                    mHandler.removeMessages(2);
                    onClose();
                    if (mHandler != null) {
                        try {
                            // The delayed post runs after onClose has already notified the host.
                            // If the fragment is no longer attached by then, startActivity throws,
                            // and the exception is only logged.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Intent vipCenterIntent = new Intent(getActivity(), VipCenterWebActivity.class);
                                        vipCenterIntent.putExtra("url", showAdmobBean.getVipUrl());
                                        startActivity(vipCenterIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 500);
                            // 请求去广告统计链接
                            if (!Utils.isNull2(showAdmobBean.getClearAdUrl())) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.doConnect(showAdmobBean.getClearAdUrl());
                                    }
                                }).start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Reports the current ad type through NewAdUtils and shows a confirmation toast. Most
        // display paths hide this view once an ad shows, so it can be used mainly before that.
        if (reportTv != null) {
            reportTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewAdUtils.getInstance(getActivity()).upLoadReportData(getActivity(), showAdmobBean.getAdType());
                    KToast.show(getActivity(), "已举报");
                }
            });
        }

    }

    /**
     * The 3-second message-2 guard is armed before binding. A successful connection cancels it
     * only when the service replies, fails, refuses the request or disconnects.
     */
    private void showXiaomi() {
        // 3秒中没连接上miui广告服务，则直接跳转到开屏页面。
        mHandler.sendEmptyMessageDelayed(2, 3 * 1000);
        mMyConnection = new XiaomiADConnection();
        Intent intent = new Intent();
        // An explicit action and package make this bind target only the MIUI system ad service. If
        // it is absent, no callback arrives and the 3-second timeout closes the splash.
        intent.setAction("miui.intent.action.ad.SYSTEM_SPLASH_AD_SERVICE");
        intent.setPackage("com.miui.systemAdSolution");
        if (getActivity() != null) {
            getActivity().bindService(intent, mMyConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated through data binding, but only the root is kept. Views are looked
        // up by id in onViewCreated.
        return DataBindingUtil.inflate(inflater, R.layout.new_ad_layout, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tagText = (TextView) view.findViewById(R.id.tagText);
        adImage = (ImageView) view.findViewById(R.id.adImage);
        viewClick = view.findViewById(R.id.layout_click);
        buyVipButton = (TextView) view.findViewById(R.id.buyVipButton);
        ad_center_layout = (RelativeLayout) view.findViewById(R.id.ad_center_layout);
        skip = (TextView) view.findViewById(R.id.skip);
        guandiantongLL = (LinearLayout) view.findViewById(R.id.guandiantongLL);
        reportTv = (TextView) view.findViewById(R.id.report_tv);
        // Polling starts before the download request. The poll only reads showAdmobBean, so it is
        // not affected by which of the two finishes first.
        showAd();
        // NewAdUtils either delivers a bean, which the poll then picks up, or asks to skip, which
        // closes immediately.
        NewAdUtils.getInstance(getActivity()).downLoadAd(getActivity(), new NewAdUtils.AdListener() {
            @Override
            public void showAd(AdmobBean bean) {
                showAdmobBean = bean;
            }

            @Override
            public void skip() {
                onClose();
            }
        });
    }

    /**
     * Runs off the main thread. Messages to the handler are its only route to the UI, apart from
     * onClose, which is synchronized.
     */
    private void showAd() {
        // 在等待时间内轮询广告数据，就绪后通知主线程展示
        new Thread(new Runnable() {
            @Override
            public void run() {
                int waited = 0;
                try {
                    // With waitRequestTime at 1500 and a 100 ms step, the loop checks at 0, 100
                    // and so on up to 1500 ms: 16 checks, about 1.6 seconds in all.
                    while (waited <= waitRequestTime) {
                        if (showAdmobBean != null) {
                            // SDK and MIUI types need no local file and are accepted as soon as
                            // the bean arrives.
                            if (showAdmobBean.getAdType() == 12
                                    || showAdmobBean.getAdType() == 14
                                    || showAdmobBean.getAdType() == 15
                                    || showAdmobBean.getAdType() == 16) {
                                showAdmobBean.setIsNetShow(true);
                                mHandler.sendEmptyMessage(1);
                                break;
                            }
                            // An image ad is accepted only when its cached file exists, is
                            // non-empty and has an MD5 equal to the bean's imgMd5. Until then, the
                            // loop keeps waiting.
                            File file = new File(showAdmobBean.getImgPath());
                            if (file.exists() && file.isFile() && file.length() > 0L
                                    && Utils.getFileMD5(file).equals(showAdmobBean.getImgMd5())) {
                                showAdmobBean.setIsNetShow(true);
                                mHandler.sendEmptyMessage(1);
                                break;
                            }
                        }
                        waited += 100;
                        Thread.sleep(100L);
                    }
                    // isNetShow is set only just before message 1 is sent, so a true value means
                    // the UI took over. Any other exit, including a timeout, closes the splash.
                    if (showAdmobBean != null && showAdmobBean.isNetShow()) {
                        return;
                    }
                    onClose();
                } catch (Throwable e) {
                    e.printStackTrace();
                    onClose();
                }
            }
        }).start();
    }

    /**
     * Synchronized because it is called from the polling thread, binder threads and the main
     * thread. The null check and reset make every call after the first do nothing.
     */
    private synchronized void onClose() {
        if (mOnOpenScreenCloseListener != null) {
            mOnOpenScreenCloseListener.onClose();
            mOnOpenScreenCloseListener = null;
        }
    }

    /**
     * Does nothing without a network connection or without an ad URL, so the splash stays on
     * screen. Otherwise it records a buy trace, cancels the timeout, closes, and about 500 ms
     * later opens the ad's target.
     */
    private void clickAdmob(final AdmobBean showAdmobBean) {
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            return;
        }
        if (TextUtils.isEmpty(showAdmobBean.getAdurl())) {
            return;
        }
        PayTraceEditor.newInstance().addBuyTrace(showAdmobBean);
        mHandler.removeMessages(2);
        onClose();
        if (mHandler != null) {
            try {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // For deep-link ads, the scheme is tried first. If Utils.urlJump
                            // reports failure, it falls back to the APK URL and final URL with
                            // jump type 5. Other ads use the bean's own jump type and ad URL.
                            if (showAdmobBean.getIsDeepLink() != 0) {
                                if (!Utils.urlJump(getActivity(), -1, "", showAdmobBean.getScheme(),
                                        showAdmobBean.getId(), false)) {
                                    Utils.urlJump(getActivity(), 5, showAdmobBean.getApkUrl(),
                                            showAdmobBean.getFinalUrl(), showAdmobBean.getId());
                                }
                            } else {
                                Utils.urlJump(getActivity(), showAdmobBean.getIsJump(),
                                        showAdmobBean.getAdurl(), showAdmobBean.getFinalUrl(), showAdmobBean.getId(),
                                        false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 请求点击统计链接
        String clickUrl = showAdmobBean.getClickUrl();
        if (!TextUtils.isEmpty(clickUrl)) {
            try {
                JSONArray jsonArray = new JSONArray(clickUrl);
                for (int i = 0; i < jsonArray.length(); i++) {
                    final String s = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(s)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.doConnect(s);
                            }
                        }).start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        destoryAdmobBitmap();
        super.onDestroyView();
    }

    /**
     * Recycles the decoded image and detaches it from the ImageView, so the view never draws a
     * recycled bitmap. Failures are logged and do not stop view destruction.
     */
    private void destoryAdmobBitmap() {
        try {
            if (admobBitmap != null && !admobBitmap.isRecycled()) {
                admobBitmap.recycle();
                admobBitmap = null;
            }
            if (adImage != null) {
                adImage.setImageBitmap(null);
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to the handler because SplashAD is constructed with the activity and shown in
     * guandiantongLL on the handler's thread.
     */
    public void loadAD() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the bean's GDT ad id when Utils.isNull does not flag it; otherwise the
                // fixed position id.
                String posId = showAdmobBean != null && !Utils.isNull(showAdmobBean.getGdtAdId())
                        ? showAdmobBean.getGdtAdId() : "GDT_SPLASH_POS_ID";
                // The skip view becomes the SDK's custom skip control, and 3000 ms is passed as
                // the fetch delay. Results arrive in mSplashADListener.
                mSplashAD = new SplashAD(getActivity(), skip, "GDT_APP_ID", posId, mSplashADListener, 3000);
                mSplashAD.fetchAndShowIn(guandiantongLL);
            }
        });
    }

    /**
     * Creates SkyDexSplash only once. If the fragment is not attached yet, closing is delegated to
     * closeBaiDuAD instead.
     */
    public void loadBaiDuAD() {
        if (mSkyDexSplash == null) {
            if (isAdded()) {
                mSkyDexSplash = new SkyDexSplash(getActivity(), guandiantongLL, baiDuADlistener, "BAIDU_APP_ID",
                        "BAIDU_SPLASH_AD_ID", true);
            } else {
                closeBaiDuAD();
            }
        }
    }

    /**
     * Retries once per second until the host listener is present. The counter is incremented after
     * the recursive call, so the check sees 0, 0, 1, 2, 3, 4, and the throw comes on the sixth
     * call, about five seconds in.
     */
    private void closeBaiDuAD() {
        if (mOnOpenScreenCloseListener != null) {
            onClose();
        } else {
            if (maxTestCount > 3) {
                throw new NullPointerException("回调为空");
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeBaiDuAD();
                    maxTestCount++;
                }
            }, 1000);
        }
    }

    /**
     * Initializes TTAdSdk on every call with a configuration that lets the SDK use no location,
     * phone state, Wi-Fi state, IMEI or external storage. Only the OAID is supplied, from app
     * storage.
     */
    private void loadTTAd() {
        TTAdSdk.init(KApp.getApplication().getApplicationContext(),
                new TTAdConfig.Builder().appId("TT_APP_ID").useTextureView(false)
                        .appName("金山词霸_android").titleBarTheme(1).allowShowNotify(false).debug(false)
                        .directDownloadNetworkType(4, 3).supportMultiProcess(false)
                        .customController(new TTCustomController() {
                            @Override
                            public String getDevOaid() {
                                // The stored "ksaid" value is passed through BaseUtils.desEncrypt
                                // with the privacy key. If that throws, the stored string is
                                // returned unchanged; if nothing is stored, the default empty
                                // string is used.
                                String oaid = Utils.getString(KApp.getApplication().getApplicationContext(), "ksaid", "");
                                try {
                                    oaid = BaseUtils.desEncrypt(oaid, Crypto.getKeyForPrivacy());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return oaid;
                            }

                            @Override
                            public String getDevImei() {
                                return null;
                            }

                            @Override
                            public TTLocation getTTLocation() {
                                return null;
                            }

                            @Override
                            public boolean isCanUseLocation() {
                                return false;
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseWifiState() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                return false;
                            }
                        }).build());
        // Checked after initialization because the loader below needs an attached activity for
        // createAdNative and the screen metrics.
        if (!isAdded()) {
            onClose();
            return;
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        int adWidth = Utils.getScreenMetrics(getActivity()).widthPixels;
        // The accepted image size is the full screen minus 107 dp. For example, on a 1080 x 2340
        // screen at density 3, 107 dp is about 321 px, so the ad is about 1080 x 2019.
        int adHeight = Utils.getScreenMetrics(getActivity()).heightPixels - Utils.dpToPx(107.0F, getActivity());
        adNative.loadSplashAd(new AdSlot.Builder().setCodeId("TT_SPLASH_CODE_ID").setSupportDeepLink(true)
                .setImageAcceptedSize(adWidth, adHeight).build(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                onClose();
            }

            @Override
            public void onTimeout() {
                onClose();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad, or a fragment that is no longer attached, falls through to onClose.
                if (ad != null && isAdded()) {
                    View splashView = ad.getSplashView();
                    // If the splash view cannot be placed, the splash closes right away. The
                    // interaction listener is still registered on the ad.
                    if (splashView != null && guandiantongLL != null && !getActivity().isFinishing()) {
                        guandiantongLL.removeAllViews();
                        guandiantongLL.addView(splashView);
                    } else {
                        onClose();
                    }
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            if (showAdmobBean != null) {
                                // 请求点击统计链接
                                String clickUrl = showAdmobBean.getClickUrl();
                                if (!TextUtils.isEmpty(clickUrl)) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(clickUrl);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            final String s = jsonArray.optString(i);
                                            if (!TextUtils.isEmpty(s)) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Utils.doConnect(s);
                                                    }
                                                }).start();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            if (showAdmobBean != null) {
                                // 请求展示统计链接
                                String showUrl = showAdmobBean.getShowUrl();
                                if (!TextUtils.isEmpty(showUrl)) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(showUrl);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            final String s = jsonArray.optString(i);
                                            if (!TextUtils.isEmpty(s)) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Utils.doConnect(s);
                                                    }
                                                }).start();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (reportTv != null) {
                                reportTv.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAdSkip() {
                            onClose();
                        }

                        @Override
                        public void onAdTimeOver() {
                            onClose();
                        }
                    });
                    // Only ads with interaction type 4 get a download listener. It records only
                    // that download progress was seen.
                    if (ad.getInteractionType() == 4) {
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            boolean hasShow = false;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long curBytes, String fileName, String appName) {
                                if (!hasShow) {
                                    hasShow = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long curBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long curBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                    return;
                }
                onClose();
            }
        }, waitRequestTime);
    }

    /**
     * On the first dismissal while the flag is false, it sets the flag, and the next onResume does
     * the close. If the fragment is already resumed with the flag set, it closes now.
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            onClose();
        } else {
            canJumpImmediately = true;
        }
    }

    /**
     * Only the SplashAD and SkyDexSplash types clear the flag on pause. A dismissal that arrives
     * while the user is away then waits for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (showAdmobBean != null) {
            if (showAdmobBean.getAdType() == 14 || showAdmobBean.getAdType() == 12) {
                canJumpImmediately = false;
            }
        }
    }

    /**
     * A dismissal recorded while paused leaves the flag true, so it is handled here. The flag is
     * then set to true so that later dismissals close at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    /**
     * Its callbacks arrive on the main thread, but IAdListener calls come in on binder threads.
     * Both therefore rely on onClose being synchronized.
     */
    class XiaomiADConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                iSystemSplashAdService = ISystemSplashAdService.Stub.asInterface(service);
                // 请求miui开屏广告
                if (!iSystemSplashAdService.requestSplashAd(getActivity().getPackageName(), new IAdListener.Stub() {
                    @Override
                    public void onAdLoaded() throws RemoteException {
                        mHandler.removeMessages(2);
                        onClose();
                    }

                    @Override
                    public void onAdError() throws RemoteException {
                        mHandler.removeMessages(2);
                        onClose();
                    }
                })) {
                    mHandler.removeMessages(2);
                    onClose();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.removeMessages(2);
                onClose();
            }
        }

        /**
         * Losing the service at any point also ends the splash and cancels the pending timeout.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mHandler.removeMessages(2);
            onClose();
        }
    }

    /**
     * Unbinds the MIUI connection if one was created. An unbind that fails, for example when the
     * bind never succeeded, is only logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mMyConnection != null) {
                getActivity().unbindService(mMyConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
