/*
 * Base activity that the app's screens extend. onCreate applies a transparent status bar, the
 * theme, a portrait lock, a login gate, an optional media engine, activity registration and an
 * update check. Much of the app-level work goes through the migration callback from
 * ApplicationDelegate, and each helper skips its call when that callback is null. Lifecycle
 * overrides keep the activity registry in step: entries are added in onCreate and removed in
 * finish, recreate and onDestroy. They also stop voice playback on resume and stop, and show the
 * floating search window when it is open. The class also offers helpers for the title bar, error
 * page, loading dialog, volume keys, local broadcasts and Weibo share results, plus ButtonBuilder
 * for title-bar buttons.
 */
package com.velberia.ciba.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.FloatWindowManager;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.base.media.MediaLifecycleObserver;
import com.velberia.ciba.base.share.weibo.WeiboApi;
import com.velberia.ciba.base.swipeback.SwipeBackActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.toast.KToast;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseActivity extends SwipeBackActivity {
    /**
     * Holds the current loading dialog. showProgressDialog replaces it, dismissProgressDialog
     * hides it but keeps the reference, and onDestroy detaches its listeners and sets it to null.
     */
    public Dialog mLoadingDialog;
    /** 其它逻辑处理差错页面 */
    protected ErrorPage errorPage;
    /**
     * Written by the Button branch of setTitle and by setTitleName.
     */
    private String title;
    private boolean mStartMainActivity = false;
    protected  Context mContext;
    /**
     * Read only once, inside onCreate. A subclass must change it before super.onCreate runs, for
     * example in a field initializer, or the update check still happens.
     */
    public boolean mUpdate = true;
    /**
     * Created at the end of onCreate. It stays null if the login gate finishes the activity early.
     */
    public Handler mHandler;

    /**
     * Set in onCreate only when needMediaEngine returns true; otherwise it stays null.
     */
    public MediaEngine mediaEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.applyTransparentStatusbar(this);
        mContext = this;
        // The theme is applied through the callback right after super.onCreate, so it is in place
        // before a subclass inflates its layout.
        if (needApplicationTheme()){
            IBaseModuleMigrationTempCallback tempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
            if (tempCallback != null){
                tempCallback.setCurrentTheme(this);

            }
        }
        // Rotation is allowed if either the resource flag or the intent extra is true. For
        // example, resource false and extra true leaves rotation free, while both false locks the
        // screen to portrait.
        boolean canRote = getResources().getBoolean(R.bool.can_turn_orientation);
        boolean canRote2 = getIntent().getBooleanExtra("can_turn_orientation", false);
        Log.d(this.getClass().getSimpleName(), "oncreate can_turn_orientation:" + canRote);
        if (!canRote && !canRote2)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // When login is required and missing, the login flow starts and this activity finishes at
        // once. The return skips the media engine, registration, update check, AudioManager and
        // Handler setup.
        if (mustLogin() && !BaseUtils.isLogin(this)) {
            this.doLogin();
            this.finish();
            return;
        }
        if (needMediaEngine()) {
            mediaEngine = createMediaEngine();
        }
        // Registration happens only after the login gate passes. finish, recreate and onDestroy
        // remove the activity again.
        this.addActivity();

        if (mUpdate) {
            IBaseModuleMigrationTempCallback tempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
            if (tempCallback != null){
                tempCallback.checkUpdate(this, this.getLocalClassName(), "");
            }
        }
        // Kept for onKeyDown, which routes the volume keys to the music stream.
        baseAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Every message sent to mHandler is forwarded to handleCustomerMessage after the default
        // handling.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleCustomerMessage(msg);
            }
        };

    }

    /**
     * Empty hook. Subclasses override it to process messages posted to mHandler.
     */
    protected void handleCustomerMessage(Message msg) {

    }

    protected boolean isOrientationFixed() {
        return false;
    }

    public boolean needApplicationTheme(){
        return true;
    }

    /**
     * Starts the login flow through the callback; without a callback nothing happens. onCreate
     * calls it before finishing when mustLogin is true.
     */
    protected void doLogin(){
        IBaseModuleMigrationTempCallback tempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (tempCallback != null){
            tempCallback.doLogin(this);
        }
    }

    protected boolean mustLogin() {
        return false;
    }

    /**
     * Returns the callback's user id, or an empty string when no callback is set.
     */
    protected String getUID() {
        IBaseModuleMigrationTempCallback tempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (tempCallback != null){
            return tempCallback.getUid();
        }
        return "";
    }


    private void addActivity() {
        IBaseModuleMigrationTempCallback tempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (tempCallback != null){
            tempCallback.addActivity(this);
        }
    }

    protected boolean needMediaEngine() {
        return false;
    }

    /**
     * Returns the existing engine if one is set. Otherwise it builds a MediaLifecycleObserver tied
     * to this activity's lifecycle and registers it as an observer, so it follows lifecycle
     * events. It does not store the result itself: onCreate assigns it, and until then each call
     * builds and registers a new observer.
     */
    public final MediaEngine createMediaEngine() {
        if (mediaEngine != null) {
            return mediaEngine;
        }
        MediaLifecycleObserver engine = new MediaLifecycleObserver(this.getLifecycle());
        this.getLifecycle().addObserver(engine);
        return engine;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The error page is looked up after the layout is attached. It is null when the layout has
        // no view with this id, which is why each error-page helper below returns early on null.
        errorPage = findViewById(R.id.ui_error_page_id);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        errorPage = findViewById(R.id.ui_error_page_id);
    }

    /**
     * 重新拉去数据的点击事件回调
     *
     * @param clickListener
     */
    protected void setErrorPageRefreshListener(View.OnClickListener clickListener) {
        if (errorPage == null)
            return;
        errorPage.setOnRefreshListener(clickListener);
    }

    /**
     * 设置ErrorPage的显示内容
     *
     * @param status 当前的错误状态
     */
    protected void setErrorPageStatus(ErrorPage.STATUS status) {
        if (errorPage == null)
            return;
        errorPage.setErrorStatus(status);
    }

    /**
     * 设置ErrorPage的基本图标
     *
     * @param iconResId ErrorPage的基本图标ID
     */
    protected void setErrorPageImage(int iconResId) {
        if (errorPage == null)
            return;
        errorPage.setImage(iconResId);
    }

    /**
     * 错误页面的提示文字
     *
     * @param errorStr 错误提示文字
     */
    protected void setErrorPageMessage(String errorStr) {
        if (errorPage == null)
            return;
        errorPage.setErrorMessage(errorStr);
    }

    protected void setErrorPageBtnText(String btnText) {
        if (errorPage == null)
            return;
        errorPage.setBtnText(btnText);
    }

    /**
     * 隐藏差错页面
     */
    protected void hideErrorPage() {
        if (errorPage == null)
            return;
        errorPage.setVisibility(View.GONE);
    }

    /**
     * 显示差错页面
     */
    protected void showErrorPageInner() {
        if (errorPage != null)
            errorPage.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resume work runs through checkResumePermission. A subclass that overrides it without
        // calling super skips onResumeOthers.
        checkResumePermission();
    }

    /**
     * Hook returning true by default. It is not read by the code in this class.
     */
    protected boolean isNeedResumePermission() {
        return true;
    }

    /**
     * Runs on each resume. It stops voice playback unless needStopVoicePlaying returns false,
     * hides a duplicate status-bar spacer, and shows the floating search window.
     */
    private void onResumeOthers() {
        if (needStopVoicePlaying()){
            stopVoicePlayerIfNeed();
        }
        View view = findViewById(R.id.status_bar_placeholder);
        View binding = findViewById(R.id.view_status_bar_holder);
        // If the layout has both status-bar spacers and the holder view is visible, the
        // placeholder is hidden so the status-bar gap is not reserved twice.
        if (binding != null) {
            if (binding.getVisibility() == View.VISIBLE) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        try {
            // The window token check makes sure the decor view is attached before the floating
            // window is applied. Any exception is printed and ignored so resume carries on.
            if (FloatWindowManager.isFloatSearchOpen()
                    && getWindow() != null
                    && getWindow().getDecorView() != null
                    && getWindow().getDecorView().getWindowToken() != null) {
                FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean needStopVoicePlaying(){
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Voice playback is also stopped when the activity leaves the screen, unless
        // needStopVoicePlayingWhenOnStop returns false.
        if (needStopVoicePlayingWhenOnStop()){
            stopVoicePlayerIfNeed();
        }
    }

    protected boolean needStopVoicePlayingWhenOnStop() {
        return true;
    }

    private void stopVoicePlayerIfNeed() {
        IBaseModuleMigrationTempCallback tempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (tempCallback != null){
            tempCallback.stopVoicePlayerIfNeed();
        }
    }


    /**
     * Resolves the string resource and passes it on to the two-argument setTitle, which fills the
     * custom title bar.
     */
    public void setTitle(int resId) {
        this.setTitle(getResources().getString(resId));
    }

    public void setTitle(int resId, Context context, View view) {
        this.setTitle(getResources().getString(resId));
    }

    /**
     * Writes the text into the app's own title bar rather than the window title. The newer
     * TextView bar is tried first and the older Button bar is the fallback. If neither exists,
     * nothing happens.
     */
    public void setTitle(CharSequence text, final View.OnClickListener onCloseClickListener) {
        TextView tv = findViewById(R.id.common_title_bar_left_button_new);
        if (tv != null) {
            tv.setText(text);
            View ivBack = findViewById(R.id.iv_back);
            if (ivBack != null) {
                // On back-arrow click, the optional listener runs first, then the soft keyboard is
                // hidden, and then the activity finishes. A listener therefore still sees a live
                // activity.
                ivBack.setOnClickListener(v -> {
                    if (onCloseClickListener != null) {
                        onCloseClickListener.onClick(v);
                    }
                    ControlSoftInput.hideSoftInput(BaseActivity.this);
                    BaseActivity.this.finish();
                });
            }
        } else {
            Button btn = (Button) findViewById(R.id.common_title_bar_left_button);
            if (btn != null) {
                btn.setText(text);
                // Reads the text back from the button, so title holds the displayed string.
                title = btn.getText().toString();
                // The back arrow drawable depends on needApplicationTheme: themed screens get
                // back, the others get back_book_reading.
                if (needApplicationTheme()){
                    btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back), null, null, null);
                } else {
                    btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back_book_reading), null, null, null);
                }
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCloseClickListener != null) {
                            onCloseClickListener.onClick(v);
                        }
                        ControlSoftInput.hideSoftInput(BaseActivity.this);

                        BaseActivity.this.finish();
                    }
                });
            }
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        // Overrides Activity.setTitle with a null close listener, so the custom bar is filled and
        // super.setTitle is not called.
        this.setTitle(text, null);
    }

    public void setTitleV11(int resId) {
        this.setTitleV11(getResources().getString(resId));

    }

    /**
     * Fills the newer title TextView if the layout has one and ignores the call otherwise.
     */
    public void setTitleV11(CharSequence text) {
        TextView titleText = (TextView) findViewById(R.id.tv_title_v11);
        if (null != titleText) {
            titleText.setText(text);
        }
    }

    public void hideTitleBottomLine() {
        View line = findViewById(R.id.title_line);
        if (line != null) {
            line.setVisibility(View.GONE);
        }
    }

    /**
     * 添加右侧按钮
     *
     * @param views 按钮
     */
    @Deprecated
    public void addRightButton(View... views) {
        // Clears the right-side container before adding the given views, so each call replaces the
        // buttons. Nothing happens unless the container is a LinearLayout. A view that already has
        // a parent cannot be added again.
        View parent = findViewById(R.id.common_title_bar_right_button);
        if (parent instanceof LinearLayout) {
            LinearLayout container = (LinearLayout) parent;
            container.removeAllViews();
            for (View bt : views) {
                container.addView(bt);
            }
        }
    }

    /**
     * 添加右侧按钮
     *
     * @param views 按钮
     */
    public void addRightTools(View... views) {
        // Same replace-all behaviour as addRightButton, but for the ll_right_tools container.
        View parent = findViewById(R.id.ll_right_tools);
        if (parent instanceof LinearLayout) {
            LinearLayout container = (LinearLayout) parent;
            container.removeAllViews();
            for (View bt : views) {
                container.addView(bt);
            }
        }
        // The container is made visible even when it is not a LinearLayout and no views were
        // added.
        if (parent != null) {
            parent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();

        {
            // Deregisters right after super.finish. onDestroy deregisters again through
            // removeFromKApp, so a finished activity reaches removeActivity twice.
            removeActivity();
            if (!mStartMainActivity) {
            }
        }

    }


    @Override
    public void recreate() {
        super.recreate();
        // Removes this instance from the registry. The recreated instance registers itself again
        // in its own onCreate.
        removeActivity();
    }

    public void setStartMainState(boolean startMainActivity) {
        mStartMainActivity = startMainActivity;
    }


    public void setTitleName(String pageTitle) {
        title = pageTitle;
    }

    /**
     * 从KApp中移除
     */
    public void removeFromKApp() {
        // Called from onDestroy. It removes the activity from both the activity list and the
        // notify list kept by the callback.
        removeActivity();
        removeNotifyActivity();
    }

    /**
     * 移除
     */
    private void removeActivity() {
        IBaseModuleMigrationTempCallback tempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (tempCallback != null){
            tempCallback.removeActivity(this);
        }
    }

    private void removeNotifyActivity() {
        IBaseModuleMigrationTempCallback tempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (tempCallback != null){
            tempCallback.removeNotifyActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Deregistration comes before dialog cleanup and super.onDestroy.
        removeFromKApp();

        if (mLoadingDialog != null) {
            // All callbacks and messages are detached before dismissing, so closing the dialog
            // here runs none of the caller's cancel, dismiss, key or show handlers. The field is
            // then cleared.
            mLoadingDialog.setOnCancelListener(LoadingDialog.doNothingCancelListener);
            mLoadingDialog.setOnDismissListener(null);
            mLoadingDialog.setOnKeyListener(null);
            mLoadingDialog.setOnShowListener(null);
            mLoadingDialog.setCancelMessage(null);
            mLoadingDialog.setDismissMessage(null);
            dismissProgressDialog();
            mLoadingDialog = null;
        }

        super.onDestroy();
    }

    /**
     * Each call dismisses any earlier dialog before creating a new one in mLoadingDialog, so the
     * shown dialog can be dismissed through dismissProgressDialog or onDestroy.
     */
    public void showProgressDialog() {
        dismissProgressDialog();
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, null);
        mLoadingDialog.show();
    }

    /**
     * Same as showProgressDialog, except that cancel decides whether the user can cancel the
     * dialog, for example with the back key.
     */
    public void showProgressDialog(boolean cancel) {
        dismissProgressDialog();
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, null);
        mLoadingDialog.setCancelable(cancel);
        mLoadingDialog.show();
    }

    /**
     * Dismisses only a dialog that is currently showing, and any exception from isShowing or
     * dismiss is swallowed. The reference is kept, so showProgressDialog can safely call this
     * before replacing it.
     */
    public void dismissProgressDialog() {
        try {
            if (mLoadingDialog != null) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private AudioManager baseAudio = null;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys always adjust the music stream and show the system volume UI with a
        // sound. Returning true consumes the key, so the default volume handling does not run.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            baseAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            baseAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        // Every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only runs startOthers, an empty hook for subclasses.
     */
    protected void checkMainPermission() {
        startOthers();
    }

    /**
     * Called from onResume. The default implementation goes straight to onResumeOthers.
     */
    protected void checkResumePermission() {
        onResumeOthers();
    }

    protected void startOthers() {
    }

    /**
     * 默认finish界面，提供返回按钮的事件回调监听，用于判断点击事件
     *
     * @param view
     */
    public void closePage(View view) {
        // Hides the keyboard before finishing so it does not stay open over the previous screen.
        // It takes a View so it can be used as a click handler.
        ControlSoftInput.hideSoftInput(BaseActivity.this);
        this.finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once attached the window has a token, so the floating search window is applied whenever
        // it is open. Exceptions are printed and ignored.
        try {
            if (FloatWindowManager.isFloatSearchOpen()) {
                FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isNetErrorReport() {
        return false;
    }

    /**
     * The three local broadcast helpers pass this activity as context to KLocalReceiverManager. A
     * receiver registered here is removed only through unregisterLocalBroadcast.
     */
    protected void registerLocalBroadcast(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        KLocalReceiverManager.registerReceiver(this, broadcastReceiver, intentFilter);
    }

    protected void unregisterLocalBroadcast(BroadcastReceiver broadcastReceiver) {
        KLocalReceiverManager.unregisterReceiver(this, broadcastReceiver);
    }

    protected void sendLocalBroadcast(Intent intent) {
        KLocalReceiverManager.sendBroadcast(this, intent);
    }


    /**
     * Builds a title-bar button as a horizontal LinearLayout with 4 dp side padding and centred
     * content. Each setIcon, setHintIcon and setText call appends a child, so the call order sets
     * the left-to-right order.
     */
    public static class ButtonBuilder {

        private Context mContext;
        private LinearLayout ll;
        private ImageView iv;
        private TextView tv;
        private RelativeLayout messageHintContainer;

        public ButtonBuilder(Context context) {
            mContext = context;

            ll = new LinearLayout(mContext);
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ll.setPadding(PixelUtils.dip2px(mContext, 4), 0, PixelUtils.dip2px(mContext, 4), 0);

            ll.setGravity(Gravity.CENTER);

        }

        public ButtonBuilder setIcon(int resId) {
            // Uses color_3 as the default tint colour.
            return setIcon(resId, R.color.color_3);
        }

        /**
         * The icon tinted with the theme colour colorRes.
         */
        public ButtonBuilder setIcon(int resId, int colorRes) {
            iv = new ImageView(mContext);
            iv.setImageResource(resId);
            // SRC_ATOP paints the theme colour over the icon's opaque pixels, so only the icon's
            // shape takes the colour. The field iv keeps only the most recent icon.
            iv.setColorFilter(ThemeUtil.getThemeColor(mContext, colorRes), PorterDuff.Mode.SRC_ATOP);
            ll.addView(iv);
            return this;
        }

        /**
         * Adds a 30 dp wide RelativeLayout that holds a vertically centred icon and a hidden count
         * badge. The icon here is a local view, so getIconView does not return it.
         */
        public ButtonBuilder setHintIcon(int resId) {

            RelativeLayout rlContainer=new RelativeLayout(mContext);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PixelUtils.dpToPx(30f,mContext.getApplicationContext()), LinearLayout.LayoutParams.MATCH_PARENT);
            ImageView iv = new ImageView(mContext);
            RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            iv.setId(R.id.message_hint_icon_id);
            iv.setImageResource(resId);
            // This icon is tinted with the plain resource colour color_3, not the theme lookup
            // that setIcon uses.
            iv.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.color_3)));
            rlContainer.addView(iv, iconLayoutParams);

            TextView redDot=new TextView(mContext);
            // The tag lets showHint find the badge among the container's children.
            redDot.setTag("hint_red_dot");
            redDot.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams dotLayoutParams=new RelativeLayout.LayoutParams(PixelUtils.dip2px(mContext, 15), PixelUtils.dip2px(mContext, 15));
            redDot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            redDot.setTextColor(Color.WHITE);

            // The 15 dp badge is aligned to the icon's top-right corner. The -5 dp margins then
            // push it 5 dp above and 5 dp past the right edge, so it overlaps the corner.
            dotLayoutParams.addRule(RelativeLayout.ALIGN_TOP,R.id.message_hint_icon_id);
            dotLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT,R.id.message_hint_icon_id);

            dotLayoutParams.setMargins(0, PixelUtils.dpToPx(-5f,mContext.getApplicationContext()), PixelUtils.dpToPx(-5f,mContext.getApplicationContext()), 0);
            redDot.setBackgroundResource(R.drawable.shape_image_message_red_dot);
            redDot.setVisibility(View.GONE);

            rlContainer.addView(redDot, dotLayoutParams);

            // Only the most recent hint container is kept, so showHint updates the badge added by
            // the last setHintIcon call.
            messageHintContainer=rlContainer;

            ll.addView(rlContainer,layoutParams);

            return this;
        }

        public ButtonBuilder setText(String content, int color) {
            // Text is 15 sp and bold. The field tv keeps only the latest text view.
            tv = new TextView(mContext);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextColor(color);
            tv.setText(content);
            ll.addView(tv);
            return this;
        }

        /**
         * As setText, in normal (not bold) weight.
         */
        public ButtonBuilder setTextNormal(String content, int color) {
            setText(content, color);
            // setText has just created tv, so only that new text view is changed to normal weight.
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            return this;
        }

        public ButtonBuilder setTag(String tag) {
            ll.setTag(tag);
            return this;
        }

        public ButtonBuilder setOnItemClickListener(final View.OnClickListener onClickListener) {
            // The listener is set on the whole row, so a click anywhere in the icon, text or
            // padding triggers it.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            return this;
        }

        public View build() {
            return ll;
        }

        /**
         * Returns the icon from the last setIcon call, or null if setIcon was never called.
         */
        public ImageView getIconView() {
            return iv;
        }


        /**
         * Does nothing when no hint icon was added or the badge is missing.
         */
        public void showHint(int number) {
            if (messageHintContainer == null) return;
            TextView dot = null;
            for (int i = 0; i < messageHintContainer.getChildCount(); i++) {
                View view = messageHintContainer.getChildAt(i);
                Object tag = view.getTag();
                if ("hint_red_dot".equals(tag) && view instanceof TextView) {
                    dot = (TextView) view;
                    break;
                }
            }
            if (dot == null) return;
            // Counts above 99 are capped: 150 shows "99". A count of 0 or less hides the badge
            // while still writing its text, so 0 sets "0" and then GONE.
            if (number > 99) number = 99;
            dot.setText(String.valueOf(number));
            dot.setVisibility(number > 0 ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Returns a new insertion-ordered map filled with the callback's common parameters, or an
     * empty map without a callback. Callers can change it without touching the callback's map.
     */
    protected LinkedHashMap<String, String> getCommonParams() {
        LinkedHashMap<String, String> commonParams = new LinkedHashMap<>();
        IBaseModuleMigrationTempCallback tempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (tempCallback != null){
            commonParams.putAll(tempCallback.getCommonParams());
        }
        return commonParams;
    }

    /**
     * Delegates signing to the callback and returns an empty string when no callback is set.
     */
    protected String getSignatureWithPath(Map<String, String> params, String method, String path) {
        IBaseModuleMigrationTempCallback tempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (tempCallback != null){
            return tempCallback.getSignatureWithPath(params, method, path);
        }
        return "";
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The callback receives the same Configuration object that is then passed to
        // createConfigurationContext. Any change it makes to that object is therefore applied to
        // the context this activity attaches.
        Configuration originCon = context.getResources().getConfiguration();
        IBaseModuleMigrationTempCallback tempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (tempCallback != null){
            tempCallback.attachBaseContext(this, context, originCon);
        }
        super.attachBaseContext(context.createConfigurationContext(originCon));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the Weibo API unless a subclass turns this off,
        // because a share result can arrive with any request code.
        if (shouldRegWeiboResult()) {
            WeiboApi.createApi(this).doResultIntent(data, new WbShareCallback() {
                @Override
                public void onComplete() {
                    // On success a local broadcast with action "share_succeefull" and extra type 2
                    // is sent before the success toast. Failure and cancel only show their own
                    // toasts.
                    Intent intent = new Intent("share_succeefull");
                    intent.putExtra("type", 2);
                    sendLocalBroadcast(intent);
                    KToast.show(getApplicationContext(), "分享成功");
                }

                @Override
                public void onError(UiError uiError) {
                    KToast.show(getApplicationContext(), "分享失败");
                }

                @Override
                public void onCancel() {
                    KToast.show(getApplicationContext(), "取消分享");
                }
            });
        }
    }

    /**
     * Hook returning true by default. Subclasses return false to skip Weibo result handling in
     * onActivityResult.
     */
    protected boolean shouldRegWeiboResult() {
        return true;
    }
}
