/*
 * Base screen with swipe-back support. onCreate applies the theme, locks portrait unless rotation
 * is allowed, sends logged-out users to Login when required, and optionally creates a media
 * engine. It then registers with KApp, checks for updates and sets up a Handler that forwards to
 * handleCustomerMessage. Subclasses tune this by overriding the boolean hooks. On resume,
 * checkResumePermission runs onResumeOthers, which stops voice playback, fixes the status-bar
 * placeholder and shows the float window. finish, recreate and onDestroy remove the screen from
 * KApp's list, and the rest adds helpers for the error page, title bar, right-side buttons,
 * loading dialog and local broadcasts.
 */
package com.velberia;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.FloatWindowManager;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.base.media.MediaLifecycleObserver;
import com.velberia.ciba.base.swipeback.BackSwipeBackActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.util.SmartBarUtils;
import com.velberia.util.Utils;

/**
 * 这个类不要再用了
 *
 * @see BackSwipeBackActivity
 */
@Deprecated
public abstract class BaseBackActivity extends BackSwipeBackActivity {

    /**
     * Assigned in onCreate only when needMediaEngine returns true; otherwise it stays null.
     */
    public MediaEngine mediaEngine;


    protected boolean isNeedResumePermission() {
        return true;
    }

    /**
     * Looked up again after every setContentView; it is null when the layout has no
     * ui_error_page_id, so the setErrorPage helpers and hideErrorPage need a layout that contains
     * that view.
     */
    protected ErrorPage errorPage;

    /**
     * Replaced by each showProgressDialog call and set back to null in onDestroy after its
     * listeners are cleared.
     */
    public Dialog mLoadingDialog;
    private boolean mStartMainActivity = false;

    /**
     * Read once in onCreate after super.onCreate, so a subclass turns the update check off by
     * setting it to false in a field initializer or constructor.
     */
    public boolean mUpdate = true;

    /**
     * Checked in onStop; return false to keep app-wide voice playback running when this screen is
     * no longer visible.
     */
    protected boolean needStopVoicePlayingWhenOnStop() {
        return true;
    }

    protected boolean isOrientationFixed() {
        return false;
    }

    /**
     * Empty hook run by checkMainPermission.
     */
    protected void startOthers() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so subclasses and later steps can use mContext during the rest
        // of onCreate.
        mContext = this;
        if (needApplicationTheme()) {
            Utils.setCurrentTheme(this);
        }
        SmartBarUtils.showSmartBarIfNecessary(this);
        // Rotation is allowed if either the resource flag or the intent extra is true; for
        // example, a false resource and no extra lock the screen to portrait.
        boolean mCanTurnOrientation = getResources().getBoolean(com.velberia.R.bool.can_turn_orientation);
        boolean canTurn = getIntent().getBooleanExtra("can_turn_orientation", false);
        Log.d(getClass().getSimpleName(), "oncreate can_turn_orientation:" + mCanTurnOrientation);
        if (!mCanTurnOrientation && !canTurn) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Returns early, so for a logged-out user on a login-only screen, mediaEngine, mHandler
        // and baseAudio stay null and the activity is never added to KApp.
        if (mustLogin() && !BaseUtils.isLogin(this)) {
            startActivity(new Intent(this, Login.class));
            finish();
            return;
        }
        if (needMediaEngine()) mediaEngine = createMediaEngine();

        // Paired with removeActivity in finish, recreate and onDestroy, which keeps KApp's list
        // free of dead screens.
        KApp.getApplication().addActivity(this);
        if (mUpdate)
            ModelUpadteUtils.checkUpdate(this, this.getLocalClassName(), "");

        baseAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Made without an explicit Looper, so it binds to the thread running onCreate, the main
        // thread, and every message reaches handleCustomerMessage.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleCustomerMessage(msg);
            }
        };
    }

    /**
     * Returns the existing engine if one is set; otherwise it builds a MediaLifecycleObserver on
     * this lifecycle and registers it as an observer so it follows lifecycle events. The caller
     * stores the result.
     */
    public final MediaEngine createMediaEngine() {
        if (mediaEngine != null) {
            return mediaEngine;
        }
        MediaLifecycleObserver observer = new MediaLifecycleObserver(getLifecycle());
        getLifecycle().addObserver(observer);
        return observer;
    }



    protected boolean needMediaEngine() {
        return false;
    }

    public boolean needApplicationTheme() {
        return true;
    }

    /**
     * Builds a title-bar button as a centered LinearLayout with 4dp side padding that fills the
     * parent's height. setIcon and setText each append a new child in call order, so calling one
     * twice adds two views.
     */
    public class ButtonBuilder {
        private TextView tv;
        private ImageView iv;
        private LinearLayout ll;
        private Context mContext;

        public ButtonBuilder(Context context) {
            mContext = context;
            ll = new LinearLayout(context);
            LinearLayout.LayoutParams ll_parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ll.setLayoutParams(ll_parms);
            ll.setPadding(Utils.dip2px(context, 4), 0, Utils.dip2px(context, 4), 0);
            ll.setGravity(Gravity.CENTER);
        }

        public ButtonBuilder setIcon(int iconRs) {
            iv = new ImageView(mContext);
            iv.setImageResource(iconRs);
            // The icon is tinted with the theme's color_3, so it follows the active theme whatever
            // the drawable's own color.
            iv.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_3), PorterDuff.Mode.SRC_ATOP);
            ll.addView(iv);
            return this;
        }

        public ButtonBuilder setText(String text, int textColor) {
            tv = new TextView(mContext);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(textColor);
            tv.setText(text);
            ll.addView(tv);
            return this;
        }

        public ButtonBuilder setTag(String tag) {
            ll.setTag(tag);
            return this;
        }

        /**
         * The given listener is called on every click of the whole layout, so it must not be null.
         */
        public ButtonBuilder setOnItemClickListener(final View.OnClickListener onClickListener) {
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

    }


    /**
     * Both setContentView overrides re-resolve errorPage so it always points into the current
     * layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        errorPage = findViewById(R.id.ui_error_page_id);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        errorPage = findViewById(R.id.ui_error_page_id);
    }

    protected void setErrorPageRefreshListener(View.OnClickListener onClickListener) {
        errorPage.setOnRefreshListener(onClickListener);
    }

    protected void setErrorPageStatus(ErrorPage.STATUS errorPageStatus) {
        errorPage.setErrorStatus(errorPageStatus);
    }

    protected void setErrorPageImage(int imageRes) {
        errorPage.setImage(imageRes);
    }

    protected void setErrorPageMessage(String errorMessage) {
        errorPage.setErrorMessage(errorMessage);
    }

    protected void setErrorPageBtnText(String btnText) {
        errorPage.setBtnText(btnText);
    }

    protected void hideErrorPage() {
        errorPage.setVisibility(View.GONE);
    }

    protected boolean mustLogin() {
        return false;
    }

    protected boolean needStopVoicePlaying() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkResumePermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (needStopVoicePlayingWhenOnStop()) KApp.getApplication().stopVoicePlayerIfNeed();
    }

    /**
     * Stops playback unless url matches what KApp is playing now; an empty or null url always
     * stops it, while a url equal to the playing one leaves it running.
     */
    protected void stopVoicePlayerIfNeed(String url) {
        if (TextUtils.isEmpty(url) || !url.equals(KApp.getApplication().getVoicePlayingUrl())) {
            KApp.getApplication().stopVoicePlayerIfNeed();
        }
    }



    /**
     * Runs on every resume through checkResumePermission, so overriding that method without
     * calling super skips all of this.
     */
    private void onResumeOthers() {
        if (needStopVoicePlaying()) KApp.getApplication().stopVoicePlayerIfNeed();
        View status_bar_placeholder = findViewById(R.id.status_bar_placeholder);
        View view_status_bar_holder = findViewById(R.id.view_status_bar_holder);
        // When view_status_bar_holder is visible, status_bar_placeholder is hidden so that only
        // one placeholder shows.
        if (view_status_bar_holder != null && view_status_bar_holder.getVisibility() == View.VISIBLE) {
            if (status_bar_placeholder != null) {
                status_bar_placeholder.setVisibility(View.GONE);
            }
        }
        try {
            // The float window needs a window token, which may not exist yet on the first resume;
            // onAttachedToWindow covers that case. Exceptions are logged and ignored so a
            // float-window failure never stops the resume.
            if (Utils.isFloatSearchOpen() && getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getWindowToken() != null) {
                FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set in onCreate and used by onKeyDown to change the music stream volume.
     */
    private AudioManager baseAudio = null;

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void setTitle(int resTitle) {
        setTitle(getResources().getString(resTitle));
    }

    /**
     * context and view are ignored; it behaves the same as setTitle(int).
     */
    public void setTitle(int resTitle, Context context, View view) {
        setTitle(getResources().getString(resTitle));
    }

    /**
     * Prefers the newer title bar (common_title_bar_left_button_new with iv_back) and falls back
     * to the older common_title_bar_left_button. In both cases the back control runs the listener,
     * if any, then hides the keyboard and finishes.
     */
    public void setTitle(CharSequence title, final View.OnClickListener listener) {
        TextView centerTv = findViewById(R.id.common_title_bar_left_button_new);

        if (centerTv != null) {
            centerTv.setText(title);
            View backview = findViewById(R.id.iv_back);
            if (backview != null) {
                backview.setOnClickListener(view -> {
                    if (listener != null) listener.onClick(view);
                    ControlSoftInput.hideSoftInput(BaseBackActivity.this);
                    finish();
                });
            }
        } else {
            Button button = (Button) findViewById(R.id.common_title_bar_left_button);
            if (button != null) {
                button.setText(title);
                // Saves the button's text in title; only this older title bar updates the field.
                this.title = button.getText().toString();
                // The back arrow depends on needApplicationTheme: the themed back icon if true,
                // otherwise back_book_reading.
                if (needApplicationTheme()) {
                    button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back), null, null, null);
                } else {
                    button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back_book_reading), null, null, null);
                }
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onClick(v);
                        ControlSoftInput.hideSoftInput(BaseBackActivity.this);
                        finish();
                    }
                });
            }
        }
    }


    /**
     * Does not call super, so the framework title is not set; the back action only hides the
     * keyboard and finishes.
     */
    @Override
    public void setTitle(CharSequence title) {
        setTitle(title, null);
    }

    public void setTitleV11(int resTitle) {
        setTitleV11(getResources().getString(resTitle));
    }

    private String title;

    public void setTitleV11(CharSequence title) {
        TextView centerTv = (TextView) findViewById(R.id.tv_title_v11);
        if (centerTv != null) {
            centerTv.setText(title);
        }
    }

    public void hideTitleBottomLine() {
        View titleBottomLine = findViewById(R.id.title_line);
        if (titleBottomLine != null) {
            titleBottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * tv_title_v11 must exist or the cast line fails. colorId is passed to setTextColor as a color
     * value.
     */
    public void setTitleV11WithColor(CharSequence title, int colorId) {
        setTitleV11(title);
        ((TextView) findViewById(R.id.tv_title_v11)).setTextColor(colorId);
    }

    private void checkRight(View title) {
        final View titleRightLayout = findViewById(R.id.common_title_bar_right_button);
        if (titleRightLayout != null) {
            if (titleRightLayout.getVisibility() != View.VISIBLE) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) title.getLayoutParams();
                param.setMargins(0, 0, 0, 0);
            }
        }
    }

    @Deprecated
    public void addRightButton(View... views) {
        final View titleRightLayout = findViewById(R.id.common_title_bar_right_button);
        if (titleRightLayout instanceof LinearLayout) {
            LinearLayout ll = (LinearLayout) titleRightLayout;
            ll.removeAllViews();
            for (View view : views) {
                ll.addView(view);
            }
        }
    }

    /**
     * Replaces the tools with the given views in order and then shows the container, so
     * ll_right_tools must exist even when it is not a LinearLayout.
     */
    public void addRightTools(View... views) {
        View view = findViewById(R.id.ll_right_tools);
        if (view instanceof LinearLayout) {
            LinearLayout ll = (LinearLayout) view;
            ll.removeAllViews();
            for (View v : views) {
                ll.addView(v);
            }
        }
        view.setVisibility(View.VISIBLE);

    }

    /**
     * Current context.
     */
    protected Context mContext;
    public Handler mHandler;

    /**
     * Takes a View so a layout can name it in an onClick attribute; it hides the keyboard before
     * finishing.
     */
    public void closePage(View view) {
        ControlSoftInput.hideSoftInput(this);
        finish();
    }

    /**
     * Covers the case where onResumeOthers skipped the float window because the window token did
     * not exist yet.
     */
    @Override
    public void onAttachedToWindow() {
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
     * Removes the screen from KApp as soon as finish is called, not only in onDestroy.
     */
    @Override
    public void finish() {
        super.finish();
        KApp.getApplication().removeActivity(this);
        if (!mStartMainActivity) {}
    }

    /**
     * Removes the current instance from KApp, since recreate builds a new instance whose onCreate
     * adds itself again.
     */
    @Override
    public void recreate() {
        super.recreate();
        KApp.getApplication().removeActivity(this);
    }

    public void setStartMainState(boolean startMainActivity) {
        this.mStartMainActivity = startMainActivity;
    }

    /**
     * Volume keys always change the music stream, with the volume UI and a sound, and are
     * consumed, so subclasses and the framework never see them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            baseAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            baseAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the startOthers hook.
     */
    protected void checkMainPermission() {//enter app
        startOthers();
    }

    /**
     * Called from every onResume; overrides must call super to keep onResumeOthers.
     */
    protected void checkResumePermission() {//resume app
        onResumeOthers();
    }

    /**
     * Receives every message sent to mHandler; empty by default.
     */
    protected void handleCustomerMessage(Message msg) {

    }

    public boolean isNetErrorReport() {
        return false;
    }

    /**
     * The three broadcast helpers pass this activity as the context to KLocalReceiverManager; each
     * register needs a matching unregister with the same receiver.
     */
    protected void registerLocalBroadcast(BroadcastReceiver receiver, IntentFilter filter) {
        KLocalReceiverManager.registerReceiver(this, receiver, filter);
    }

    protected void unregisterLocalBroadcast(BroadcastReceiver receiver) {
        KLocalReceiverManager.unregisterReceiver(this, receiver);
    }

    protected void sendLocalBroadcast(Intent intent) {
        KLocalReceiverManager.sendBroadcast(this, intent);
    }


    public void setTitleName(String title) {
        this.title = title;
    }

    /**
     * Removes the screen from both of KApp's lists, the activity list and the notify list.
     */
    public void removeFromKApp() {
        KApp.getApplication().removeActivity(this);
        KApp.getApplication().removeNotifyActivity(this);
    }

    @Override
    protected void onDestroy() {
        removeFromKApp();
        // Listeners and messages are cleared before dismissing, so no cancel, dismiss, key or show
        // callback reaches the destroyed screen. The cancel listener is set to
        // doNothingCancelListener.
        if (mLoadingDialog != null) {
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
     * Dismisses any open dialog first so that only one loading dialog ever shows; the old
     * reference is then replaced.
     */
    public void showProgressDialog() {
        dismissProgressDialog();
        mLoadingDialog = LoadingDialog.createLoadingDialog(BaseBackActivity.this, null);
        mLoadingDialog.show();
    }

    public void showProgressDialog(boolean cancelable) {
        dismissProgressDialog();
        mLoadingDialog = LoadingDialog.createLoadingDialog(BaseBackActivity.this, null);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    /**
     * Dismisses only a dialog that is showing, and any exception from dismiss is ignored;
     * mLoadingDialog keeps its reference afterwards.
     */
    public void dismissProgressDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }

    }
}
