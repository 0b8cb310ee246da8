/*
 * Shows the word lookup screen by hosting a single NewTranslateFragment and passing back presses
 * and word-added callbacks on to it. onCreate reuses the fragment found in the container or
 * creates one, then hands it the word to look up. That word comes from the wordFromOtherApp extra
 * or from the translate_state saved before recreation. A locally registered font-change broadcast
 * calls recreate(), and attachBaseContext applies the stored font scale to the new instance, so
 * font changes take effect through a full rebuild. A global layout listener compares the visible
 * window frame with the root view height to track the soft keyboard, and publishes the result on
 * the application object.
 */
package com.velberia.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.fragment.NewTranslateFragment;
import com.velberia.interfaces.IOnWordAdded;
import com.velberia.interfaces.IWordHighlightSupport;
import com.velberia.util.TranslateState;
import com.velberia.util.Utils;

public class TranslateActivity extends AppCompatActivity implements IWordHighlightSupport, IOnWordAdded {
    private static final String TAG = "TranslateActivity";
    private NewTranslateFragment mNewTranslateFragment;
    private int tempStatusbarHeight;

    /**
     * Holds the state read from translate_state in onCreate. Its word becomes the fragment's
     * reciteWord argument, and the state is written back on save when no current word is
     * available.
     */
    private TranslateState mTranslateState = null;
    public boolean mIsAnimation = false;
    private boolean isFirstIn = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Without a fragment there is no current word to read, so nothing is put under
        // translate_state.
        if (mNewTranslateFragment == null) {
            super.onSaveInstanceState(outState);
            return;
        }
        // Once recreate() has set isRecreate, the current word is saved even when empty. Otherwise
        // a non-empty current word is saved, and failing both the state restored in onCreate is
        // written back, which may itself be null.
        if (isRecreate) {
            outState.putSerializable("translate_state", new TranslateState(3, mNewTranslateFragment.mCurrentWord, false));
        } else if (mNewTranslateFragment != null && !TextUtils.isEmpty(mNewTranslateFragment.mCurrentWord)) {
            outState.putSerializable("translate_state", new TranslateState(3, mNewTranslateFragment.mCurrentWord, false));
        } else {
            outState.putSerializable("translate_state", mTranslateState);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Decided once, on the first layout pass: true when the visible frame reaches the bottom of
     * the root view, so nothing occupies space below it.
     */
    private boolean isNeedIgnoreNavigationBar = false;
    /**
     * Set only in recreate(), so the following onSaveInstanceState on this instance keeps the
     * fragment's current word for the rebuilt activity.
     */
    private boolean isRecreate = false;

    @Override
    protected void onDestroy() {
        // Leaves the application's word-added list that onCreate joined, before the activity is
        // torn down.
        KApp.getApplication().mOnWordAddedList.remove(this);
        super.onDestroy();
        // The font-change receiver registered at the end of onCreate is unregistered through the
        // same manager.
        KLocalReceiverManager.unregisterReceiver(this, fontChangeBroadcastReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // While in this list, the activity has each added word passed to onWordAdded, which
        // forwards it to the fragment.
        KApp.getApplication().mOnWordAddedList.add(this);

        // The animation extra decides below whether the activity's transition animation is
        // cleared.
        mIsAnimation = getIntent().getBooleanExtra("animation", false);
        setContentView(R.layout.translate_activity_layout);
        Utils.addIntegerTimesAsync(this, "search", 1);
        tempStatusbarHeight = Utils.getStatusBarHeight(this);
        statusBarHeight = Utils.getStatusBarHeight(this);
        mainView = findViewById(android.R.id.content);

        // The listener reads mainView, so mainView has to be assigned on the line above before the
        // listener is registered.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        Utils.setCurrentThemeTransparent(this);
        if (!mIsAnimation) {
            Utils.clearActivityAnimation(this);
        }

        if (Utils.needTranslucentStatusBar())
            Utils.applyTransparentStatusbar(this);

        // Only a rebuilt instance has saved state, and even then translate_state can be null when
        // null was saved under it.
        if (savedInstanceState != null) {
            mTranslateState = (TranslateState) savedInstanceState.getSerializable("translate_state");
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment newTranslateFragment = fm.findFragmentById(R.id.translateFragmentContainer);

        // mNewTranslateFragment is still null on a new instance, so this branch never runs from
        // onCreate alone; a restored fragment is kept and assigned to mNewTranslateFragment below,
        // so back presses and word-added calls are forwarded to it.
        if (newTranslateFragment != null && mNewTranslateFragment != null) {
            fm.beginTransaction().remove(newTranslateFragment).commitAllowingStateLoss();
            newTranslateFragment = null;
        }

        // With an empty container a new fragment is created and put in place with replace.
        // Otherwise the restored fragment is reused when it has the expected type.
        if (newTranslateFragment == null) {
            newTranslateFragment = mNewTranslateFragment = NewTranslateFragment.newInstance(NewTranslateFragment.TranslateResultType.INDEX_RESULT, "");
            fm.beginTransaction().replace(R.id.translateFragmentContainer, newTranslateFragment).commitAllowingStateLoss();
        } else if (newTranslateFragment instanceof NewTranslateFragment) {
            mNewTranslateFragment = (NewTranslateFragment) newTranslateFragment;
        }


        // Set by jumpWithWord. The word goes to the fragment as reciteWord, with recite,
        // word-detail and floating-ball modes off and isFontRefresh on.
        String word = getIntent().getStringExtra("wordFromOtherApp");
        if(!TextUtils.isEmpty(word)){
            Bundle bundle = new Bundle();
            bundle.putBoolean("isRecite", false);//传入是否背词模式的状态
            bundle.putBoolean("isFromWordDetail", false);
            bundle.putString("reciteWord", word);
            bundle.putBoolean("isFloatingResult", false);//是否是悬浮球查词界面
            bundle.putBoolean("isFontRefresh", true);
            newTranslateFragment.setArguments(bundle);

        }

        // Runs after the extra above, so when both are present the saved word's bundle replaces
        // the one built from wordFromOtherApp.
        if (mTranslateState != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isRecite", false);//传入是否背词模式的状态
            bundle.putBoolean("isFromWordDetail", false);
            bundle.putString("reciteWord", mTranslateState.word);
            bundle.putBoolean("isFloatingResult", false);//是否是悬浮球查词界面
            bundle.putBoolean("isFontRefresh", true);
            newTranslateFragment.setArguments(bundle);
        }

        String action = "action_word_detail_font_change";
        IntentFilter intentFilter = new IntentFilter(action);

        // 优先级随注册时间递减，后注册的接收者优先级更低
        intentFilter.setPriority(Integer.MAX_VALUE - (int) (System.currentTimeMillis() / 1000));

        fontChangeBroadcastReceiver = new FontChangeBroadcastReceiver();
        KLocalReceiverManager.registerReceiver(this, fontChangeBroadcastReceiver, intentFilter);
    }

    // 用于处理字体缩放
    class FontChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the font-change action triggers a rebuild. recreate() then marks the current
            // word for saving, and the new instance picks up the scale in attachBaseContext.
            if ("action_word_detail_font_change".equals(intent.getAction())) {
                recreate();
            }
        }
    }
    private FontChangeBroadcastReceiver fontChangeBroadcastReceiver;
    private int statusBarHeight;

    @Override
    public void onBackPressed() {
        // The fragment may consume the press. Only when it returns false does the activity handle
        // back and close.
        if (mNewTranslateFragment != null) {
            if (mNewTranslateFragment.interruptOnBackPress())
                return;
        }
        super.onBackPressed();
        // Passing 0 for both animations closes the screen without a transition. finish() does the
        // same and also removes the activity from the application's list.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, 0);
        KApp.getApplication().removeActivity(this);
    }

    @Override
    public int getKey() {
        // Identifies this activity to the highlight support interface by its identity hash code.
        return hashCode();
    }

    @Override
    public void onWordAdded(String word) {
        if (mNewTranslateFragment != null)
            mNewTranslateFragment.onWordAdded(word);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkResumePermission();
    }

    protected void checkResumePermission() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        final float defaultFontScale = 1.0f;

        Configuration configuration = newBase.getResources().getConfiguration();

        // Starts from the system font scale, falling back to 1.0 when reading it throws or yields
        // a negative value.
        float fontScaleFloat = defaultFontScale;
        try {
            fontScaleFloat = Float.valueOf(Settings.System.getFloat(KApp.getApplication().getContentResolver(), Settings.System.FONT_SCALE, defaultFontScale));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fontScaleFloat < 0) {
            fontScaleFloat = defaultFontScale;
        }

        // A stored translate_font_scale overrides the system value. For example, a system scale of
        // 1.15 with nothing stored gives 1.15, while a stored 1.3 gives 1.3 whatever the system
        // says.
        configuration.fontScale = Utils.getFloat(KApp.getApplication().getApplicationContext(), "translate_font_scale", fontScaleFloat);

        // Views inflated in this activity resolve text sizes through this context's configuration.
        // That is why a new scale needs the activity recreated to show.
        Context newContext = newBase.createConfigurationContext(configuration);

        super.attachBaseContext(newContext);
    }

    private View mainView = null;
    int bottomDiff = 0;

    /**
     * Runs on every layout pass. It measures how far the bottom of the visible frame sits above
     * the bottom of the root view, less any navigation bar, and treats a gap over a quarter of the
     * root height as an open keyboard.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            int softInputMovementHeight = 0;
            //获取当前界面可视部分
            mainView.getWindowVisibleDisplayFrame(r);


            int screenHeightTemp = mainView.getRootView().getHeight();

            // The first pass is taken as the baseline: its gap is recorded in bottomDiff and not
            // measured again.
            if(!isFirstIn) {
                //第一次布局时试探性地判断是否存在虚拟键
                isNeedIgnoreNavigationBar = screenHeightTemp == r.bottom;
                bottomDiff = screenHeightTemp - r.bottom;
                isFirstIn = true;
            }

            //如果遇到不支持获取虚拟键的异形屏幕，或者有虚拟键但是没有对应的权限，默认就直接沿着原计算方式获取偏移值就行
            //不然要看当前这台设备有没有虚拟键
            if(isNeedIgnoreNavigationBar) {
                softInputMovementHeight = (screenHeightTemp - r.bottom);
            } else {
                //当前计算出的虚拟键高度
                int currentViewNavigationHeight = Utils.getVirtualBarHeigh(TranslateActivity.this);

                //虚拟键高度不能单独决定，取其与底部差值中的较小者
                int realNavigationHeight = Math.min(currentViewNavigationHeight, bottomDiff);
                // Example: a root height of 2000 and a first visible bottom of 1880 give
                // bottomDiff 120. With a reported bar height of 130 the smaller 120 is used, so a
                // later bottom of 1100 gives 2000 - 1100 - 120 = 780.
                softInputMovementHeight = screenHeightTemp  - r.bottom - realNavigationHeight;
            }

            // An unchanged gap returns early, so the shared keyboard flag is only touched when the
            // gap changes.
            if (mHeightDifference == softInputMovementHeight)
                return;
            mHeightDifference = softInputMovementHeight;

            //偏移超过屏幕高度的1/4时认为键盘弹起
            if (mHeightDifference > screenHeightTemp / 4) {
                Log.d(TAG, "认为是键盘弹起了");
                KApp.getApplication().setSoftInputShown(true);
            } else if (KApp.getApplication().isSoftInputShown()) {
                Log.d(TAG, "认为是键盘落下了");
                KApp.getApplication().setSoftInputShown(false);
            }
            // Stored negated, so a gap of 780 gives -780.
            softinputMovement = -mHeightDifference;
        }
    };

    public int softinputMovement = 0;
    private int mHeightDifference;
    private int navigationBarHeight;

    /**
     * Starts this screen with the word in the wordFromOtherApp extra, which onCreate passes to the
     * fragment as reciteWord.
     */
    public static void jumpWithWord(Context context, String word) {
        Intent intent = new Intent(context, TranslateActivity.class);
        intent.putExtra("wordFromOtherApp", word);
        context.startActivity(intent);
    }

    public boolean isNetErrorReport() {
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void recreate() {
        super.recreate();
        // The flag makes the coming state save keep the current word. The fragment is then removed
        // and the activity taken off the application's list.
        isRecreate = true;
        FragmentManager fm = getSupportFragmentManager();
        if (mNewTranslateFragment != null)
            fm.beginTransaction().remove(mNewTranslateFragment).commitAllowingStateLoss();

        KApp.getApplication().removeActivity(this);
    }
}
