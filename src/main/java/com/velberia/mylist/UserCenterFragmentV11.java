/*
 * Shows the user center tab: a profile header, a VIP promotion button, two grids of shortcut items
 * that open other screens, a feedback-message badge, and prompts to bind a phone number or rate
 * the app. onCreate registers a local broadcast receiver and gets a UserCenterViewModel.
 * onViewCreated then wires the click handlers, builds the grids and calls load(), which refreshes
 * the avatar, identity, VIP status and VIP promotion, partly through the ViewModel's LiveData. The
 * receiver, the "refresh_person_center" event, onVisible and onResume rerun parts of this work, so
 * login, logout and purchase changes reach the header without recreating the view. Preference
 * values decide whether the scholarship item honours excludeIcons and whether the phone-binding
 * dialog or its banner appears.
 */
package com.velberia.mylist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.CollectActivity;
import com.velberia.Login;
import com.velberia.MessageDetailActivity;
import com.velberia.MyBuyActivity;
import com.velberia.MyCouponActivity;
import com.velberia.OfflineDictActivity;
import com.velberia.PersonalCenterActivity;
import com.velberia.R;
import com.velberia.SettingActivity;
import com.velberia.academy.MyBookV11Activty;
import com.velberia.academy.MyCourseV11Activty;
import com.velberia.activitys.AccountSecurityActivity;
import com.velberia.activitys.ChangeMobileActivity;
import com.velberia.activitys.DownManagerActivity;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.informationflow.DouItem;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.FragmentUserCenterV11LayoutBinding;
import com.velberia.exchange.activity.MyExchangeActivity;
import com.velberia.feedback.activity.FeedbackMyActivity;
import com.velberia.feedback.activity.HelpAndFeedbackMainActivity;
import com.velberia.fragment.BindMobileDialogFragment;
import com.velberia.mainnavigation.BaseNavigationFragment;
import com.velberia.millionplan.MillionChallengeTool;
import com.velberia.nps.NpsHelper;
import com.velberia.setting.RemindActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.AppUpdateUtil;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.UseInfoStatistic;
import com.velberia.util.Utils;
import com.velberia.zhuanlan.MySubscriptActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragmentV11 extends BaseNavigationFragment {
    /**
     * Set in onCreateView and used by nearly every method after it, so view code must not run
     * before the view is created.
     */
    FragmentUserCenterV11LayoutBinding binding;
    /**
     * Created in onCreate, so it exists before any view is built; load() and its helpers depend on
     * it.
     */
    UserCenterViewModel viewModel;
    /**
     * Preference key, read with a default of true, so every run before the first "fresh" or
     * "logout" broadcast counts as the first one; the receiver writes false.
     */
    private String firstAddSign = "first_add_sign";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here, not in onViewCreated, so it lives from onCreate to
        // onDestroy. It can therefore fire while no view exists, which is why onReceive checks
        // getView().
        mLoginReceiver = new LoginBroadCastReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fresh");
        intentFilter.addAction("logout");
        intentFilter.addAction("action.set.user.avatar");
        intentFilter.addAction("action.set.user.name");
        intentFilter.addAction("identity_choose");
        intentFilter.addAction("buy_success");
        registerLocalBroadcast(mLoginReceiver, intentFilter);
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so every view created for
        // the fragment talks to the same instance.
        viewModel = new ViewModelProvider(this).get(UserCenterViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_center_v11_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //load message data number
        loadMessageData();

        //点击消息action
        RxView.clicks(binding.btnMessage).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> jumpToMessage());

        //点击设置action
        RxView.clicks(binding.btnSetting).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> jumpToSettings());
        // Initial login flag for the layout's bindings; updateUserIdInfo sets it again a few lines
        // later, and the receiver keeps it current afterwards.
        binding.setIsLogin(BaseUtils.isLogin(getContext()));
        // The row, the name and the avatar all route to the same method, which checks login at tap
        // time rather than when the listener is set.
        binding.rlToEdit.setOnClickListener(v -> {
            jumpToUserCenterOrLogin();
        });
        binding.tvUserCenterName.setOnClickListener(v -> {
            jumpToUserCenterOrLogin();
        });
        binding.ivUserCenterAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToUserCenterOrLogin();
            }
        });

        // Does nothing until loadVipPromotionData's observer has stored non-null promotion data. A
        // tap opens the promotion's jump target, reports its click URL, records a purchase trace,
        // and logs a click event carrying the current VIP level.
        binding.btnUserCenterOperationVip.setOnClickListener(v -> {
            if (userCenterVipData != null) {
                Utils.urlJumpVipWeb(getContext(), userCenterVipData
                        .getJump_type(), userCenterVipData.getJump_url(), "", 0L);
                Utils.processClickUrl(userCenterVipData.getClickUrl());
                PayTraceEditor.newInstance().addBuyTrace(userCenterVipData);
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("home_my_adsense_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("adtype", "vip")
                        .eventParam("viptype", Utils.getVipLevel(getActivity()))
                        .build());
            }
        });
        // Both builders append DouItem views to their containers without clearing them first (only
        // the scholarship container is cleared), so they must run exactly once per created view or
        // the items would repeat.
        initCommanDouData();
        initToolsDouData();
        // load() fills the header from local state and starts the ViewModel requests;
        // updateUserIdInfo then writes the ID line and the login flag.
        load();
        updateUserIdInfo();

        //绑定手机号码
        binding.bindMobileTips.setOnClickListener(v -> {
            // The banner hides on tap, but onResume shows it again while the user is logged in,
            // has no phone on record and the dialog counter is 1.
            binding.bindMobileTips.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), ChangeMobileActivity.class);
            intent.putExtra("type", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("bindphonebanner_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("where", "my")
                    .build());
        });

        binding.goMarket.setOnClickListener(v -> {
            // Hides the rating button and calls setLaterScore(false); onResume shows the button
            // again only while NpsHelper.isLaterScore returns true.
            binding.goMarket.setVisibility(View.GONE);
            NpsHelper.setLaterScore(getContext(), false);
            startActivity(Utils.getMarketIntent(getContext(), getContext().getPackageName()));
        });
        // The observer is bound to this fragment's lifecycle. A true value reruns load() to
        // refresh the header; false is ignored.
        EventBusUtils.observeEvent("refresh_person_center", Boolean.class, this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    load();
                }
            }
        });
    }

    /**
     * Builds the "tools and services" grid. Each entry gets a name, an icon, a container and a
     * click handler. Exchange and account security ask for login first; update check needs a
     * network; the other entries open their screens directly.
     */
    private void initToolsDouData() {
        binding.title2.setTitle("工具和服务");
        // exchange
        DouItem exchangeDou = DouItem.getInstance(getActivity());
        exchangeDou.setName("兑换通道");
        exchangeDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_exchange);
        binding.btnUserCenterExchange.addView(exchangeDou.getView());
        exchangeDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other gated items, this one sends logged-out users through
                // Utils.toLogin rather than loginFirst.
                if (!BaseUtils.isLogin(getContext())) {
                    Utils.toLogin(getContext());
                } else {
                    Intent exchangeIntent = new Intent(mContext,
                            MyExchangeActivity.class);
                    startActivity(exchangeIntent);
                }
            }
        });

        //remind
        DouItem remindDou = DouItem.getInstance(getActivity());
        remindDou.setName("个性化推送设置");
        remindDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_remind);
        binding.btnUserCenterRemind.addView(remindDou.getView());
        remindDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent remind1 = new Intent(mContext, RemindActivity.class);
                mContext.startActivity(remind1);
            }
        });
        //account
        DouItem accountDou = DouItem.getInstance(getActivity());
        accountDou.setName("账号安全");
        accountDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_security);
        binding.btnUserCenterAccount.addView(accountDou.getView());
        accountDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, AccountSecurityActivity.class);
                    mContext.startActivity(intent);
                } else {
                    loginFirst();
                }
            }
        });
        //feedback
        DouItem feedbackDou = DouItem.getInstance(getActivity());
        feedbackDou.setName("帮助反馈");
        feedbackDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_feedback);
        binding.btnUserCenterFeedback.addView(feedbackDou.getView());
        feedbackDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), HelpAndFeedbackMainActivity.class);
                startActivity(intent);
            }
        });
        //check update
        DouItem updateDou = DouItem.getInstance(getActivity());
        updateDou.setName("检查更新");
        updateDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_update);
        binding.btnUserCenterUpdate.addView(updateDou.getView());
        updateDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the check is replaced by a toast. Otherwise requestADModel
                // runs on a new plain Thread, off the UI thread, and every tap starts another
                // thread.
                if (Utils.isNetConnect(mContext)) {
                    final AppUpdateUtil ftu = new AppUpdateUtil();
                    Thread thread = new Thread() {

                        @Override
                        public void run() {
                            ftu.requestADModel(true, mContext);
                        }

                    };
                    thread.start();
                } else {
                    KToast.show(mContext, "未联网");
                }
            }
        });
        //privacy
        DouItem privacyDou = DouItem.getInstance(getActivity());
        privacyDou.setName("隐私政策");
        privacyDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_privacy);
        binding.btnUserCenterFunctionSecrecy.addView(privacyDou.getView());
        privacyDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy, service-terms and user-agreement items all reuse
                // MessageDetailActivity and differ only in the page passed through the "url"
                // extra.
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("url", "https://pages.example/views/privacy-mobile/");
                startActivity(intent);
            }
        });
        //service
        DouItem serviceDou = DouItem.getInstance(getActivity());
        serviceDou.setName("服务条款");
        serviceDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_service);
        binding.btnUserCenterServiceSecrecy.addView(serviceDou.getView());
        serviceDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("url", "https://pages.example/views/rule-mobile/");
                startActivity(intent);
            }
        });
        //user agreement
        DouItem userDou = DouItem.getInstance(getActivity());
        userDou.setName("用户协议");
        userDou.getIconImageView().setImageResource(R.drawable.library_icon_100_useragreement);
        binding.btnUserCenterRag.addView(userDou.getView());
        userDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("url", "https://pages.example/views/eula-mobile/");
                startActivity(intent);
            }
        });
        // Equivalent to addScholarDou(!flag). While first_add_sign is still true, excludeIcons is
        // ignored; once a broadcast has cleared it, excludeIcons can hide the item.
        if (SharedPreferencesHelper.getBoolean(mContext, firstAddSign, true)) {
            addScholarDou(false);
        } else {
            addScholarDou(true);
        }
    }


    /**
     * Rebuilds the scholarship slot from scratch and shows its container only when an item was
     * added. For example, logged in with isLoginIn true and excludeIcons "1" gives no item and the
     * container stays hidden; the same state with isLoginIn false shows the item. Logged-out users
     * never get the item.
     */
    private void addScholarDou(boolean isLoginIn) {

        // Hiding and clearing first makes repeated calls from initToolsDouData and the receiver
        // leave at most one scholarship item.
        binding.centerScholarLl.setVisibility(View.GONE);
        binding.btnUserCenterScholar.removeAllViews();

        String excludeIcons = SharedPreferencesHelper.getStringValue(getActivity().getApplicationContext(), "excludeIcons");
        boolean isNo1 = true;
        if (BaseUtils.isLogin(getActivity().getApplicationContext())) {
            if (isLoginIn) {
                // The item is skipped only when the caller passes true, Utils.isNull2 does not
                // reject the stored string, and the string contains "1".
                if (!Utils.isNull2(excludeIcons) && excludeIcons.contains("1")) {
                    isNo1 = false;
                }
            }
            if (isNo1) {
                DouItem scholarshipDou = DouItem.getInstance(getActivity());
                scholarshipDou.setName("奖学金");
                scholarshipDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_scholarship);
                binding.btnUserCenterScholar.addView(scholarshipDou.getView());
                scholarshipDou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Offline taps are dropped silently, with no toast, unlike the update
                        // item.
                        if (Utils.isNetConnect(mContext)) {
                            MillionChallengeTool.startMyScholarshipActivity(mContext);
                        }
                    }
                });
                binding.centerScholarLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the "common functions" grid. Course, bookshelf, collection and subscription require
     * login. Coupon and order require a network first, then login. Offline dictionary and download
     * manager open without either check.
     */
    private void initCommanDouData() {
        binding.title1.setTitle("常用功能");
        //course
        DouItem courseDou = DouItem.getInstance(getActivity());
        courseDou.setName("我的课程");
        courseDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_mycourse);
        binding.btnUserCenterCourse.addView(courseDou.getView());
        courseDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, MyCourseV11Activty.class);
                    startActivity(intent);
                } else {
                    loginFirst();
                }
            }
        });
        //book
        DouItem bookDou = DouItem.getInstance(getActivity());
        bookDou.setName("我的书架");
        bookDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_mybooks);
        binding.btnUserCenterBook.addView(bookDou.getView());
        bookDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, MyBookV11Activty.class);
                    startActivity(intent);
                } else {
                    loginFirst();
                }
            }
        });
        //coupon
        DouItem couponDou = DouItem.getInstance(getActivity());
        couponDou.setName("优惠券");
        couponDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_coupon);
        binding.btnUserCenterCoupon.addView(couponDou.getView());
        couponDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the tap does nothing visible; the login check is not reached.
                if (Utils.isNetConnect(mContext)) {
                    if (BaseUtils.isLogin(mContext)) {
                        Intent intent = new Intent(mContext, MyCouponActivity.class);
                        startActivity(intent);
                    } else {
                        loginFirst();
                    }
                }
            }
        });
        //order
        DouItem orderDou = DouItem.getInstance(getActivity());
        orderDou.setName("订单记录");
        orderDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_order);
        binding.btnUserCenterOrder.addView(orderDou.getView());
        orderDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gating as the coupon item: a silent no-op offline, then login before
                // MyBuyActivity.
                if (Utils.isNetConnect(mContext)) {
                    if (BaseUtils.isLogin(mContext)) {
                        Intent intent = new Intent(mContext, MyBuyActivity.class);
                        startActivity(intent);
                    } else {
                        loginFirst();
                    }
                }
            }
        });

        //collection
        DouItem collectionDou = DouItem.getInstance(getActivity());
        collectionDou.setName("我的收藏");
        collectionDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_collection);
        binding.btnUserCenterCollect.addView(collectionDou.getView());
        collectionDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtils.isLogin(mContext)) {
                    Intent collect_intent = new Intent(mContext,
                            CollectActivity.class);
                    mContext.startActivity(collect_intent);
                } else {
                    loginFirst();
                }
            }
        });

        //concern
        DouItem concernDou = DouItem.getInstance(getActivity());
        concernDou.setName("我的订阅");
        concernDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_subscriptions);
        binding.btnUserCenterConcern.addView(concernDou.getView());
        concernDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtils.isLogin(mContext)) {
                    Intent tools_intent = new Intent(mContext, MySubscriptActivity.class);
                    startActivity(tools_intent);
                } else {
                    loginFirst();
                }
            }
        });
        //offline dic
        DouItem OfflineDicDou = DouItem.getInstance(getActivity());
        OfflineDicDou.setName("离线词典");
        OfflineDicDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_dictionaryoffline);
        binding.btnUserCenterOfflineDic.addView(OfflineDicDou.getView());
        OfflineDicDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OfflineDictActivity.class);
                mContext.startActivity(intent);
            }
        });
        //download Manage
        DouItem downloadManageDou = DouItem.getInstance(getActivity());
        downloadManageDou.setName("下载管理");
        downloadManageDou.getIconImageView().setImageResource(R.drawable.library_icon_100_personalcentertool_download);
        binding.btnUserCenterDownloadManage.addView(downloadManageDou.getView());
        downloadManageDou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DownManagerActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Called from onViewCreated, the broadcast receiver and the "refresh_person_center" event.
     * Each call reads avatar and identity synchronously and asks the ViewModel to fetch VIP level
     * and promotion data again.
     */
    private void load() {
        loadUserImageRelative();
        loadUserIdentity();
        loadVipStatus();
        loadVipPromotionData();
    }

    /**
     * Logged in gives an ID line built from the UID; logged out gives a prompt to log in. The
     * login flag is written with the same value so the layout matches the text.
     */
    private void updateUserIdInfo() {
        boolean isLogin = BaseUtils.isLogin(getContext());
        binding.tvUserId.setText(isLogin ? "词霸ID: " + Utils.getUID(getContext()) : "登录后可查看权益");
        binding.setIsLogin(isLogin);
    }

    /**
     * Refreshes the message badge, may show the phone-binding dialog, then reports the promotion's
     * show URL whenever promotion data is loaded.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        loadMessageData();
        //绑定手机号码
        if (BaseUtils.isLogin(mContext)) {
            // A missing "hasmobile" value defaults to "0" and so counts as having no phone. A
            // counter of 0 means this dialog has not been shown yet.
            String hasmobile = Utils.getString(getContext(), "hasmobile", "0");
            int showDialog = Utils.getInteger(getContext(), "bindmobile_show_dialog_v10.4.6", 0);
            if ("0".equals(hasmobile) && showDialog == 0) {
                BindMobileDialogFragment dialogFragment = BindMobileDialogFragment.newInstance();
                // Closing the dialog shows the banner at once instead of waiting for the next
                // onResume.
                dialogFragment.setOnCloseClickListener(v -> binding.bindMobileTips.setVisibility(View.VISIBLE));
                // Not cancelable, so back presses and taps outside do not dismiss it.
                dialogFragment.setCancelable(false);
                dialogFragment.show(getChildFragmentManager(), "");
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("bindphonepop_show")
                        .eventType(EventType.GENERAL)
                        .eventParam("where", "my")
                        .build());
                // Writing 1 right after showing stops this branch from firing again and switches
                // onResume to showing the banner instead.
                Utils.saveInteger(getContext(), "bindmobile_show_dialog_v10.4.6", 1);
            }
        }
        if (userCenterVipData != null) {
            Utils.processShowUrl(userCenterVipData.getShowUrl());
        }
    }

    /**
     * Example: logged in, "hasmobile" "0" and counter 1 shows the banner and logs a show event.
     * Any other state hides the banner and may show the rating button, so this method never makes
     * both visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMessageData();
        //绑定手机号码
        if (BaseUtils.isLogin(mContext) && "0".equals(Utils.getString(getContext(),
                "hasmobile", "0")) && Utils.getInteger(getContext(), "bindmobile_show_dialog_v10.4.6", 0) == 1) {
            binding.bindMobileTips.setVisibility(View.VISIBLE);
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("bindphonebanner_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("where", "my")
                    .build());
        } else {
            binding.bindMobileTips.setVisibility(View.GONE);
            if (NpsHelper.isLaterScore(getContext())) {
                binding.goMarket.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Read at tap time, so login or logout since the view was built is respected.
     */
    private void jumpToUserCenterOrLogin() {
        boolean islogin = BaseUtils.isLogin(getContext());
        if (islogin) {
            Intent intent = new Intent(mContext, PersonalCenterActivity.class);
            mContext.startActivity(intent);
        } else {
            startActivity(new Intent(getContext(), Login.class));
        }
    }

    /**
     * Last non-null promotion received; read by the VIP button handler and by onVisible.
     */
    private UserCenterVipData userCenterVipData;

    /**
     * getVipLevel starts the request. The observer updates the VIP flag from Utils.isVip only when
     * the LiveData carries true; false leaves the flag unchanged.
     */
    private void loadVipStatus() {
        viewModel.getVipLevel();
        viewModel.getVipStatusLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                binding.setIsVip(Utils.isVip());
            }
        });
    }

    /**
     * null hides the promotion area. Non-null data is stored in the field and bound to the layout,
     * which enables the VIP button's handler.
     */
    private void loadVipPromotionData() {
        viewModel.getVipPromotionData();
        viewModel.getUserCenterVipDataMutableLiveData().observe(getViewLifecycleOwner(), userCenterVipData -> {
            if (userCenterVipData == null) {
                binding.setHasVipData(false);
            } else {
                this.userCenterVipData = userCenterVipData;
                binding.setHasVipData(true);
                binding.setUserVipData(userCenterVipData);
            }
        });

    }

    /**
     * Shared by most gated grid items; it opens Login with no extras.
     */
    private void loginFirst() {
        startActivity(new Intent(mContext, Login.class));
    }

    /**
     * Created in onCreate; the null check in onDestroy guards the unregister call.
     */
    private BroadcastReceiver mLoginReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops only when the whole
        // fragment is destroyed, not when its view is.
        if (mLoginReceiver != null) {
            unregisterLocalBroadcast(mLoginReceiver);
        }
    }

    /**
     * Logged-in users get the cached application bitmap cropped round. If no bitmap is cached, the
     * current image stays as it is. Logged-out users get the default drawable.
     */
    private void loadUserImageRelative() {
        if (BaseUtils.isLogin(getContext())) {
            Bitmap bmp = KApp.getApplication().getUserbitmap();
            if (bmp != null) {
                binding.ivUserCenterAvatar.setImageBitmap(Utils.toRoundBitmap(bmp));
            }
        } else {
            binding.ivUserCenterAvatar.setImageResource(R.drawable.default_personal_image);
        }
    }

    /**
     * Both values come synchronously from Utils, so they reflect whatever state Utils holds at the
     * moment load() runs.
     */
    private void loadUserIdentity() {
        String identityString = Utils.getV10IdentityString2();
        binding.setIdentity(identityString);
        binding.setIsVip(Utils.isVip());
    }

    /**
     * An inner class, so it reaches binding and the fragment's helpers directly; only one instance
     * is created, in onCreate.
     */
    private class LoginBroadCastReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // While the view exists, every registered action refreshes the login flag and the
            // profile data. Only "fresh" also fetches online data, and only "fresh" or "logout"
            // rebuild the ID line and the scholarship item and clear the first-run flag.
            boolean hasView = getView() != null;
            if (hasView) {
                binding.setIsLogin(BaseUtils.isLogin(getContext()));
                load();
            }
            if ("fresh".equals(intent.getAction())) {
                UseInfoStatistic.getonLineData(Utils.getUID());
            }
            if ("fresh".equals(intent.getAction()) || "logout".equals(intent.getAction())) {
                if (hasView) {
                    updateUserIdInfo();
                    // Passing true here makes later rebuilds honour excludeIcons, matching the
                    // flag that is cleared below.
                    addScholarDou(true);
                }
                // Written even when no view exists, so the next initToolsDouData after a view
                // rebuild takes the addScholarDou(true) path.
                SharedPreferencesHelper.setBoolean(mContext, firstAddSign, false);
            }
        }

    }

    /**
     * Reached through the message button's one-second throttle. It opens the feedback list and
     * logs a "messages" click event.
     */
    public void jumpToMessage() {
        startActivity(new Intent(mContext, FeedbackMyActivity.class));
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("home_my_home_click")
                .eventType(EventType.GENERAL)
                .eventParam("type", "messages")
                .build());
    }

    public void jumpToSettings() {
        // Adds one to the stored "menu-setting" count before opening settings, then logs a
        // "settings" click.
        Utils.addIntegerTimes(KApp.getApplication(), "menu-setting", 1);
        startActivity(new Intent(mContext, SettingActivity.class));
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("home_my_home_click")
                .eventType(EventType.GENERAL)
                .eventParam("type", "settings")
                .build());
    }

    /**
     * Fetches the unread feedback count for the badge. It is called from onViewCreated, onVisible
     * and onResume, so a single appearance can start more than one request.
     */
    private void loadMessageData() {
        String url = UrlConst.REFINE_URL + "/job/feedbackHistoryState";
        Map<String, String> parmas = Utils.getCommonParams(KApp.getApplication());
        // "key" is put before signing, so the map passed to getSignatureWithPath already holds
        // every parameter that is sent.
        parmas.put("key", "1000001");
        parmas.put("signature", Utils.getSignatureWithPath(parmas, url, Crypto
                .getOxfordDownloadSecret()));
        // The request runs asynchronously. Its callback checks isAdded because it can arrive after
        // the fragment has left.
        OkHttpUtils.get()
                .url(url)
                .params(parmas)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // optInt returns 0 when "data" is missing or not numeric, which sets
                            // the badge to 0.
                            int result = json.optInt("data");

                            // Parsing happens before this check, but the binding is touched only
                            // while the fragment is still added.
                            if (!isAdded()) {
                                return;
                            }
                            // badge shows at most 99
                            if (result > 99) {
                                result = 99;
                            }
                            binding.setFeedbackNum(result);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
