/*
 * Shows the offline Oxford or Collins dictionary page, chosen by the decimal type extra: 0 for
 * Oxford, 1 for Collins. onCreate parses the type, and init wires the button area, a search box
 * that opens an in-page search overlay, and a random-word button. onCreate also logs an entry
 * event and checks for a model update. A local broadcast named fresh is registered in onCreate,
 * removed in onDestroy and forwarded to the search overlay, which also takes back presses while it
 * is visible.
 */
package com.velberia.chargeofflinedict;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.CollinsDetailActivity;
import com.velberia.Login;
import com.velberia.ModelUpadteUtils;
import com.velberia.OxfordDetailActivity;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AspectScaleImageView;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.concurrent.TimeUnit;

public class ChargeOfflineDictActivity extends BaseActivity {

    private static final String TAG = ChargeOfflineDictActivity.class.getSimpleName();
    /**
     * 0 is Oxford and 1 is Collins; the event switches below log nothing for any other value.
     */
    private int mType = 0;
    Context mContext;

    private ChargeOfflineContentLinearLayout mChargeOfflineContentLinearLayout;

    private ChargeOfflineWordSearchLinearLayout mChargeOfflineWordSearchLinearLayout;

    private TextView mSearchWord;

    private AspectScaleImageView mAspectScaleImageView;

    private TitleBar titleBar;

    private LoginReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The type extra must be a decimal string; a missing or non-numeric extra makes parseInt
        // throw.
        mType = Integer.parseInt(getIntent().getStringExtra("type"));
        setContentView(R.layout.activity_charge_offline_dict);
        // init runs before registration, so the search layout field is set by the time a broadcast
        // is forwarded.
        init();
        IntentFilter filter = new IntentFilter("fresh");
        mReceiver = new LoginReceiver();
        registerLocalBroadcast(mReceiver, filter);
        // from names the entry point; when it is absent, the event records other.
        String froms = getIntent().getStringExtra("from");
        switch (mType){
            case 0:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_special_entryclick")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("directory_type", "oxford")
                        .eventParam("where", froms == null ? "other" : froms)
                        .build());
                break;
            case 1:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_special_entryclick")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("directory_type", "collins")
                        .eventParam("where", froms == null ? "other" : froms)
                        .build());
                break;
        }
        // Checks for an update keyed by this activity's class name and the type as a string.
        ModelUpadteUtils.checkUpdate(this, getLocalClassName(), "" + mType);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterLocalBroadcast(mReceiver);
        super.onDestroy();
    }

    private void init() {
        // With a translucent status bar, the placeholder is sized to the status bar height and
        // made visible so that content starts below it.
        if (Utils.needTranslucentStatusBar()) {
            View statusBar = findViewById(R.id.status_bar_placeholder_charge);
            if (statusBar != null) {
                int statusHeight = Utils.getStatusBarHeight(this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
                layoutParams.height = statusHeight;
                statusBar.setVisibility(View.VISIBLE);
            }
        }
        mChargeOfflineContentLinearLayout = findViewById(R.id.offline_button_content_parent);
        // Creates the Oxford or Collins tool for the button area.
        mChargeOfflineContentLinearLayout.init(mType);
        mChargeOfflineWordSearchLinearLayout = findViewById(R.id.word_search_view);
        mChargeOfflineWordSearchLinearLayout.setLifecycleOwner(this);
        mSearchWord = findViewById(R.id.search_word);
        // throttleFirst keeps only the first click in each 200 ms window, so a quick double tap
        // opens and initializes the overlay once.
        RxView.clicks(mSearchWord).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(o -> {
            switch (mType){
                case 0:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("search_special_frameclick")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("directory_type", "oxford")
                            .build());
                    break;
                case 1:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("search_special_frameclick")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("directory_type", "collins")
                            .build());
                    break;
            }
            mChargeOfflineWordSearchLinearLayout.setVisibility(View.VISIBLE);
            // The overlay is initialized on every accepted click with the type and the activity's
            // root content view.
            mChargeOfflineWordSearchLinearLayout.init(mType, findViewById(android.R.id.content));
        });
        mAspectScaleImageView = findViewById(R.id.top_change_bg);
        titleBar = findViewById(R.id.title_bar);
        // Only type 1 changes the header image, title and texts; other types keep the layout's own
        // ones.
        if (mType == 1) {
            mAspectScaleImageView.setImageResource(R.drawable.collins_offline_top_bg);
            titleBar.setTitle(this, R.string.collins_ch_name);
            ((TextView) findViewById(R.id.offline_en_name)).setText(R.string.collins_en_name);
            ((TextView) findViewById(R.id.offline_zh_name)).setText(R.string.collins_ch_name);
            ((TextView) findViewById(R.id.offline_all_word_number)).setText(R.string.collins_offline_all_word_number);
            ((TextView) findViewById(R.id.offline_dict_show_text)).setText(R.string.offline_dict_collins_show_text);
            findViewById(R.id.add_view).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.just_see_see).setOnClickListener(v -> {
            // Logged-out users are sent to login, but the random-click counter for their type
            // still increases.
            boolean loginStatus = BaseUtils.isLogin(mContext);
            if (!loginStatus) {
                startActivity(new Intent(this, Login.class));
                if (mType == 0) {
                    Utils.addIntegerTimesAsync(mContext, "oxford-random-click", 1);
                } else if (mType == 1) {
                    Utils.addIntegerTimesAsync(mContext, "collins-random-click", 1);
                }
                return;
            }
            if (mType == 0) {
                Utils.addIntegerTimesAsync(mContext, "oxford-random-click", 1);
                // The result is handled on the UI thread. resultType 1 means msg is the word to
                // open with isRandom set; any other value means msg is text for a toast.
                Utils.getOfflineRandomWord("牛津", (resultType, msg) -> runOnUiThread(() -> {
                    if (resultType == 1) {
                        Intent intent = new Intent(mContext, OxfordDetailActivity.class);
                        intent.putExtra("word", msg);
                        intent.putExtra("isRandom", true);
                        startActivity(intent);
                    } else {
                        KToast.show(mContext, msg);
                    }
                }));
            } else if (mType == 1) {
                Utils.addIntegerTimesAsync(mContext, "collins-random-click", 1);
                Utils.getOfflineRandomWord("柯林斯", (resultType, msg) -> runOnUiThread(() -> {
                    if (resultType == 1) {
                        Intent intent = new Intent(mContext, CollinsDetailActivity.class);
                        intent.putExtra("word", msg);
                        intent.putExtra("isRandom", true);
                        startActivity(intent);
                    } else {
                        KToast.show(mContext, msg);
                    }
                }));
            }
        });
        // When the system reports a navigation bar, the bottom spacer is collapsed to zero height
        // after layout. requestLayout runs only if the height actually changed.
        if (hasNavigationBar()) {
            View bottomView = findViewById(R.id.bottom_add_view);
            bottomView.post(() -> {
                ViewGroup.LayoutParams params = bottomView.getLayoutParams();
                if (params.height != 0) {
                    params.height = 0;
                    bottomView.requestLayout();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // While the search overlay is visible, it handles back instead of the activity closing.
        if (mChargeOfflineWordSearchLinearLayout.getVisibility() == View.VISIBLE) {
            mChargeOfflineWordSearchLinearLayout.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the framework's config_showNavigationBar boolean by name. An id of 0 means the
     * resource is absent, and the answer is false.
     */
    private boolean hasNavigationBar() {
        int id = mContext.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = false;
        if (id > 0) {
            hasNavigationBar = mContext.getResources().getBoolean(id);
        }
        return hasNavigationBar;
    }

    /**
     * Forwards each fresh broadcast to the search overlay, skipping it if init has not set the
     * overlay yet.
     */
    class LoginReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mChargeOfflineWordSearchLinearLayout != null) {
                mChargeOfflineWordSearchLinearLayout.onReceive(context, intent);
            }
        }
    }

}
