/*
 * Shows a purchase bar whose price reflects a time-limited discount, a member price or the normal
 * price. setLimitPriceInfo parses the prices and picks one of three bar states from server time,
 * the discount window and membership. In the discount case it also starts the bar's countdown and
 * countRunnable. countRunnable works out the current server time from the nanoTime elapsed since
 * the call. Each tick it decides whether the discount is still on, reports that through the
 * listener and updates mLimitState, which getRealTimePrice and isLimitState read. Detaching the
 * view stops the loop.
 */
package com.velberia.comui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.purchase.UiLibPurchaseToolBar;
import com.velberia.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BookLimitPriceView extends LinearLayout {

    private static final String TAG = BookLimitPriceView.class.getSimpleName();

    private Handler mHandler = null;//定时器

    private boolean mLimitState = false;//是否折扣时间
    private String mNormalPrice = "";//原价
    private String mLimitPrice = "";//折扣价
    private long mLimitServerTime = -1;//当前服务器时间
    private long mLimitStartTime = -1;//折扣开始时间
    private long mLimitEndTime = -1;//折扣结束时间

    /**
     * Captured together with mLimitServerTime; the nanoTime elapsed since then counts how far
     * server time has moved on.
     */
    private long mSystemNanoTime = -1;//本机的当前时间

    /**
     * getTime sets this to 10000 when at least an hour remains and to 1000 otherwise;
     * setLimitPriceInfo resets it to 1000.
     */
    private int mTimeDivider = 1000;//刷新间隔，毫秒

    private UiLibPurchaseToolBar purchaseToolBar;
    /**
     * Parsed copies used for the member-versus-discount comparisons; each keeps its old value when
     * the new string is reported null.
     */
    private float vipPriceF = 0;
    private float limitPriceF = 0;
    
    public BookLimitPriceView(Context context) {
        this(context, null);
    }

    public BookLimitPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookLimitPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mHandler = new Handler();
        purchaseToolBar = new UiLibPurchaseToolBar(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(purchaseToolBar, params);
    }

    public UiLibPurchaseToolBar getPurchaseToolBar() {
        return purchaseToolBar;
    }
    /**
     * 设置限时折扣详情数据
     * @param normalPrice 原始价格
     * @param limitPrice 折扣价格
     * @param vipPrice 会员价格
     * @param nanoTime 本机当前时间（System.nanoTime）
     * @param serverTime 当前服务器时间（时间戳）
     * @param startTime 折扣开始时间（时间戳）
     * @param endTime 折扣结束时间（时间戳）
     */
    public void setLimitPriceInfo(String normalPrice, String limitPrice, String vipPrice, long nanoTime, long serverTime, long startTime, long endTime){
        //默认1000毫秒（秒）
        mTimeDivider = 1000;
        // Float.parseFloat throws NumberFormatException on text that is not a number.
        if(!Utils.isNull(vipPrice)) {
            vipPriceF = Float.parseFloat(vipPrice);
        }
        if(!Utils.isNull(limitPrice)) {
            limitPriceF = Float.parseFloat(limitPrice);
        }

        // All three prices must be non-empty. Otherwise the stored prices, the times and any
        // running loop stay as they were, though the floats above may already have changed.
        if(TextUtils.isEmpty(normalPrice) || TextUtils.isEmpty(vipPrice) || TextUtils.isEmpty(limitPrice)) {
            return;
        }
        mNormalPrice = normalPrice;
        mLimitPrice = limitPrice;
        mSystemNanoTime = nanoTime;
        mLimitServerTime = serverTime;//当前服务器时间，秒
        mLimitStartTime = startTime;//开始时间，秒
        mLimitEndTime = endTime;//结束时间，秒

        mHandler.removeCallbacks(countRunnable);
        // The discount applies when server time lies in [start, end). For example, with start 100
        // and end 200, server time 150 is in and 200 is out. A member whose price is below the
        // discount price gets the member state instead.
        boolean limitFlag = mLimitServerTime >= startTime && mLimitServerTime < endTime;
        if(Utils.isVip() == true && vipPriceF < limitPriceF) {
            limitFlag = false;
        }
        if(limitFlag){
            mHandler.post(countRunnable);
            if(startTime <= serverTime && endTime > serverTime){
                // State 0 is used for the discount, 1 for members and 2 for everyone else.
                purchaseToolBar.updateState(0);
                String limitPriceText = String.format
                        (getResources().getString(R.string.normal_price), mLimitPrice);
                String originalPriceText = "原价¥" + mNormalPrice;
                purchaseToolBar.updatePriceText(limitPriceText, originalPriceText);
                // The countdown takes milliseconds; for server time 150 and end 200 that is 50 ×
                // 1000 = 50000.
                purchaseToolBar.startCountDown((endTime - serverTime) * 1000);
            }
        }else {
            // mLimitState goes false at once, so getRealTimePrice returns the normal price.
            changeCountShowState(false);
            if(Utils.isVip() == true) {
                purchaseToolBar.updateState(1);
                String vipPriceText = String.format
                        (getResources().getString(R.string.normal_price), vipPrice);
                String originalPriceText = "原价¥" + mNormalPrice;
                purchaseToolBar.updatePriceText(vipPriceText, originalPriceText);
            } else {
                purchaseToolBar.updateState(2);
                String normalPriceText = String.format(getResources().getString(R.string.normal_price), normalPrice);
                String originalPriceText = "原价¥" + mNormalPrice;
                purchaseToolBar.updatePriceText(normalPriceText, originalPriceText);
            }
        }
    }

    /**
     * 返回当前时间的价格
     * @return
     */
    public String getRealTimePrice(){
        if(mLimitState){
            return mLimitPrice;
        }
        return mNormalPrice;
    }

    /**
     * @return 是否为打折时间
     */
    public boolean isLimitState(){
        return mLimitState;
    }

    /**
     * Calls the listener with no null check, so setOnLimitPriceStateChangeListener must run before
     * a discount starts the loop. The comparison uses <= here, so equal member and discount prices
     * count as no discount.
     */
    private void refreshCurrentView(boolean limitTime, long second){
        mOnLimitPriceStateChangeListener.onStateChange(limitTime);
        boolean hideFlag = !limitTime;
        if(Utils.isVip() && vipPriceF <= limitPriceF) {
            hideFlag = true;
        }
        if(hideFlag){
            changeCountShowState(false);
        }else{
            changeCountShowState(true);
        }
    }

    private void changeCountShowState(boolean countShow){
        mLimitState = countShow;
    }

    /**
     * Shared by every instance of this view and reused across calls.
     */
    private static Date date;
    private static SimpleDateFormat simpleDateFormat;
    private OnLimitPriceStateChangeListener mOnLimitPriceStateChangeListener;
    /**
     * Stops the tick loop. A re-attached view does not restart it until setLimitPriceInfo runs
     * again.
     */
    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(countRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * time is in seconds. For 3725 s: 1 hour, and the remaining 125 s formats as "02分05秒", which
     * is cut to "02分". Under an hour, minutes and seconds are shown.
     */
    private String getTime(long time){
        //小时数
        long currentTimeSecond = time / 3600;
        String currentTime = "";
        if(currentTimeSecond > 0){
            mTimeDivider = 10000;
            currentTime = String.format(getResources().getString(R.string.count_down_time), "" + currentTimeSecond, getFormatTime(0,(time % 3600) * 1000) );
        }else {
            mTimeDivider = 1000;
            currentTime = String.format(getResources().getString(R.string.count_down_time_with_second), "" + getFormatTime(1,(time % 3600) * 1000) );
        }
        return currentTime;
    }

    /**
     * 毫秒时间转化为mm分ss秒的方法
     * @param type       0表示时分秒中的秒去掉，1表示要展示秒
     * @param timeMillis
     * @return
     */
    protected String getFormatTime(int type,long timeMillis) {
        // UTC keeps the local time-zone offset out of the result, so the millisecond count formats
        // as a plain duration under one hour.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("mm分ss秒");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if(date == null){
            date = new Date(timeMillis);
        }else{
            date.setTime(timeMillis);
        }
        String mmss = simpleDateFormat.format(date);
        // Type 0 keeps the first three characters, the minutes and their unit, when the result has
        // the expected six characters.
        if(type == 0 && mmss.length() == 6){
            mmss = mmss.substring(0, mmss.length()-3);
        }
        return mmss;
    }
    /**
     * second is the whole number of seconds elapsed since mSystemNanoTime. If the discount had
     * begun by server time, it stays on while second < end - server; with server 150 and end 200
     * it is on at 49 s and off at 50 s. Otherwise it is on from start - server through end -
     * server. The decision is posted to mHandler, and the runnable reposts itself every
     * mTimeDivider ms until removed, even after the discount ends.
     */
    Runnable countRunnable = new Runnable() {

        @Override
        public void run() {
            long second = (System.nanoTime() - mSystemNanoTime) / 1000000000;//秒
            if(mLimitServerTime >= mLimitStartTime){//开始执行限时购
                final long countDownTime = mLimitEndTime - mLimitServerTime;//计算倒计时 距离结束时间
                mHandler.post(() -> {
                    if(second < countDownTime){
                        refreshCurrentView(true, countDownTime - second);
                    }else{
                        refreshCurrentView(false, 0);
                    }
                });
            }else{//执行非限时购
                final long startTime = mLimitStartTime - mLimitServerTime;
                final long  endTime = mLimitEndTime - mLimitServerTime;
                mHandler.post(() -> {
                    if(startTime > second){
                        refreshCurrentView(false, 0);
                    }else if(second > endTime){
                        refreshCurrentView(false, 0);
                    }else{
                        final long countDownTime = endTime - second;
                        refreshCurrentView(true, countDownTime);
                    }
                });
            }
            mHandler.postDelayed(this, (long)mTimeDivider);
        }
    };

    public void setOnLimitPriceStateChangeListener(OnLimitPriceStateChangeListener onLimitPriceStateChangeListener){
        mOnLimitPriceStateChangeListener = onLimitPriceStateChangeListener;
    }

    /**
     * state is true while the discount is active.
     */
    public interface OnLimitPriceStateChangeListener{
        /**
         * 状态改变的的回调
         * @param state 
         */
        void onStateChange(boolean state);
    }



}
