/*
 * Drives a collapsible status bar for spoken practice that shows health (power), stars and the
 * daily task, each with a panel that expands below the bar. init inflates the layout once and
 * starts two requests, one for the user record and one for the remaining share count. When the
 * record arrives, initPowerLayout, initStarLayout and initTaskLayout bind recordBean into the
 * three panels, and refreshTimeView starts a one-second countdown chain on handler. Tapping a bar
 * item expands its panel with a height and background animation; tapping the dimmed area, the back
 * key or onBackPressed collapses it. onPause, onResume and onReceiver are the public hooks for
 * lifecycle and broadcast events, and onReceiver turns share and purchase results into check-in,
 * health-share or refresh requests. recordBean is the one shared state: network callbacks and
 * countdown ticks write it, and every binder reads it.
 */
package com.velberia.oraltraining.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.MessageDetailActivity;
import com.velberia.R;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.oraltraining.activity.SpeakTestActivity;
import com.velberia.oraltraining.activity.SpeakLearningTasksActivity;
import com.velberia.oraltraining.activity.SpokenMySpeakActivity;
import com.velberia.oraltraining.activity.UpdateVipActivity;
import com.velberia.oraltraining.bean.SpokenRecordBean;
import com.velberia.oraltraining.bean.SpokenShareBean;
import com.velberia.oraltraining.dialog.SpokenShareDialog;
import com.velberia.oraltraining.dialog.SpokenSubscribeDialog;
import com.velberia.oraltraining.util.SpokenShareUtils;
import com.velberia.util.PopupWindowUtil;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 口语状态栏
 */
public class SpokenStatusView extends RelativeLayout {
    /**
     * Public and assigned from outside; its only use here is as the first argument to
     * spokenShareDialog.show in onShareClick.
     */
    public Activity activity;

    /**
     * A Handler built without a Looper binds to the thread that constructs the view. Countdown
     * ticks and popup auto-dismissals are all posted to it, so they run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * One shared Runnable instance lets removeCallbacks cancel a pending tick before a new chain
     * starts. A new lambda on each post could not be matched and removed.
     */
    private final Runnable refreshTimeRunnable = () -> refreshTimeView();
    /**
     * While true, refreshTimeView still draws the current values but neither decrements the
     * counters nor posts the next tick, so the chain ends after the tick in progress.
     */
    private boolean isPause = false;
    /*体力开始*/
    private TextView tvPowerNum;
    private TextView tvOverplusTime;
    /**
     * powerIcon, tvPowerNum, viewPower, viewPowerBg and pointView are looked up only in
     * initPowerLayout, so they stay null until the first successful record response. The countdown
     * that writes them only starts after that lookup.
     */
    private ImageView powerIcon;
    private Button shareView;
    private View viewPowerBg;
    private View viewPower;
    private View pointView;
    private View overplusTimeView;
    /*体力结束*/
    /*星星开始*/
    private View viewStarBg;
    /**
     * viewStar gets its click listener in init, but starPointView is found only in initStarLayout,
     * which is why onStarViewClick guards on it.
     */
    private View viewStar;
    private View starLayout;
    private View starPointView;
    private LinearLayout barStarLayout;
    /*星星结束*/
    /*任务开始*/
    private View viewTaskBg;
    /**
     * The same split holds for the task item: the click listener is set in init, and taskPointView
     * and the panel stars are bound in initTaskLayout after the record arrives.
     */
    private View viewTask;
    private View taskLayout;
    private LinearLayout taskLayoutStarLayout;
    private View taskPointView;
    /*任务结束*/
    private View view;//根布局
    private View mainLayout;//移动的view的父布局
    private View rootView;//点击关閉的view布局
    private View rootChildView;//根布局的子布局
    private View titleLineView;//状态栏显示关闭状态的布局
    /**
     * Holds the most recently created loading dialog; each showProgressDialog call replaces the
     * reference with a new dialog.
     */
    private Dialog mLoadingDialog;

    /**
     * Every constructor ends in init. Field initializers such as recordBean, handler and
     * spokenShareUtils run before the constructor body, so init already sees them set.
     */
    public SpokenStatusView(Context context) {
        super(context);
        init(context);
    }

    public SpokenStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SpokenStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Fetches the share poster image for shareImage and reports the local image path through
     * OnDownloadImageListener.
     */
    private SpokenShareUtils spokenShareUtils = new SpokenShareUtils();

    /**
     * 0 until a share starts, 1 for the check-in share from the task panel, 2 for the health share
     * from the power panel. onReceiver reads it to pick the follow-up request after a
     * share-success broadcast.
     */
    private int shareType = 0;

    /**
     * Created lazily on the first onShareClick and reused afterwards, so onReceiver can dismiss
     * the same instance.
     */
    private SpokenShareDialog spokenShareDialog;

    /**
     * Written by the record and share-count responses and by countdown ticks. Read by every
     * binder, the popups and the share and buy handlers.
     */
    private SpokenRecordBean recordBean = new SpokenRecordBean();

    /**
     * Timestamp of the last accepted init. It starts at 0, so the first call always passes the
     * one-second guard.
     */
    private long initTime = 0;

    /**
     * Runs from each constructor and from onResume. It sets up the bar shell, then requests the
     * data that the panel binders need.
     */
    private void init(Context context) {
        // Debounce: a second call within a second of the last accepted one does nothing. For
        // example, an init at 10,000 ms followed by onResume at 10,400 ms skips the re-fetch.
        if (System.currentTimeMillis() - initTime < 1000) {
            return;
        }
        initTime = System.currentTimeMillis();
        // Inflated only once and kept, so repeated inits re-attach the same view tree, and
        // references found earlier keep pointing at live views.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.spoken_status_bar_layout, null);
        }
        // Detaching first is required because adding a view that already has this parent throws
        // IllegalStateException.
        removeAllViews();
        addView(view);
        shareView = (Button) findViewById(R.id.share_btn);

        tvOverplusTime = findViewById(R.id.overplus_time);

        viewStar = findViewById(R.id.star_view);
        viewStar.setOnClickListener(v -> onStarViewClick());
        viewStarBg = findViewById(R.id.star_bg);
        starLayout = findViewById(R.id.star_layout);
        overplusTimeView = findViewById(R.id.overplus_get_power_layout);
        viewTask = findViewById(R.id.task_view);
        viewTask.setOnClickListener(v -> onTaskViewClick());
        viewTaskBg = findViewById(R.id.task_bg);
        taskLayout = findViewById(R.id.task_layout);
        titleLineView = findViewById(R.id.spoken_status_bar);
        mainLayout = findViewById(R.id.main_layout);
        rootView = findViewById(R.id.root_view);
        // Tapping the dimmed backdrop outside the panels collapses the open panel.
        rootView.setOnClickListener(v -> collapse());
        // While collapsed, the backdrop must not consume taps meant for views behind the bar. On
        // the very first init powerLayout is still null, so isExpandView reports false here.
        if (!isExpandView()) {
            rootView.setClickable(false);
        }
        rootChildView = findViewById(R.id.root_child_view);
        // The two requests run in parallel and can finish in either order. Both write the share
        // button's text and enabled state, so whichever response arrives last decides them.
        initRecordBean();
        getOverplusShareNum();
        // A view's key listener only receives keys while the view holds focus; expandView makes it
        // focusable. ACTION_DOWN of BACK collapses an open panel and consumes the event, and any
        // other key falls through.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (isExpandView()) {
                            collapse();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Stays null until the first record response; isExpandView checks for null so the bar counts
     * as collapsed before then.
     */
    private View powerLayout;

    /**
     * 初始化体力条
     */
    private void initPowerLayout() {
        // Re-runs on every successful record response and rebinds every power widget from
        // recordBean's current values.
        viewPower = findViewById(R.id.power_view);
        viewPower.setOnClickListener(v -> onPowerViewClick());
        viewPowerBg = findViewById(R.id.power_bg);
        powerLayout = findViewById(R.id.power_layout);
        View powerVipView = findViewById(R.id.power_vip_view);
        View buy_vip_area = findViewById(R.id.buy_vip_area);
        //设置vip标志
        if (recordBean.isVip()) {
            powerVipView.setVisibility(VISIBLE);
            viewPower.setVisibility(GONE);
            buy_vip_area.setVisibility(GONE);
        } else {
            powerVipView.setVisibility(GONE);
            viewPower.setVisibility(VISIBLE);
            buy_vip_area.setVisibility(VISIBLE);
        }
        // The download in shareImage finishes asynchronously, so shareType is already 2 by the
        // time any share-success broadcast reaches onReceiver.
        shareView.setOnClickListener(v -> {
            shareImage(getContext(), recordBean.getSharePosterUrl(), new OnDownloadImageListener() {
                @Override
                public void onDownloadFinishListener(String imgpath, SpokenShareBean bean) {
                    ShareUtils.shareImageToWeixin(getContext(), true, imgpath);
                }

                @Override
                public void onDownloadFailListener() {
                }
            });
            shareType = 2;
        });
        pointView = findViewById(R.id.point_view);
        // The red point shows until the first tap on the power item, which stores 1 under this key
        // in onPowerViewClick.
        if (Utils.getInteger(KApp.getApplication(), "spoken_status_bar_first", 0) == 0) {
            pointView.setVisibility(VISIBLE);
        } else {
            pointView.setVisibility(GONE);
        }
        tvPowerNum = (TextView) findViewById(R.id.tv_power_num);
        tvPowerNum.setText(String.valueOf(recordBean.getHealthValue()));
        powerIcon = findViewById(R.id.power_icon);
        // In noob mode the small icon shows the infinite-health image, and refreshTimeView later
        // replaces the number with an mm:ss countdown.
        if (recordBean.isNoob()) {
            powerIcon.setImageResource(R.drawable.library_img_health_infinite);
        } else {
            powerIcon.setImageResource(R.drawable.icon_oral_energy_small);
        }
        // Builds one big icon per health point and then gray icons up to three. For example,
        // health 1 gives one yellow icon and two gray ones, with 29dp left margins on all but the
        // first.
        LinearLayout layoutStar = (LinearLayout) findViewById(R.id.ll_star_layout);
        layoutStar.removeAllViews();
        for (int i = 0; i < recordBean.getHealthValue(); i++) {
            ImageView imageLayoutView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        29, getResources().getDisplayMetrics());
            }
            imageLayoutView.setLayoutParams(params);
            imageLayoutView.setImageResource(R.drawable.icon_oral_energy_big);
            layoutStar.addView(imageLayoutView);
        }
        // When health is above 3, the bound 3 - health is negative and this loop adds nothing.
        for (int i = 0; i < 3 - recordBean.getHealthValue(); i++) {
            ImageView imageLayoutView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A gray icon gets the margin when it is not the first child overall, meaning either a
            // later gray icon or any gray icon after at least one yellow icon.
            if (i > 0 || recordBean.getHealthValue() > 0) {
                params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 29,
                        getResources().getDisplayMetrics());
            }
            imageLayoutView.setLayoutParams(params);
            imageLayoutView.setImageResource(R.drawable.icon_oral_energy_big_gray);
            layoutStar.addView(imageLayoutView);
        }
        // The countdown row is hidden only when health is exactly 3; any other value keeps it
        // visible for refreshTimeView to fill.
        if (recordBean.getHealthValue() == 3) {
            overplusTimeView.setVisibility(GONE);
        } else {
            overplusTimeView.setVisibility(VISIBLE);
        }

        // At three or more health points the button reads as full and is disabled. Otherwise it
        // shows the remaining share count and stays enabled until getOverplusShareNum adjusts it.
        if (recordBean.getHealthValue() >= 3) {
            shareView.setText(R.string.health_is_full);
            shareView.setEnabled(false);
        } else {
            shareView.setText(getResources().getString(R.string.share_get_power, recordBean.getShareOverplusNum()));
            shareView.setEnabled(true);
        }

        // The noob popup shows at most once per install state: the bar must be visible, the user
        // must be in noob mode, and the stored flag must still be 0. The flag is saved as soon as
        // the popup is scheduled, before it appears.
        if (titleLineView.getVisibility() == VISIBLE && recordBean.isNoob()
                && Utils.getInteger(getContext(), "spoken_noob_pop_window_is_show", 0) == 0) {
            final View popView = viewPower;
            // Waiting for the pre-draw pass ensures viewPower has been laid out, so the popup
            // anchors at its real position. The listener removes itself, so the popup shows once,
            // and returning true lets the frame draw.
            popView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    final PopupWindow popupWindow = PopupWindowUtil.showOralPopupWindow(getContext(),
                            popView, "恭喜，您已获得1小时的无限体力，赶紧开始学习吧", 3);
                    popView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The popup closes itself after 3 seconds. The try block absorbs a dismiss
                    // call on a window that is no longer attached.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                popupWindow.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 3 * 1000);
                    return true;
                }
            });
            Utils.saveInteger(getContext(), "spoken_noob_pop_window_is_show", 1);
        }
        // Buy areas are filled from the list parsed in initRecordBean.
        initBuyLayout();
    }

    /**
     * Each BuyBean type selects one area: 0 first purchase, 1 normal, 2 infinite. Other type
     * values are ignored. Areas are only made visible here and are never hidden again.
     */
    private void initBuyLayout() {
        for (SpokenRecordBean.BuyBean bean : recordBean.getBuyList()) {
            switch (bean.type) {
                case 0:
                    initFirstBuyLayout(bean);
                    break;
                case 1:
                    initNormalBuyLayout(bean);
                    break;
                case 2:
                    initInfiniteBuyLayout(bean);
                    break;
            }
        }
    }

    /**
     * The first-purchase area gets text only; unlike the other two areas, no click listener is
     * attached to it.
     */
    private void initFirstBuyLayout(SpokenRecordBean.BuyBean bean) {
        View view = findViewById(R.id.first_buy_area);
        view.setVisibility(VISIBLE);
        TextView tvDuring = (TextView) view.findViewById(R.id.tv_first_during);
        tvDuring.setText(bean.during);

        TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_first_total_price);
        tvTotalPrice.setText(getResources().getString(R.string.first_buy_message, bean.totalPrice));

        TextView tvPerMonthPrice = (TextView) view.findViewById(R.id.tv_first_permonth_price);
        tvPerMonthPrice.setText(bean.perMonthPrice);
    }

    /**
     * Fills the normal plan area and makes the whole area start payment when tapped.
     */
    private void initNormalBuyLayout(SpokenRecordBean.BuyBean bean) {
        View view = findViewById(R.id.normal_buy_area);
        view.setVisibility(VISIBLE);
        TextView tvDuring = (TextView) view.findViewById(R.id.tv_normal_during);
        tvDuring.setText(bean.during);

        TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_normal_total_price);
        tvTotalPrice.setText(getResources().getString(R.string.total_price, bean.totalPrice));

        TextView tvPerMonthPrice = (TextView) view.findViewById(R.id.tv_normal_permonth_price);
        tvPerMonthPrice.setText(bean.perMonthPrice);

        TextView tvOriginalPerMonth = (TextView) view.findViewById(R.id.tv_normal_original_per_month);
        tvOriginalPerMonth.setText(getResources().getString(R.string.per_month_price, bean.originalPerMonth));
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the existing paint flags and draws the original
        // monthly price crossed out.
        tvOriginalPerMonth.setPaintFlags(tvOriginalPerMonth.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_normal_title);
        tvTitle.setText(bean.title);

        TextView tvReturnPrice = (TextView) view.findViewById(R.id.tv_normal_return_title);
        tvReturnPrice.setText(getResources().getString(R.string.return_price, bean.returnPrice));

        // Prices in buyInfoBean are in hundredths, so a price of 2990 becomes "29.9". Pay type 41
        // is the same value onReceiver checks as good_type on "buy_success" to refresh the bar
        // after a purchase.
        view.setOnClickListener(v -> {

            Utils.startPay(getContext(), bean.buyInfoBean.courseTitle, bean.buyInfoBean.courseTitle
                    , String.valueOf(bean.buyInfoBean.price / 100d)//正式价格
                    , String.valueOf(bean.buyInfoBean.vipPrice / 100f)//会员价格
                    , String.valueOf(bean.buyInfoBean.courseId)//课程id
                    , ""//课程描述
                    , 41//pay type
            );
        });
    }

    /**
     * Same binding and payment call as the normal area, using the infinite area's view ids.
     */
    private void initInfiniteBuyLayout(SpokenRecordBean.BuyBean bean) {
        View view = findViewById(R.id.infinite_buy_area);
        view.setVisibility(VISIBLE);
        TextView tvDuring = (TextView) view.findViewById(R.id.tv_infinite_during);
        tvDuring.setText(bean.during);

        TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_infinite_total_price);
        tvTotalPrice.setText(getResources().getString(R.string.total_price, bean.totalPrice));

        TextView tvPerMonthPrice = (TextView) view.findViewById(R.id.tv_infinite_permonth_price);
        tvPerMonthPrice.setText(bean.perMonthPrice);

        TextView tvOriginalPerMonth = (TextView) view.findViewById(R.id.tv_infinite_original_per_month);
        tvOriginalPerMonth.setText(getResources().getString(R.string.per_month_price, bean.originalPerMonth));
        tvOriginalPerMonth.setPaintFlags(tvOriginalPerMonth.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_infinite_title);
        tvTitle.setText(bean.title);

        TextView tvReturnPrice = (TextView) view.findViewById(R.id.tv_infinite_return_title);
        tvReturnPrice.setText(getResources().getString(R.string.return_price, bean.returnPrice));

        view.setOnClickListener(v -> {

            Utils.startPay(getContext(), bean.buyInfoBean.courseTitle, bean.buyInfoBean.courseTitle
                    , String.valueOf(bean.buyInfoBean.price / 100d)//正式价格
                    , String.valueOf(bean.buyInfoBean.vipPrice / 100f)//会员价格
                    , String.valueOf(bean.buyInfoBean.courseId)//课程id
                    , ""//课程描述
                    , 41//pay type
            );
        });
    }

    /**
     * 刷新体力显示
     */
    private void refreshTimeView() {
        // Each tick runs in one of two modes. Noob mode counts noobTime down as mm:ss; otherwise
        // nextTimeMillis is counted down as hh:mm:ss until the next refresh.
        if (recordBean.isNoob()) {
            // Example: noobTime 3,725,000 ms gives noobSecond 3725, time 62 minutes, h 1, m 2 and
            // s 5, so the text shows "02" and "05".
            long noobSecond = recordBean.getNoobTime() / 1000;
            if (noobSecond > 0) {
                overplusTimeView.setVisibility(VISIBLE);
                long time = noobSecond / 60;
                int h = (int) (time / 60);
                int m = (int) (time - h * 60);
                int s = (int) (noobSecond % 60);
                try {
                    tvOverplusTime.setText(
                            getResources().getString(R.string.infinite_health, String.format("%02d", m)
                                    , String.format("%02d", s)));
                    tvPowerNum.setText(String.format("%02d", m) + ":" + String.format("%02d", s));
                    // The add-health shortcut is hidden while health is unlimited.
                    findViewById(R.id.add_health_image_layout).setVisibility(GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The counter is decremented only while active, so a paused view keeps its last
                // remaining time until init fetches fresh values.
                if (!isPause) {
                    recordBean.setNoobTime(recordBean.getNoobTime() - 1000);
                    final SpokenStatusView viewStatusBar = this;
                    handler.postDelayed(refreshTimeRunnable, 1000);
                }
            } else {
                // Noob time has run out: the bar switches back to the normal icon and health
                // number. It still posts a tick, and the next tick takes the non-noob branch.
                recordBean.setNoob(false);
                powerIcon.setImageResource(R.drawable.icon_oral_energy_small);
                tvPowerNum.setText(String.valueOf(recordBean.getHealthValue()));
                overplusTimeView.setVisibility(GONE);
                if (!isPause) {
                    final SpokenStatusView viewStatusBar = this;
                    handler.postDelayed(refreshTimeRunnable, 1000);
                }
            }
        } else {
            powerIcon.setImageResource(R.drawable.icon_oral_energy_small);
            // Example: nextTimeMillis 5,400,000 ms gives 5400 seconds, 90 minutes, hour 1, minute
            // 30 and second 0, which shows as "01", "30", "00".
            long time = recordBean.getNextTimeMillis() / 1000;
            if (time > 0) {
                overplusTimeView.setVisibility(VISIBLE);
                long nextHour = time / 60;
                int hour = (int) (nextHour / 60);
                int minute = (int) (nextHour - hour * 60);
                int second = (int) (time % 60);
                if (second > 0 && minute == 60) {
                    hour = hour + 1;
                    minute = 0;
                }
                try {
                    tvOverplusTime.setText(
                            getResources().getString(R.string.spoken_time_string
                                    , String.format("%02d", hour)
                                    , String.format("%02d", minute)
                                    , String.format("%02d", second)));
                    findViewById(R.id.add_health_image_layout).setVisibility(VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isPause) {
                    // Decrement first, then test. For example, 1000 ms left becomes 0, so instead
                    // of another tick the record is fetched again, and that response restarts the
                    // chain.
                    recordBean.setNextTimeMillis(recordBean.getNextTimeMillis() - 1000);
                    if (recordBean.getNextTimeMillis() > 0) {
                        final SpokenStatusView viewStatusBar = this;
                        handler.postDelayed(refreshTimeRunnable, 1000);
                    } else {
                        initRecordBean();
                    }
                }
            } else {
                // With no remaining time the row is hidden and nothing is posted, so the chain
                // stops until the next record response calls refreshTimeView.
                overplusTimeView.setVisibility(GONE);
            }
        }
    }

    /**
     * 绑定星星条
     */
    private void initStarLayout() {
        // Binds the star count into both the collapsed bar and the expanded panel, then decides
        // whether the star popup may show.
        TextView starNumTextView = (TextView) findViewById(R.id.tv_star_num);
        starNumTextView.setText(String.valueOf(recordBean.getStarNum()));
        TextView starTitleNumTextView = (TextView) findViewById(R.id.tv_layout_star_num);
        starTitleNumTextView.setText(String.valueOf(recordBean.getStarNum()));

        View retestButton = findViewById(R.id.btn_retest);
        // The retest button is disabled on every bind; the listener below only runs while it is
        // enabled.
        retestButton.setEnabled(false);

        retestButton.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SpeakTestActivity.class);
            // getContext() need not be an Activity, and starting an activity from a non-Activity
            // context without FLAG_ACTIVITY_NEW_TASK throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        });

        starPointView = findViewById(R.id.star_point_view);
        // The star red point shows until the first tap on the star item stores 1 under this key.
        if (Utils.getInteger(KApp.getApplication(), "spoken_status_bar_star_first", 0) == 0) {
            starPointView.setVisibility(VISIBLE);
        } else {
            starPointView.setVisibility(GONE);
        }

        //显示任务的弹窗优先于星星的弹窗
        if (!isShowTaskPopWindow()) {
            // When the task popup is due, the star popup is instead shown later from the task
            // popup's dismiss listener.
            if (isShowStarPopWindow()) {
                showStarPopWindow();
            }
        }
    }

    /**
     * Three conditions: the bar is visible, the user has at least one star, and the star popup has
     * never been scheduled.
     */
    private boolean isShowStarPopWindow() {
        return titleLineView.getVisibility() == VISIBLE
                && recordBean.getStarNum() > 0
                && Utils.getInteger(getContext(), "spoken_star_pop_window_is_show", 0) == 0;
    }

    /**
     * Called from initStarLayout or from the task popup's dismiss listener. It waits for viewStar
     * to be laid out, shows the tip, and closes it after 3 seconds.
     */
    private void showStarPopWindow() {
        final View popView = viewStar;
        popView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final PopupWindow popupWindow = PopupWindowUtil.showOralPopupWindow(getContext(),
                        popView, "您定制的场景话术都在这里哦！", 3);


                popView.getViewTreeObserver().removeOnPreDrawListener(this);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            popupWindow.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3 * 1000);
                return true;
            }
        });
        // Saved when the popup is scheduled, so it will not be scheduled again even if the
        // pre-draw never fires.
        Utils.saveInteger(getContext(), "spoken_star_pop_window_is_show", 1);
    }

    /**
     * 绑定任务条
     */
    private void initTaskLayout() {
        // Binds the daily task panel: check-in buttons, stars earned today against the target, the
        // gambling status, streak, level and links.
        View signInBottomButton = findViewById(R.id.sign_in_btn);
        signInBottomButton.setOnClickListener(v -> onShareClick());
        View todaySubscribeButton = findViewById(R.id.today_subscribe_btn);
        todaySubscribeButton.setOnClickListener(v -> onShareClick());
        // Check-in is blocked when today is already punched or the target is not met. For example,
        // a target of 3 with 2 stars today disables both buttons.
        if (recordBean.isPunch() || recordBean.getTodayStarNem() < recordBean.getTodayStarCountNem()) {
            signInBottomButton.setEnabled(false);
            todaySubscribeButton.setEnabled(false);
        } else {
            signInBottomButton.setEnabled(true);
            todaySubscribeButton.setEnabled(true);
        }

        View modifyButton = findViewById(R.id.btn_modify);
        modifyButton.setOnClickListener(v -> {
            Intent modifyIntent = new Intent(getContext(), SpeakLearningTasksActivity.class);
            modifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(modifyIntent);
        });
        View checkInAlertView = findViewById(R.id.alert_btn);
        checkInAlertView.setOnClickListener(v -> onCheckInClick());
        View mySpeakButton = findViewById(R.id.my_speak_btn);
        mySpeakButton.setOnClickListener(v -> onMySpeakClick());
        // bar_star_layout is the small star row on the collapsed bar; task_layout_star_layout is
        // the larger row inside the expanded panel.
        barStarLayout = (LinearLayout) findViewById(R.id.bar_star_layout);
        initBarStarLayout(recordBean.getTodayStarNem(), recordBean.getTodayStarCountNem());

        taskLayoutStarLayout = (LinearLayout) findViewById(R.id.task_layout_star_layout);
        initTaskLayoutStarLayout(recordBean.getTodayStarNem(), recordBean.getTodayStarCountNem());

        View finishLayout = findViewById(R.id.finish_layout);
        View unFinishLayout = findViewById(R.id.un_finish_layout);
        View message_layout = findViewById(R.id.gambling_message_layout);
        TextView unfinishAward = (TextView) findViewById(R.id.unfinish_award_num);
        TextView finishAward = (TextView) findViewById(R.id.finish_award_num);
        TextView unfinishMessage = (TextView) findViewById(R.id.unfinish_message);
        TextView finishMessage = (TextView) findViewById(R.id.finish_message);

        // Gambling status 0 hides the finished, unfinished and message layouts. Any other status
        // is split by whether punch days remain.
        if (recordBean.getGamblingStatus() == 0) {
            finishLayout.setVisibility(GONE);
            unFinishLayout.setVisibility(GONE);
            message_layout.setVisibility(GONE);
            unfinishAward.setText(String.valueOf(recordBean.getGamblingReward()));
        } else {
            // No punch days remain: the finished award and message text are filled, with the
            // status value formatted into the message.
            if (recordBean.getRemainingPunchDays() == 0) {
                finishLayout.setVisibility(GONE);
                unFinishLayout.setVisibility(GONE);
                finishAward.setText(String.valueOf(recordBean.getGamblingReward()));
                finishMessage.setText(getResources().getString(R.string.already_finish_gambling, recordBean.getGamblingStatus()));
            } else {
                finishLayout.setVisibility(GONE);
                unFinishLayout.setVisibility(GONE);
                // Days remain: the message layout shows the reward and the description from the
                // record.
                message_layout.setVisibility(VISIBLE);
                unfinishAward.setText(String.valueOf(recordBean.getGamblingReward()));
                unfinishMessage.setText(String.valueOf(recordBean.getGamblingDesc()));
            }
        }

        TextView tvTotalSubscribe = (TextView) findViewById(R.id.tv_total_subscribe);
        // Formats the number of consecutive punch days into the streak label.
        tvTotalSubscribe.setText(getResources().getString(R.string.continuity_subscript_day, recordBean.getContinuePunchDays()));
        View btnGetAward = findViewById(R.id.btn_get_award);
        // Opens the detail activity with the page passed as the "url" extra and shows a toast with
        // the same label.
        btnGetAward.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), MessageDetailActivity.class);
            intent.putExtra("url", "http://www.dictionary.example/领取奖励");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            KToast.show(getContext(), "领取奖励");
        });
        TextView currentLevel = (TextView) findViewById(R.id.tv_current_level);
        currentLevel.setText(getResources().getString(R.string.current_level, recordBean.getUserLevel()));
        View immediateParticipation = findViewById(R.id.immediate_participation);
        immediateParticipation.setOnClickListener(v -> {
            Intent intentV = new Intent(getContext(), UpdateVipActivity.class);
            intentV.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intentV);
        });
        // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift for VIP
        // users.
        if (recordBean.isVip()) {
            immediateParticipation.setVisibility(View.INVISIBLE);
        } else {
            immediateParticipation.setVisibility(View.VISIBLE);
        }

        View detailRule = findViewById(R.id.detail_rule);
        detailRule.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), MessageDetailActivity.class);
            intent.putExtra("url", "http://www.dictionary.example/详细规则");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            KToast.show(getContext(), "详细规则");
        });
        // The task red point shows until the first tap on the task item stores 1 under this key.
        taskPointView = findViewById(R.id.task_point_view);
        if (Utils.getInteger(KApp.getApplication(), "spoken_status_bar_task_first", 0) == 0) {
            taskPointView.setVisibility(VISIBLE);
        } else {
            taskPointView.setVisibility(GONE);
        }

        // Shows the task tip once, anchored on viewTask after layout, and closes it after 3
        // seconds.
        if (isShowTaskPopWindow()) {
            final View popView = viewTask;
            popView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    String message;
                    // Example: a target of 5 with 2 stars today builds the "get 3 more stars"
                    // message; 5 or more stars builds the "task done, go check in" message.
                    if (recordBean.getTodayStarNem() >= recordBean.getTodayStarCountNem()) {
                        message = "今天已获得" + recordBean.getTodayStarNem() + "星，完成今日任务，快去打卡吧，成功的秘诀在于坚持！";
                    } else {
                        message = "今天" + "已获得" + recordBean.getTodayStarNem()
                                + "星，再获得" + (recordBean.getTodayStarCountNem() - recordBean.getTodayStarNem())
                                + "星即可打卡，成功的秘诀在于坚持！";
                    }
                    final PopupWindow popupWindow = PopupWindowUtil.showOralPopupWindow(getContext(),
                            popView, message, 0);

                    // Chains the star popup after the task popup closes, so the two tips never
                    // show at the same time.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (isShowStarPopWindow()) {
                                showStarPopWindow();
                            }
                        }
                    });
                    popView.getViewTreeObserver().removeOnPreDrawListener(this);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                popupWindow.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 3 * 1000);
                    return true;
                }
            });

            // Saved when the popup is scheduled, which also makes isShowTaskPopWindow false for
            // later binds.
            Utils.saveInteger(getContext(), "spoken_task_pop_window_is_show", 1);
        }
    }

    /**
     * Three conditions: the bar is visible, at least one star was earned today, and the task popup
     * has never been scheduled.
     */
    private boolean isShowTaskPopWindow() {
        return titleLineView.getVisibility() == VISIBLE
                && recordBean.getTodayStarNem() > 0
                && Utils.getInteger(getContext(), "spoken_task_pop_window_is_show", 0) == 0;
    }

    /**
     * Fetches the user record with a signed GET. On a zero code it copies the fields into
     * recordBean, rebinds all three panels and restarts the countdown.
     */
    private void initRecordBean() {
        String requestUrl = UrlConst.SPOKEN_URL + "/spoken/user/record";
        Map<String, String> params = Utils.getCommonParams(getContext());
        // The key is added before the signature is computed, so it is part of the signed parameter
        // set. Adding parameters after signing would leave them unsigned.
        params.put("key", "YOUR_API_KEY");
        params.put("signature", Utils.getSignatureWithPath(params
                , requestUrl, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils
                .get()
                .url(requestUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // Failures are only logged; the bar keeps showing whatever recordBean held
                    // before.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing code defaults to -1, so a response without one is never
                            // treated as success.
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null) {
                                    recordBean.setHealthValue(data.optInt("healthValue"));
                                    recordBean.setStarNum(data.optInt("starNum"));
                                    recordBean.setTodayStarNem(data.optInt("todayStarNum"));
                                    // The daily star target is not taken from the response. It is
                                    // read from local storage under a key that combines a constant
                                    // with the user id, and defaults to 1.
                                    recordBean.setTodayStarCountNem(Utils.getInteger(getContext(), Const.SPOKEN_MODEL_STAR_NUM + Utils.getUID(), 1));
                                    recordBean.setPunch(data.optBoolean("punch"));
                                    recordBean.setNextTimeMillis(data.optLong("remainingMillis"));
                                    recordBean.setRemainingPunchDays(data.optInt("remainingPunchDays"));
                                    recordBean.setUserLevel(data.optInt("userLevel"));
                                    recordBean.setVip(data.optBoolean("vip"));
                                    recordBean.setSharePosterUrl(data.optString("sharePosterUrl"));
                                    recordBean.setNoob(data.optBoolean("noob"));
                                    recordBean.setNoobTime(data.optLong("noobTime"));
                                    recordBean.setGamblingStatus(data.optInt("gamblingStatus"));
                                    recordBean.setGamblingReward(data.optInt("gamblingReward"));
                                    recordBean.setGamblingDesc(data.optString("gamblingDesc"));
                                    recordBean.setContinuePunchDays(data.optInt("continuePunchDays"));

                                    // Each entry becomes a BuyBean appended to recordBean's buy
                                    // list, which initBuyLayout later turns into the purchase
                                    // areas.
                                    JSONArray courseArray = data.optJSONArray("oralCourseInfoListVo");
                                    if (courseArray != null) {
                                        for (int i = 0; i < courseArray.length(); i++) {
                                            JSONObject object = courseArray.getJSONObject(i);
                                            // BuyBean is an inner class of SpokenRecordBean, so it
                                            // must be created through an existing recordBean
                                            // instance.
                                            SpokenRecordBean.BuyBean buyBean = recordBean.new BuyBean();
                                            buyBean.type = object.optInt("type");
                                            buyBean.title = object.optString("title");
                                            buyBean.during = object.optString("during");
                                            buyBean.returnPrice = object.optString("returnPrice");
                                            buyBean.perMonthPrice = object.optString("perMonthPrice");
                                            buyBean.totalPrice = object.optString("totalPrice");
                                            buyBean.originalPerMonth = object.optString("originalPerMonth");
                                            // Course pricing is filled only when the nested object
                                            // is present; otherwise buyInfoBean keeps its existing
                                            // values.
                                            JSONObject courseObject = object.optJSONObject("oralCourseInfo");
                                            if (courseObject != null) {
                                                buyBean.buyInfoBean.courseId = courseObject.optInt("courseId");
                                                buyBean.buyInfoBean.courseTitle = courseObject.optString("courseTitle");
                                                buyBean.buyInfoBean.validDay = courseObject.optInt("validDay");
                                                buyBean.buyInfoBean.price = courseObject.optInt("price");
                                                buyBean.buyInfoBean.firstPrice = courseObject.optInt("firstPrice");
                                                buyBean.buyInfoBean.activityPrice = courseObject.optInt("activityPrice");
                                                buyBean.buyInfoBean.activityStartTime = courseObject.optLong("activityStartTime");
                                                buyBean.buyInfoBean.activityEndTime = courseObject.optLong("activityEndTime");
                                                buyBean.buyInfoBean.vipPrice = courseObject.optInt("vipPrice");
                                            }
                                            recordBean.getBuyList().add(buyBean);
                                        }
                                    }
                                }
                                // Binding runs on any zero code, even when data is absent, in
                                // which case the panels show the values recordBean already had.
                                initPowerLayout();
                                initStarLayout();
                                initTaskLayout();
                                // Each successful response restarts the one-second chain; a tick
                                // still pending from an earlier chain is removed first.
                                handler.removeCallbacks(refreshTimeRunnable);
                                // The first tick draws immediately instead of waiting a second for
                                // the posted runnable.
                                refreshTimeView();
                            }
                        } catch (JSONException e) {
                            // A parse error part way through the course array leaves the earlier
                            // entries added and skips the rebinding and countdown restart.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches how many health shares remain and updates the share button text and enabled state.
     */
    private void getOverplusShareNum() {
        String requestUrl = UrlConst.SPOKEN_URL + "/spoken/user/share/health/times";
        Map<String, String> params = Utils.getCommonParams(getContext());
        params.put("key", "YOUR_API_KEY");
        params.put("signature", Utils.getSignatureWithPath(params
                , requestUrl, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .url(requestUrl)
                .params(params)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.optInt("code", -1);
                            if (code == 0) {
                                // The count changes only on a zero code; otherwise the previous
                                // value is kept for the rendering below.
                                recordBean.setShareOverplusNum(object.optInt("data"));
                            }
                            if (recordBean.getHealthValue() >= 3) {
                                shareView.setText(R.string.health_is_full);
                                shareView.setEnabled(false);
                            } else {
                                shareView.setText(getResources().getString(R.string.share_get_power, recordBean.getShareOverplusNum()));
                                shareView.setEnabled(true);
                            }
                            // This check runs last, so the enabled state ends up following the
                            // share count alone, while the text set above still follows health.
                            if (recordBean.getShareOverplusNum() > 0) {
                                shareView.setEnabled(true);
                            } else {
                                shareView.setEnabled(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 分享体力成功
     */
    private void shareOverplusSuccess() {
        // Reports a completed health share with a signed POST. A true data flag triggers a refresh
        // of both the record and the share count.
        String requestUrl = UrlConst.SPOKEN_URL + "/spoken/user/share/health";
        Map<String, String> params = Utils.getCommonParams(getContext());
        params.put("key", "YOUR_API_KEY");
        params.put("signature", Utils.getSignatureWithPath(params
                , requestUrl, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post()
                .url(requestUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean data = object.optBoolean("data", false);
                            if (data) {
                                initRecordBean();
                                getOverplusShareNum();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 展示展开布局，阻止外面子布局的点击事件
     */
    private void expandView() {
        // Shared first half of every expand. It makes the bar focusable for the key listener,
        // turns on the clickable dim backdrop, stretches the content area and resets all three
        // panels; the caller then reveals its own panel.
        setFocusable(true);
        rootView.setClickable(true);
        rootView.setBackgroundColor(getResources().getColor(R.color.black_50_percent));
        // The LayoutParams object is edited in place; the visibility changes below request a
        // layout pass that applies it. The 80dp bottom margin leaves that much of the screen below
        // the panel uncovered.
        RelativeLayout.LayoutParams lp = (LayoutParams) rootChildView.getLayoutParams();
        lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        // Hiding all panels and showing all backgrounds lets the caller open exactly one panel
        // without first closing another.
        powerLayout.setVisibility(GONE);
        starLayout.setVisibility(GONE);
        taskLayout.setVisibility(GONE);
        viewPowerBg.setVisibility(VISIBLE);
        viewStarBg.setVisibility(VISIBLE);
        viewTaskBg.setVisibility(VISIBLE);
        findViewById(R.id.status_bar_top_background).setVisibility(INVISIBLE);
    }

    /**
     * The bar counts as expanded when any of the three panels is visible. The null checks cover
     * calls made before initPowerLayout, initStarLayout or initTaskLayout have run.
     */
    private boolean isExpandView() {
        boolean isPowerExpand = false;
        if (powerLayout != null && powerLayout.getVisibility() == VISIBLE) {
            isPowerExpand = true;
        }
        boolean isStarExpand = false;
        if (starLayout != null && starLayout.getVisibility() == VISIBLE) {
            isStarExpand = true;
        }
        boolean isTaskExpand = false;
        if (taskLayout != null && taskLayout.getVisibility() == VISIBLE) {
            isTaskExpand = true;
        }
        return isPowerExpand || isStarExpand || isTaskExpand;
    }

    /**
     * 收起布局
     */
    private void collapse() {
        // The backdrop stops taking taps right away, but the panels are reset only when the shrink
        // animation ends, so their content stays visible while it shrinks.
        rootView.setClickable(false);
        startCollapseAnim(mainLayout.getMeasuredHeight(), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the themed bar color and the wrap-content height that the collapsed bar
                // uses.
                rootView.setBackgroundColor(ThemeUtil.getThemeColor(getContext(), R.color.color_8));
                RelativeLayout.LayoutParams lp = (LayoutParams) rootChildView.getLayoutParams();
                lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                powerLayout.setVisibility(GONE);
                starLayout.setVisibility(GONE);
                taskLayout.setVisibility(GONE);
                viewPowerBg.setVisibility(VISIBLE);
                viewStarBg.setVisibility(VISIBLE);
                viewTaskBg.setVisibility(VISIBLE);
                findViewById(R.id.status_bar_top_background).setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 改变高度
     */
    private void startExpandAnim(int startHeight, Animator.AnimatorListener listener) {
        // Animates mainLayout from the fixed bar height up to the measured height passed in, and
        // fades the backdrop from transparent to 50% black.
        startViewAnim(mainLayout, getResources().getDimensionPixelOffset(R.dimen.spoken_bar_height)
                , startHeight, listener);
        startViewColorAnim(getResources().getColor(R.color.transparent), getResources().getColor(R.color.black_50_percent));
    }

    /**
     * 改变高度
     */
    private void startCollapseAnim(int endHeight, Animator.AnimatorListener listener) {
        // The reverse of the expand: from the given height down to the bar height, fading the
        // backdrop back to transparent.
        startViewAnim(mainLayout, endHeight
                , getResources().getDimensionPixelOffset(R.dimen.spoken_bar_height), listener);
        startViewColorAnim(getResources().getColor(R.color.black_50_percent), getResources().getColor(R.color.transparent));
    }

    /**
     * view高度变化动画
     */
    private void startViewAnim(final View view, int start, int end, final Animator.AnimatorListener listener) {
        // Animates a height between two pixel values and forwards every lifecycle event to the
        // optional listener, so callers may pass null.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        // Each frame writes the new height and sets the same params object again, which requests
        // the layout pass that applies it.
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            view.getLayoutParams().height = value;
            view.setLayoutParams(view.getLayoutParams());
        });
        animator.setInterpolator(new AccelerateInterpolator());
        // 300 ms, the same duration as the color animation, so height and dimming finish together.
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 改变背景色变化动画
     */
    private void startViewColorAnim(int colorStart, int colorEnd) {
        // ObjectAnimator.ofArgb exists only from API 21; on older devices there is no color
        // animation, and the colors set directly in expandView and collapse apply.
        if (Build.VERSION.SDK_INT >= 21) {
            ObjectAnimator animator = ObjectAnimator.ofArgb(rootView, "backgroundColor", colorStart, colorEnd);
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * Toggles the power panel. The first tap also clears the red point and stores the seen flag.
     */
    private void onPowerViewClick() {
        pointView.setVisibility(GONE);
        Utils.saveInteger(KApp.getApplication(), "spoken_status_bar_first", 1);//记录是否已经提示过
        if (powerLayout.getVisibility() == GONE) {
            expandView();
            viewPowerBg.setVisibility(INVISIBLE);
            powerLayout.setVisibility(VISIBLE);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, giving the content's natural
            // height with the panel now visible. That height is the expand target.
            mainLayout.measure(0, 0);
            startExpandAnim(mainLayout.getMeasuredHeight(), new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            // collapse returns right away while the panel shrinks; the bar background reappears
            // immediately and is set visible again when the animation ends.
            collapse();
            viewPowerBg.setVisibility(VISIBLE);
        }
    }

    private void onStarViewClick() {
        // starPointView is set in initStarLayout, so taps before the first record response are
        // ignored.
        if (starPointView == null) {
            return;
        }
        starPointView.setVisibility(GONE);
        Utils.saveInteger(KApp.getApplication(), "spoken_status_bar_star_first", 1);
        // Same toggle as the power item, applied to the star panel.
        if (starLayout.getVisibility() == GONE) {
            expandView();
            viewStarBg.setVisibility(INVISIBLE);
            starLayout.setVisibility(VISIBLE);
            mainLayout.measure(0, 0);
            startExpandAnim(mainLayout.getMeasuredHeight(), new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            collapse();
            viewStarBg.setVisibility(VISIBLE);
        }
    }

    private void onTaskViewClick() {
        // taskPointView is set in initTaskLayout, so taps before the first record response are
        // ignored.
        if (taskPointView == null) {
            return;
        }
        taskPointView.setVisibility(GONE);
        Utils.saveInteger(KApp.getApplication(), "spoken_status_bar_task_first", 1);
        // Same toggle as the power item, applied to the task panel.
        if (taskLayout.getVisibility() == GONE) {
            expandView();
            viewTaskBg.setVisibility(INVISIBLE);
            taskLayout.setVisibility(VISIBLE);
            mainLayout.measure(0, 0);
            startExpandAnim(mainLayout.getMeasuredHeight(), new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            collapse();
            viewTaskBg.setVisibility(VISIBLE);
        }
    }

    /**
     * 点击打卡
     */
    private void onCheckInClick() {
        // A new check-in dialog is created on every tap.
        new SpokenSubscribeDialog(getContext()).show();
    }

    /**
     * Both check-in buttons share the poster through the share dialog. Setting shareType to 1
     * makes a later share-success broadcast trigger checkinSuccess.
     */
    private void onShareClick() {
        if (spokenShareDialog == null) {
            spokenShareDialog = new SpokenShareDialog(getContext());
        }
        shareType = 1;
        shareImage(getContext(), recordBean.getSharePosterUrl(), new OnDownloadImageListener() {
            @Override
            public void onDownloadFinishListener(String imgpath, SpokenShareBean bean) {
                // The dialog receives the public activity field, which is assigned from outside
                // this class.
                spokenShareDialog.show(activity, imgpath, bean);
            }

            @Override
            public void onDownloadFailListener() {
            }
        });
    }

    /**
     * Shows a non-cancelable loading dialog while SpokenShareUtils fetches the poster. Both
     * outcomes dismiss it before calling the listener, which must not be null because it is called
     * without a check.
     */
    private void shareImage(Context context, String url, OnDownloadImageListener listener) {
        showProgressDialog(false);
        spokenShareUtils.getShareData(context, url, new OnDownloadImageListener() {
            @Override
            public void onDownloadFinishListener(String imgpath, SpokenShareBean bean) {
                dismissProgressDialog();
                listener.onDownloadFinishListener(imgpath, bean);
            }

            @Override
            public void onDownloadFailListener() {
                dismissProgressDialog();
                // A failed download also shows a share-failed toast before the caller's fail
                // callback runs.
                KToast.show(getContext(), R.string.share_fail);
                listener.onDownloadFailListener();
            }
        });
    }

    /**
     * Public entry point that shares the poster image directly. It does not change shareType, so a
     * following success broadcast is handled by whichever share type was set last.
     */
    public void shareSpokenForWeixin() {
        shareImage(getContext(), recordBean.getSharePosterUrl(), new OnDownloadImageListener() {
            @Override
            public void onDownloadFinishListener(String imgpath, SpokenShareBean bean) {
                ShareUtils.shareImageToWeixin(getContext(), true, imgpath);
            }

            @Override
            public void onDownloadFailListener() {
            }
        });
    }

    /**
     * 点击我的口语记录
     */
    private void onMySpeakClick() {
        // Opens the user's spoken recordings screen; the new-task flag is needed for the same
        // non-Activity context reason as the retest button.
        Intent intent = new Intent(getContext(), SpokenMySpeakActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * 显示进度条。
     */
    public void showProgressDialog(boolean cancelable) {
        // Always creates a new dialog, so each call should be paired with dismissProgressDialog
        // before the next call.
        mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), null);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    /**
     * 隐藏进度条
     */
    public void dismissProgressDialog() {
        // Any dismiss failure, for example when the window is gone, is ignored.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lays out today's yellow stars and the remaining gray stars so the whole row fits the width
     * left on the bar, narrowing the spacing when needed.
     */
    private void initBarStarLayout(int todayStarNum, int totalStarNum) {
        int totalWidth = getStarLayoutWidth();
        int starLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4
                , getContext().getResources().getDisplayMetrics());
        ImageView yellowStart = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = starLeftMargin;
        yellowStart.setLayoutParams(params);
        yellowStart.setImageResource(R.drawable.icon_yellow_start_small);
        yellowStart.measure(0, 0);
        // measure(0, 0) returns the icon's intrinsic width, and that width times the target gives
        // the total width of the stars without spacing.
        int starTotalWidth = yellowStart.getMeasuredWidth() * totalStarNum;
        // First fallback: a negative margin of the same size makes neighboring stars overlap.
        // Example: 5 stars of 30px with an 8px margin need 182px; a 170px row switches to -8px,
        // which needs 118px.
        if (totalWidth < (starTotalWidth + starLeftMargin * (totalStarNum - 1))) {
            starLeftMargin = -starLeftMargin;
        }

        // Second fallback: spread the shortfall evenly. Example: a 100px row with 150px of stars
        // gives (100 - 150) / 4, which is -12 after Java's integer division truncates toward zero.
        if (totalWidth < (starTotalWidth + starLeftMargin * (totalStarNum - 1))) {
            starLeftMargin = (totalWidth - starTotalWidth) / (totalStarNum - 1);
        }
        barStarLayout.removeAllViews();
        // Yellow stars come first, then gray ones. As in the power row, only the very first child
        // has no left margin.
        for (int i = 0; i < todayStarNum; i++) {
            ImageView startImage = new ImageView(getContext());
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params2.leftMargin = starLeftMargin;
            }
            startImage.setLayoutParams(params2);
            startImage.setImageResource(R.drawable.icon_yellow_start_small);
            startImage.measure(0, 0);
            barStarLayout.addView(startImage);
        }
        for (int i = 0; i < totalStarNum - todayStarNum; i++) {
            ImageView startImageBg = new ImageView(getContext());
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0 || todayStarNum > 0) {
                params2.leftMargin = starLeftMargin;
            }
            startImageBg.setLayoutParams(params2);
            startImageBg.setImageResource(R.drawable.icon_oral_star_small_gray);
            startImageBg.measure(0, 0);
            barStarLayout.addView(startImageBg);
        }
    }

    /**
     * 获得星星层的长度
     */
    private int getStarLayoutWidth() {
        // The width is computed from the window width minus the fixed margins and widths of the
        // other bar items. The measure call below does not affect the result.
        barStarLayout.measure(0, 0);
        return (int) (KApp.getApplication().getWindowWidth()
                - getResources().getDimensionPixelOffset(R.dimen.spoken_bar_margin) * 2
                - getResources().getDimensionPixelOffset(R.dimen.spoken_bar_power_view_width)
                - getResources().getDimensionPixelOffset(R.dimen.spoken_bar_power_view_margin_left)
                - getResources().getDimensionPixelOffset(R.dimen.spoken_bar_power_view_width)
                - getResources().getDimensionPixelOffset(R.dimen.spoken_bar_star_view_margin_left)
                - getResources().getDimensionPixelOffset(R.dimen.spoken_bar_sign_in_view_width)
                - getResources().getDimensionPixelOffset(R.dimen.spoken_bar_task_view_margin)
                - getResources().getDimensionPixelOffset(R.dimen.spoken_bar_task_view_margin)
                - getResources().getDimensionPixelOffset(R.dimen.spoken_bar_task_view_margin)
                - getResources().getDimensionPixelOffset(R.dimen.spoken_bar_task_view_margin)
                - getResources().getDimensionPixelOffset(R.dimen.spoken_bar_task_view_margin)
                - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    /**
     * More than five stars switch to small icons with 10dp spacing; five or fewer use the normal
     * icons with 14dp spacing.
     */
    private void initTaskLayoutStarLayout(int todayStarNum, int totalStarNum) {
        int yellowStartResId;
        int bgStartResId;
        float starLeftMargin;
        if (totalStarNum > 5) {
            yellowStartResId = R.drawable.icon_yellow_start_small;
            bgStartResId = R.drawable.icon_oral_star_small_gray;
            starLeftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10
                    , getResources().getDisplayMetrics());
        } else {
            yellowStartResId = R.drawable.icon_yellow_start_normal;
            bgStartResId = R.drawable.icon_gray_start_normal;
            starLeftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14
                    , getResources().getDisplayMetrics());
        }
        // The cast truncates: 10dp at density 1.5 is 15.0 and gives 15px, while 14dp at density
        // 1.33 is about 18.6 and gives 18px.
        int starLeftMarginValue = (int) starLeftMargin;
        taskLayoutStarLayout.removeAllViews();
        for (int i = 0; i < todayStarNum; i++) {
            ImageView startImage = new ImageView(getContext());
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params2.leftMargin = starLeftMarginValue;
            }
            startImage.setLayoutParams(params2);
            startImage.setImageResource(yellowStartResId);
            taskLayoutStarLayout.addView(startImage);
        }
        for (int i = 0; i < totalStarNum - todayStarNum; i++) {
            ImageView startImageBg = new ImageView(getContext());
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0 || todayStarNum > 0) {
                params2.leftMargin = starLeftMarginValue;
            }
            startImageBg.setLayoutParams(params2);
            startImageBg.setImageResource(bgStartResId);
            taskLayoutStarLayout.addView(startImageBg);
        }
    }

    /**
     * Public hook for broadcasts. A share success runs the follow-up chosen by shareType, and a
     * purchase of good type 41 refreshes the record and the share count.
     */
    public void onReceiver(Context context, Intent intent) {
        if ("share_succeefull".equals(intent.getAction())) {
            int type = intent.getIntExtra("type", -1);
            // A check-in share (type 1) records the punch and closes the share dialog if it is
            // still open; a health share (type 2) reports it; shareType 0 does nothing.
            if (shareType == 1) {
                checkinSuccess();
                if (spokenShareDialog != null && spokenShareDialog.isShowing()) {
                    spokenShareDialog.dismiss();
                }
            } else if (shareType == 2) {
                shareOverplusSuccess();
            }
        }

        if ("buy_success".equals(intent.getAction())) {
            int good_type = intent.getIntExtra("good_type", -1);
            // 41 is the same pay type that both buy areas pass to Utils.startPay.
            if (good_type == 41) {
                initRecordBean();
                getOverplusShareNum();
            }
        }
    }

    /**
     * Records today's check-in with a signed GET and refreshes the record on success.
     */
    private void checkinSuccess() {
        //请求打卡
        String url = UrlConst.SPOKEN_URL + "/spoken/user/punch";
        Map<String, String> params = Utils.getCommonParams(getContext());
        params.put("key", "YOUR_API_KEY");
        params.put("signature", Utils.getSignatureWithPath(params
                , url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // A zero code refreshes the bar; any other code reports a failed
                            // check-in.
                            int code = object.optInt("code", -1);
                            if (code == 0) {
                                initRecordBean();
                            } else {
                                KToast.show(getContext(), "打卡失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Stops the countdown from rescheduling; a tick that is already posted still runs once but
     * posts no further tick.
     */
    public void onPause() {
        isPause = true;
    }

    public void onResume() {
        // The flag is cleared before init so the chain that a fresh record response restarts can
        // keep rescheduling. init's one-second debounce can still skip the refresh right after
        // construction.
        isPause = false;
        init(getContext());
    }

    /**
     * For the host's back handling: returns true when a panel was open and is now collapsing, and
     * false when the back press should go on.
     */
    public boolean onBackPressed() {
        if (isExpandView()) {
            collapse();
            return true;
        }
        return false;
    }

    /**
     * Result callback for poster downloads: the local image path plus its share data on success,
     * or a failure call with no details.
     */
    public interface OnDownloadImageListener {
        void onDownloadFinishListener(String imgpath, SpokenShareBean bean);

        void onDownloadFailListener();
    }
}
