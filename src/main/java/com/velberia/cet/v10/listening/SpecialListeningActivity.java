/*
 * Hosts SpecialListeningFragment under a title taken from the launching intent, with a toolbar
 * download button that opens ListeningDownloadedActivity. The static startActivity overloads set
 * the "title", "isAutoPlay" and optionally "from" extras that onCreate reads back. The autoplay
 * flag is passed to the fragment, and "from" becomes the "where" parameter of the entry analytics
 * event.
 */
package com.velberia.cet.v10.listening;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.ActivitySpecialListeningV10Binding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class SpecialListeningActivity extends BaseActivity {

    private ActivitySpecialListeningV10Binding mBinding;

    /**
     * Defaults autoplay to off and sets no "from" extra.
     */
    public static void startActivity(Context context, String tabTitle) {
        startActivity(context, tabTitle, false);
    }

    public static void startActivity(Context context, String tabTitle, boolean isAutoPlay) {
        Intent intent = new Intent(context, SpecialListeningActivity.class);
        intent.putExtra("title", tabTitle);
        intent.putExtra("isAutoPlay", isAutoPlay);
        context.startActivity(intent);
    }

    /**
     * This is the only overload that sets "from"; launches through the other overloads give a null
     * "where" in the entry event.
     */
    public static void startActivity(Context context, String tabTitle, boolean isAutoPlay, String from) {
        Intent intent = new Intent(context, SpecialListeningActivity.class);
        intent.putExtra("title", tabTitle);
        intent.putExtra("isAutoPlay", isAutoPlay);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, com.velberia.R.layout.activity_special_listening_v10);
        mBinding.setLifecycleOwner(this);

        // The title is null if the caller did not supply the extra.
        setTitleV11(getIntent().getStringExtra("title"));

        // 下载
        addRightTools(new BaseActivity.ButtonBuilder(this).setIcon(R.drawable.library_icon_large_download).setOnItemClickListener(view -> {
            Intent intent = new Intent(SpecialListeningActivity.this, ListeningDownloadedActivity.class);
            startActivity(intent);

            // Logged on every tap, with btn set to "download".
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("listen_everyday_interclick").eventType(EventType.GENERAL).eventParam("btn", "download").build());
        }).build());

        // The fragment is committed synchronously and allowed after state save; it is added
        // only on a fresh start, since a restored activity keeps its fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SpecialListeningFragment.newInstance(getIntent().getBooleanExtra("isAutoPlay", false)))
                    .commitNowAllowingStateLoss();
        }

        String where = getIntent().getStringExtra("from");

        // Sent on every onCreate, including recreation after a configuration change, whereas the
        // fragment is added only on a fresh start.
        KsoStatic.onEvent(
                EventParcel.newBuilder()
                        .eventName("listen_everyday_entryclick")
                        .eventType(EventType.GENERAL)
                        .eventParam("where", where)
                        .build());
    }

}
