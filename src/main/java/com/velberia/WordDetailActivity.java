/*
 * Shows the full lookup result for one word in a NewTranslateFragment hosted in a single
 * container. startOthers works out the word from a browser VIEW URI, a plain-text SEND, or the
 * "word" extra, writes it back into the launching intent, and builds the fragment; finish later
 * reads that same extra to return it with result code 10002. The current word is carried across
 * restarts through a serialized TranslateState, and a local font-change broadcast restarts the
 * page through recreate(), which drops the old fragment first. While alive the page is registered
 * with the application's word-added list and activity list, and onDestroy undoes both.
 */
package com.velberia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.Application.KApp;
import com.velberia.bean.dict.BeanFactory;
import com.velberia.ciba.base.IFragmentCallback;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.feedback.FeedBackCibaModel;
import com.velberia.fragment.NewTranslateFragment;
import com.velberia.interfaces.IOnWordAdded;
import com.velberia.interfaces.IWordHighlightSupport;
import com.velberia.receiver.SendDateReceiver;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.TranslateState;
import com.velberia.util.Utils;

public class WordDetailActivity extends BaseFontChangeActivity implements IFragmentCallback, IWordHighlightSupport, IOnWordAdded {
    static String TAG = "WordDetailActivity";

    /**
     * Set only when startOthers creates the fragment itself; when the system restores a fragment
     * into the container this stays null, which is why onWordAdded looks the fragment up by
     * container id instead.
     */
    private NewTranslateFragment mNewTranslateFragment;
    private FontChangeBroadcastReceiver fontChangeBroadcastReceiver;
    /**
     * Restored in onCreate from the saved bundle; when non-null, startOthers passes its word to
     * the fragment as "reciteWord" with "isFontRefresh" set.
     */
    private TranslateState mTranslateState = null;
    private boolean isSaveTemp = false;
    private String tempDictShowString = "";

    /**
     * True for VIEW and SEND launches; it decides both the permission path in onCreate and the
     * answer of isNeedResumePermission.
     */
    private boolean isFromBroswer = false;
    private boolean isRecreate = false; // 字体调节重启Activity时置为true

    /**
     * Restarts the page when the font-change action arrives; the action string here must match the
     * filter built in onCreate.
     */
    class FontChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_word_detail_font_change".equals(action)) {
                WordDetailActivity.this.recreate();
            }

        }
    }

    /**
     * Both fragment branches save code 3 with the fragment's current word, so during a font
     * restart it is saved even when that word is empty; otherwise the state restored earlier,
     * possibly null, is passed on unchanged, so a second restart keeps the same word.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // On a font restart the current word is stored when the fragment reference is present.
        if (isRecreate && mNewTranslateFragment != null) {
            outState.putSerializable("translate_state", new TranslateState(3, mNewTranslateFragment.mCurrentWord, false));
        } else if (mNewTranslateFragment != null && !TextUtils.isEmpty(mNewTranslateFragment.mCurrentWord)) {
            outState.putSerializable("translate_state", new TranslateState(3, mNewTranslateFragment.mCurrentWord, false));
        } else {
            outState.putSerializable("translate_state", mTranslateState);
        }
        super.onSaveInstanceState(outState);
    }

    boolean isPad;

    /**
     * Calls the base-class pause and resume hooks directly, so this class's own onPause and
     * onResume overrides, and the hyperLinkIsColor flag they set, are not run here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        super.onPause();
        super.onResume();
    }

    /**
     * The saved state is read before startOthers runs, because startOthers uses mTranslateState to
     * build the fragment arguments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mTranslateState = (TranslateState) savedInstanceState.getSerializable("translate_state");
        }

        String action = getIntent().getAction();
        // External launches go through checkMainPermission; every other launch calls startOthers
        // straight away.
        if (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SEND.equals(action)) {
            isFromBroswer = true;
            checkMainPermission();
        } else {
            isFromBroswer = false;
            startOthers();
        }

        // 注册广播接收器
        IntentFilter filter = new IntentFilter("action_word_detail_font_change");
        // The priority is the current time in seconds, so an instance that registers later gets a
        // higher value than an earlier one.
        filter.setPriority((int) (System.currentTimeMillis() / 1000));
        String word = getIntent().getStringExtra("word");
        fontChangeBroadcastReceiver = new FontChangeBroadcastReceiver();
        KLocalReceiverManager.registerReceiver(this, fontChangeBroadcastReceiver, filter);

    }

    @Override
    protected void startOthers() {

        Log.d(TAG, "onCreate...");
        KApp.getApplication().mOnWordAddedList.add(this);
        // Portrait is forced only when the resource flag says the device may not rotate.
        if (getResources().getBoolean(R.bool.can_turn_orientation) == false) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        tempDictShowString = BeanFactory.getShowingDicts();
        Utils.setCurrentTheme(this);

        boolean pad = getResources().getBoolean(R.bool.is_pad);
        KApp.getApplication().setPad(pad);

        // Without network access the update flag is cleared and finish() is called.
        if (!KApp.getApplication().canAccessNet()) {
            mUpdate = false;
        }
        if (!KApp.getApplication().canAccessNet()) {
            finish();
        }

        setContentView(R.layout.main_activity_fragment_container_nomenu);

        setTitle("查词结果页");

        // The "finish_start_main" extra is the default; a VIEW URI's "backmain" query parameter
        // can override it before it reaches setStartMainState.
        boolean startMain = false;
        startMain = getIntent().getBooleanExtra("finish_start_main", false);
        Intent intent = getIntent();
        String word = null;
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                word = data.getQueryParameter("word");
                startMain = data.getBooleanQueryParameter("backmain", startMain);
                int from = 0;
                try {
                    // A missing or non-numeric "from" parameter makes parseInt throw; the catch
                    // keeps from at 0 and the event is still sent. For a URI with
                    // word=apple&from=2, word becomes "apple", the extra "from" becomes 2 and the
                    // event carries 2.
                    from = Integer.parseInt(data.getQueryParameter("from"));
                    getIntent().putExtra("from", from);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("queryresult_disanfang_show").eventType(EventType.GENERAL)
                        .eventParam("from", from).build());
            }
        } else if (Intent.ACTION_SEND.equals(action) && "text/plain".equals(type)) {
            // Only a text/plain SEND is read; other MIME types leave word null so it falls back to
            // the extra.
            word = intent.getStringExtra(Intent.EXTRA_TEXT);
        }

        // If the launch gave no usable word, the existing "word" extra is kept; writing the result
        // back means the fragment and finish() both read one resolved value.
        String word_old = getIntent().getStringExtra("word");
        if (TextUtils.isEmpty(word)) {
            word = word_old;
        }
        getIntent().putExtra("word", word);

        setStartMainState(startMain);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.translateFragmentContainer);

        // A fragment is created only when the container is empty, as after recreate() has removed
        // the old one; a restored fragment is reused as it is.
        if (fragment == null) {
            fragment = NewTranslateFragment.newInstance(NewTranslateFragment.TranslateResultType.WORD_DETAIL_RESULT, "");
            mNewTranslateFragment = (NewTranslateFragment) fragment;
            fragmentManager.beginTransaction().replace(R.id.translateFragmentContainer, fragment).commitAllowingStateLoss();
        }

        // When state was restored, the saved word is handed over as arguments so the new fragment
        // shows it again after a font restart.
        if (mTranslateState != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isRecite", false);
            bundle.putBoolean("isFromWordDetail", true);
            bundle.putString("reciteWord", mTranslateState.word);
            bundle.putBoolean("isFloatingResult", false);
            bundle.putBoolean("isFontRefresh", true);
            fragment.setArguments(bundle);
        }

        KApp.getApplication().addActivity(this);

        // 保存当前日期
        Utils.saveString(getApplicationContext(), "send_stat_date", Utils.getCurrentDate());
        // The current date is stored before this explicit broadcast to SendDateReceiver is sent.
        Intent sendDate = new Intent(this, SendDateReceiver.class);
        sendBroadcast(sendDate);
    }

    /**
     * hyperLinkIsColor is an application-wide flag: true while this page is resumed, false once it
     * pauses.
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause...");
        KApp.getApplication().hyperLinkIsColor = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The registry calls are wrapped so that a failure there still lets the font receiver be
        // unregistered and super.onDestroy run.
        try {
            KApp.getApplication().mOnWordAddedList.remove(this);
            KApp.getApplication().removeNotifyActivity(this);
            KApp.getApplication().removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLocalReceiverManager.unregisterReceiver(this, fontChangeBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume...");
        KApp.getApplication().hyperLinkIsColor = true;

        if (!isSaveTemp) {
            isSaveTemp = true;
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop...");
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every menu item, whatever its id, opens the feedback screen through an implicit intent
     * marked as coming from the word detail page, and records the same source in the feedback
     * model singleton.
     */
    @Override
    public void onMenuItemSelected(int dialogId) {
        Log.d(TAG, "onMenuItemSelected... id:" + dialogId);

        Intent intent = new Intent("kingsoft.feedback");
        intent.putExtra("com.velberia.FRAGMENT_NAME", "menu-feedback");
        Bundle params = new Bundle();
        params.putString("com.velberia.FEEDBACK_FROM", "WORD_DETAIL");
        intent.putExtra("com.velberia.FEEDBACK_PARAM", params);
        startActivity(intent);

        FeedBackCibaModel.getInstance().setSource("WORD_DETAIL");
    }

    /**
     * Any exception from the default dispatch is logged and swallowed; if it happened on the
     * release of the back key the page is finished, and the event is reported as handled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            Log.d(TAG, "dispatchKeyEvent exception event:" + event, e);

            int action = event.getAction();
            int key_code = event.getKeyCode();
            if (action == KeyEvent.ACTION_UP && key_code == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }
        return true;
    }

    /**
     * While the application holds a hyperlink text view, back is passed to it via removeView(null)
     * and the page stays open; only without one does the normal back handling run.
     */
    @Override
    public void onBackPressed() {
        if (KApp.getApplication().getHyperLinkTextView() != null) {
            KApp.getApplication().getHyperLinkTextView().removeView(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        if (getIntent().getExtras() == null) {
            // With no extras the page closes without setting a result.
            super.finish();
            return;
        }

        // The resolved word and its "word_position" (default -1) go back to the caller with result
        // code 10002; for extras word="apple" with no position, the caller receives "apple" and
        // -1.
        String word = getIntent().getExtras().getString("word");
        int index = getIntent().getExtras().getInt("word_position", -1);
        intent.putExtra("word", word);
        intent.putExtra("word_position", index);
        setResult(10002, intent);

        super.finish();
        // After closing, a "search" notification is shown and the page leaves the activity list;
        // onDestroy removes it again.
        Utils.showNotify(this, "search");
        KApp.getApplication().removeActivity(this);
    }

    /**
     * The key is the instance hash code, so each activity instance gets its own callback key.
     */
    @Override
    public int getKey() {
        return hashCode();
    }

    @Override
    public void refreshLoginState() {

    }

    @Override
    public void refreshOfflineDictState() {

    }

    @Override
    public void onMenuButtonClicked() {

    }

    /**
     * Returns true without using either argument.
     */
    public boolean transferToNewFragment(Fragment fragment, boolean forward) {
        return true;
    }

    /**
     * Reached through the application's word-added list joined in startOthers; the fragment is
     * fetched by container id so a system-restored fragment also gets the word.
     */
    @Override
    public void onWordAdded(String word) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.translateFragmentContainer);
        if (fragment != null && fragment instanceof NewTranslateFragment) {
            NewTranslateFragment translateFragment = (NewTranslateFragment) fragment;
            translateFragment.onWordAdded(word);
        }
    }

    /**
     * Pages opened from an external VIEW or SEND intent skip the resume-time permission check; all
     * others get it.
     */
    @Override
    protected boolean isNeedResumePermission() {
        return !isFromBroswer;
    }

    @Override
    public void onQuitButtonClicked() {

    }

    @Override
    public void onMenuResumed() {

    }

    /**
     * The flag makes onSaveInstanceState store the fragment's word. Removing the fragment before
     * the restart leaves the container empty, so startOthers builds a fresh fragment from the
     * saved TranslateState instead of restoring the old one.
     */
    @Override
    public void recreate() {
        isRecreate = true; // 字体调节重启Activity，设置标志位。
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (mNewTranslateFragment != null) {
            fragmentManager.beginTransaction().remove(mNewTranslateFragment).commitAllowingStateLoss();
        }
        super.recreate();
    }
}
