/*
 * Base screen shared by the app's activities. onCreate sets up the status bar, theme and
 * orientation, sends the user to Login when a subclass requires it, and optionally builds a media
 * engine. It then registers the activity with the application, runs the update check and creates a
 * Handler that forwards messages to handleCustomerMessage. The setContentView overloads capture an
 * error page that the error-page helpers drive, and the title helpers try a newer title bar before
 * an older button bar. onResume goes through checkResumePermission to onResumeOthers; finish,
 * recreate and onDestroy remove the activity from the application lists again.
 */
package com.velberia;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.jalrevo.FloatWindowManager;
import com.velberia.Application.KApp;
import com.velberia.basecomponent.MediaEngine;
import com.velberia.basecomponent.MediaLifecycleObserver;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.swipeback.SwipeBackActivity;
import com.velberia.util.ControlSoftInput;
import com.velberia.util.Utils;

public abstract class BaseActivity extends SwipeBackActivity {
    /**
     * Set to this in onCreate, so it is null only before onCreate runs.
     */
    public Context mContext;
    /** 当前标题 */
    private String title;
    /**
     * 指示启动首页的状态
     * */
    private boolean mStartMainActivity = false;

    /**
     * Read once in onCreate; a subclass must set it to false before super.onCreate, for example in
     * a field initializer, to skip the update check.
     */
    public boolean mUpdate = true;
    /**
     * Non-null only when needMediaEngine returns true, or when a subclass stores the result of
     * createMediaEngine itself.
     */
    public MediaEngine mediaEngine;

    /**
     * Assigned by both setContentView overloads; stays null when the layout has no
     * ui_error_page_id view.
     */
    protected ErrorPage errorPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.applyTransparentStatusbar(this);
        mContext = this;
        if(needApplicationTheme()){
        	//设置 theme
			Utils.setCurrentTheme(this);
        }
        boolean bcan = getResources().getBoolean(R.bool.can_turn_orientation);
        boolean btrace = getIntent().getBooleanExtra("can_turn_orientation", false);
        Log.d(this.getClass().getSimpleName(), "oncreate can_turn_orientation:" + bcan);
        // Portrait is forced only when both flags are false; with the resource false and the
        // intent extra true, rotation stays allowed.
        if (!bcan && !btrace) {
        	//不允许旋转时,设置竖屏
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // On redirect onCreate returns here, so mediaEngine, baseAudio and mHandler stay null and
        // the update check never runs for this instance.
        if (mustLogin() && !BaseUtils.isLogin(this)) {
            startActivity(new Intent(this, Login.class));
            finish();
            return;
        }
        if (needMediaEngine()) {
            mediaEngine = createMediaEngine();
        }


        // Registers with the application's activity list; finish, recreate and onDestroy (via
        // removeFromKApp) remove it again.
        KApp.getApplication().addActivity(this);
        if (mUpdate) {
        	//更新的检查
        	ModelUpadteUtils.checkUpdate(this,getLocalClassName(),"");
        }
        // Used by onKeyDown for the volume keys.
        baseAudio = (AudioManager) BaseActivity.this.getSystemService(Context.AUDIO_SERVICE); // 音量管理器
        // The no-argument Handler binds to the calling thread's Looper, which is the main thread
        // here; each message reaches the handleCustomerMessage hook.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleCustomerMessage(msg);
            }
        };
    }

    /**
     * Returns the existing engine if there is one, otherwise creates a MediaLifecycleObserver tied
     * to this activity's lifecycle and registers it so it receives lifecycle events. It does not
     * assign mediaEngine, so the caller must store the result. It is final so subclasses cannot
     * replace it.
     */
    public final MediaEngine createMediaEngine() {
        if (mediaEngine != null) {
            return mediaEngine;
        }
        MediaLifecycleObserver mediaLifecycleObserver = new MediaLifecycleObserver(getLifecycle());
        getLifecycle().addObserver(mediaLifecycleObserver);
        return mediaLifecycleObserver;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The lookup runs after super.setContentView so the inflated view tree already exists.
        errorPage = (ErrorPage) findViewById(R.id.ui_error_page_id);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        errorPage = (ErrorPage) findViewById(R.id.ui_error_page_id);
    }

    /**
     * This setter and the ones below dereference errorPage directly, so the layout must contain
     * ui_error_page_id; only ShowErrorPage checks for null.
     */
    protected void setErrorPageRefreshListener(View.OnClickListener refreshListener) {
        errorPage.setOnRefreshListener(refreshListener);
    }

    protected void setErrorPageStatus(ErrorPage.STATUS status) {
        errorPage.setErrorStatus(status);
    }

    protected void setErrorPageImage(@DrawableRes int resId) {
        errorPage.setImage(resId);
    }

    protected void setErrorPageMessage(String msg) {
        errorPage.setErrorMessage(msg);
    }

    protected void setErrorPageBtnText(String txt) {
        errorPage.setBtnText(txt);
    }

    protected void hideErrorPage() {
        errorPage.setVisibility(View.GONE);
    }

    protected void ShowErrorPage(){
        if(errorPage!=null){
            errorPage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 中断播放音频，正在播放的地址与传入地址相同时不中断
     */
    protected void stopVoicePlayerIfNeed(String ignoreStopVoicePlayerUrl) {
        // An empty or null url stops playback unconditionally. Otherwise playback stops only when
        // the url differs: with "a.mp3" playing, passing "a.mp3" keeps it and passing "b.mp3"
        // stops it. A null current url also compares unequal and stops.
        if (TextUtils.isEmpty(ignoreStopVoicePlayerUrl)) {
            KApp.getApplication().stopVoicePlayerIfNeed();
        } else {
            String current = KApp.getApplication().getVoicePlayingUrl();
            if (!ignoreStopVoicePlayerUrl.equals(current)) {
                KApp.getApplication().stopVoicePlayerIfNeed();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume work runs through checkResumePermission, so a subclass that overrides it without
        // calling super also skips onResumeOthers.
        checkResumePermission();
    }

    private void onResumeOthers() {
        if (needStopVoicePlaying()) {
            KApp.getApplication().stopVoicePlayerIfNeed();
        }
        View statusBarView = findViewById(R.id.status_bar_placeholder);
        View statusBarViewNew = findViewById(R.id.view_status_bar_holder);
        // When the newer status bar holder is visible, the older placeholder is hidden so only one
        // spacer takes room.
        if (statusBarViewNew != null && statusBarViewNew.getVisibility() == View.VISIBLE) {
            if (statusBarView != null)
                statusBarView.setVisibility(View.GONE);
        }
        try {
            if (Utils.isFloatSearchOpen()) {
                // The float window is only shown once the decor view has a window token;
                // onAttachedToWindow covers the case where resume comes first. Exceptions are
                // printed and swallowed.
                if (getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getWindowToken() != null) {
                    FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops voice playback when the activity leaves the screen, unless the subclass hook
        // returns false.
        if (needStopVoicePlayingWhenOnStop()) {
            KApp.getApplication().stopVoicePlayerIfNeed();
        }
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the string and goes through setTitle(CharSequence) and then setTitle(title,
        // null).
        String title = getResources().getString(resId);
        setTitle(title);
    }

    /**
     * The context and view arguments are not used; this behaves like setTitle(int).
     */
    public void setTitle(int resId, Context context, View view) {
        String title = getResources().getString(resId);
        setTitle(title);
    }

    /**
     * Tries the newer title bar first and falls back to the old button bar. In both paths the
     * given listener runs first, then the keyboard is hidden and the activity finishes. The title
     * field is updated only in the fallback path.
     */
    public void setTitle(CharSequence title, View.OnClickListener onCloseClickListener) {
        TextView titleView = (TextView) findViewById(R.id.common_title_bar_left_button_new);
        if (titleView != null) {
            titleView.setText(title);
            View returnView = findViewById(R.id.iv_back);
            if (returnView != null) {
                returnView.setOnClickListener(v -> {
                    //隐藏软盘后  finish 才正常
                    if (onCloseClickListener != null) {
                        onCloseClickListener.onClick(v);
                    }
                    ControlSoftInput.hideSoftInput(this);
                    finish();
                });
            }
        } else {
            //original set
            Button button = (Button) findViewById(R.id.common_title_bar_left_button);
            if (button != null) {
                button.setText(title);
                //当前 title
                this.title = button.getText().toString();
                //修改 返回 按钮的 资源
                if(needApplicationTheme()) {
                    button.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.back)
                            , null, null, null);
                }else{
                    button.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.back_book_reading)
                            , null, null, null);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCloseClickListener != null) {
                            onCloseClickListener.onClick(v);
                        }
                        //隐藏软盘后  finish 才正常
                        ControlSoftInput.hideSoftInput(BaseActivity.this);
                        finish();
                    }
                }
                );
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // With a null listener, the back control only hides the keyboard and finishes.
        setTitle(title, null);
    }


    public void setTitleV11(int resId) {
        String title = getResources().getString(resId);
        setTitleV11(title);
    }

    /**
     * 设置背景自定义title
     */
    public void setTitleV11(CharSequence title) {
        // Does nothing when the layout has no tv_title_v11 view.
        TextView str = ((TextView) findViewById(R.id.tv_title_v11));
        if (str != null) {
            str.setText(title);
        }
    }

    public void hideTitleBottomLine() {
        View view = findViewById(R.id.title_line);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义title颜色
     *
     * @param color 标题文字颜色
     */
    public void setTitleV11WithColor(CharSequence title, int color) {
        setTitleV11(title);
        // Unlike setTitleV11, this dereferences the view without a null check, so the layout must
        // contain tv_title_v11.
        TextView str = ((TextView) findViewById(R.id.tv_title_v11));
        str.setTextColor(color);
    }

    /**
     * 调整标题栏的margin 布局
     */
    private void checkRight(View view) {
        //判断 是否有右部 按钮 存在
        View right = findViewById(R.id.common_title_bar_right_button);
        // Margins are cleared only when a right button exists but is not visible. The view must
        // sit in a RelativeLayout for the cast to succeed.
        if (right != null) {
            if (right.getVisibility() != View.VISIBLE) {
                RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }
        }
    }

    /**
     * Builds a title-bar button as a centered horizontal LinearLayout that wraps its content,
     * fills the parent height and has 4dp side padding. setIcon and setText each append a new
     * child in call order, so calling either twice adds two children. build returns the same
     * layout every time.
     */
    public static class ButtonBuilder {
        private Context mContext;
        private LinearLayout ll;
        private ImageView iv;
        private TextView tv;

        public ButtonBuilder(Context context) {
            this.mContext = context;
            ll = new LinearLayout(mContext);
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ll.setPadding(Utils.dip2px(context, 4f), 0, Utils.dip2px(context, 4f), 0);
            ll.setGravity(Gravity.CENTER);
        }

        public ButtonBuilder setIcon(int id) {
            iv = new ImageView(mContext);
            iv.setImageResource(id);
            // SRC_ATOP tints the icon's opaque pixels with the theme color and keeps its shape.
            iv.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_3), PorterDuff.Mode.SRC_ATOP);
            ll.addView(iv);
            return this;
        }

        public ButtonBuilder setText(String text, int color) {
            tv = new TextView(mContext);
            // 15sp bold text; the color comes from the caller rather than the theme.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextColor(color);
            tv.setText(text);
            ll.addView(tv);
            return this;
        }

        public ButtonBuilder setTag(String tag) {
            ll.setTag(tag);
            return this;
        }

        public ButtonBuilder setOnItemClickListener(View.OnClickListener onClickListener) {
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null listener is accepted here and only fails when the layout is clicked.
                    onClickListener.onClick(view);
                }
            });
            return this;
        }

        public View build() {
            return ll;
        }
    }


    /**
     * 右上角添加按钮
     *
     * @param btns sample:addRightButton(new Button(this))
     */
    @Deprecated
    public void addRightButton(View... btns) {
        // Children are replaced only when the view is a LinearLayout; otherwise the call does
        // nothing.
        View buttonView = findViewById(R.id.common_title_bar_right_button);
        if (buttonView instanceof LinearLayout) {
            LinearLayout parent = (LinearLayout) buttonView;
            parent.removeAllViews();
            for (View btn : btns) {
                parent.addView(btn);
            }
        }
    }

    /**
     * 右上角添加多个按钮
     */
    public void addRightTools(View... btns) {
        // Existing children are replaced when the view is a LinearLayout. The container is made
        // visible whenever it exists, even with no buttons passed or when it is not a
        // LinearLayout.
        View buttonView = findViewById(R.id.ll_right_tools);
        LinearLayout parent = null;
        if (buttonView instanceof LinearLayout) {
            parent = (LinearLayout) buttonView;
            parent.removeAllViews();
            for (View btn : btns) {
                parent.addView(btn);
            }
        }
        if (buttonView != null) {
            buttonView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removal comes after super.finish; onDestroy calls removeActivity again through
        // removeFromKApp.
        KApp.getApplication().removeActivity(this);

        if (mStartMainActivity) {
        } else {
        }
    }

    @Override
    public void recreate() {
        super.recreate();
        // The new instance created by recreate registers itself again in its own onCreate.
        KApp.getApplication().removeActivity(this);
    }

    public void setStartMainState(boolean state) {
        mStartMainActivity = state;
    }


    /**
     * Stores the title field only; no view is changed.
     */
    public void setTitleName(String str) {
        title = str;
    }


    /**
     * Called from onDestroy and also available to subclasses. It removes the activity from both
     * application lists.
     */
    public void removeFromKApp() {
        KApp.getApplication().removeActivity(this);
        KApp.getApplication().removeNotifyActivity(this);
    }

    /**
     * Null until onCreate gets past the login check.
     */
    public Handler mHandler;

    /**
     * Default ignores every message; subclasses override it to handle mHandler messages.
     */
    protected void handleCustomerMessage(Message msg) {

    }

    @Override
    protected void onDestroy() {
        // Lists are cleared first. The dialog's callbacks and messages are then detached so
        // dismissing it here reaches no listener of the dying activity, and super.onDestroy runs
        // last.
        removeFromKApp();
        if(mLoadingDialog != null){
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
     * Holds at most one dialog; each showProgressDialog call replaces it.
     */
    public Dialog mLoadingDialog;

    public void showProgressDialog() {
        // Each call dismisses any earlier dialog, then makes a new one and replaces the reference.
        dismissProgressDialog();
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, null);
        mLoadingDialog.show();
    }

    /**
     * 显示 progress dialog
     */
    public void showProgressDialog(boolean isCancel) {
        // With isCancel false, the back key cannot close the dialog.
        dismissProgressDialog();
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, null);
        mLoadingDialog.setCancelable(isCancel);
        mLoadingDialog.show();
    }

    /**
     * 关闭 progress dialog
     */
    public void dismissProgressDialog() {
        // Dismisses only a showing dialog and swallows failures. The reference is kept until
        // onDestroy clears it.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    // 音量管理器
    private AudioManager baseAudio = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys adjust STREAM_MUSIC and consume the event, showing the volume UI and a
        // feedback sound, even when nothing is playing. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // 降低音量
            baseAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // 提高音量
            baseAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 是否要使用 application 的 theme
     */
    public boolean needApplicationTheme() {
        // Default true; returning false skips setCurrentTheme in onCreate and uses
        // back_book_reading as the title back icon.
        return true;
    }

	/*permission */
    protected void startOthers() {
        //扩展 权限
    }

    /**
     * Only forwards to the startOthers hook.
     */
    protected void checkMainPermission() {
        startOthers();
    }

    protected boolean isNeedResumePermission() {
        return true;
    }

    protected void checkResumePermission() {
        onResumeOthers();
    }

    /**
     * Its View parameter fits an android:onClick attribute in a layout. It hides the keyboard
     * before finishing, like the title back buttons.
     */
    public void closePage(View view) {
        ControlSoftInput.hideSoftInput(this);
        finish();
    }

    protected boolean isOrientationFixed() {
        return false;
    }


    /**
     * 网络错误是否要报告
     */
    public boolean isNetErrorReport() {
        // Default false; subclasses return true to have network errors reported.
        return false;
    }

    /**
     * Read in onResumeOthers on every resume.
     */
    protected boolean needStopVoicePlaying() {
        return true;
    }

    protected boolean needStopVoicePlayingWhenOnStop() {
        return true;
    }

    /**
     * 是否在 onCreate 中创建 MediaEngine
     */
    protected boolean needMediaEngine() {
        // Read once in onCreate, before the Handler is created.
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        // Shows the float window once a window exists, covering a resume that ran before
        // attachment.
        super.onAttachedToWindow();
        try {
            if (Utils.isFloatSearchOpen()) {
                FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否需要去登录 （直接 onCreate 判断是否登录，登录跳转至登录页面）
     */
    protected boolean mustLogin() {
        // When true and the user is not logged in, onCreate opens Login and finishes this
        // activity.
        return false;
    }


    //=============LocalBroadcast===============
    protected void registerLocalBroadcast(@NonNull BroadcastReceiver receiver, @NonNull IntentFilter filter) {
        // On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED; below that it
        // is registered with a permission named after this package. Only receivers registered here
        // should be passed to unregisterLocalBroadcast, since unregistering an unknown receiver
        // throws IllegalArgumentException.
        KLocalReceiverManager.registerReceiver(this, receiver, filter);
    }

    protected void unregisterLocalBroadcast(@NonNull BroadcastReceiver receiver) {
        KLocalReceiverManager.unregisterReceiver(this, receiver);
    }

    protected void sendLocalBroadcast(@NonNull Intent intent) {
        // Sets the intent's package to this app before sending, which changes the caller's Intent
        // object.
        KLocalReceiverManager.sendBroadcast(this, intent);
    }


}
