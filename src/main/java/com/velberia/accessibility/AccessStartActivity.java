/*
 * Entry page of the accessibility guide. If the stored auto-start state is 1, it forwards to
 * AccessRetryActivity in retry mode and finishes. Otherwise it counts the show, starts an icon
 * animation after 500 ms, and its button begins activation. It closes on the local close
 * broadcast, and back presses lead to the main screen.
 */
package com.velberia.accessibility;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.util.Utils;

/**
 * 无障碍功能引导首页
 */

public class AccessStartActivity extends Activity  {
    private static final String TAG = "AccessStartActivity";
    private TextView actionBtton = null;

    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AccessStartActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads 0 when the state was never stored, which shows the normal guide.
        int autoState = Utils.getInteger(this, "accessibility_auto_start_state",0);
        if(autoState == 1){
            Intent i = new Intent(this, AccessRetryActivity.class);
            i.putExtra("type", "retry");
            startActivity(i);
            // This path still reaches the receiver registration below, so the unregister in
            // onDestroy always has a matching registration.
            finish();
        } else {
            Utils.addIntegerTimes(this, "selffix_firstpage_show", 1);
            Utils.applyTransparentStatusbar(this);
            setContentView(R.layout.start_access_activity_layout);
            final ImageView iconIv = findViewById(R.id.shield_iv);
            // The Handler is bound to the main thread's looper, and iconIv is captured as final
            // for the delayed runnable.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation(AccessStartActivity.this, R.anim.ls_icon_animation);
                    iconIv.startAnimation(animation);
                }
            }, 500);
            Log.d(TAG, "onCreate: windowHeight:" + KApp.getApplication().getWindowHeight());
            actionBtton = findViewById(R.id.active_button);
            actionBtton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccessibilityUtils.startAccessActivity(AccessStartActivity.this);
                }
            });
        }
        IntentFilter filter = new IntentFilter("action.com.kingsoft.closels");
        KLocalReceiverManager.registerReceiver(this, myReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ....");
        super.onDestroy();
        KLocalReceiverManager.unregisterReceiver(this, myReceiver);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ....");
        // Back always routes to the main screen rather than just closing this page.
        AccessibilityUtils.finishAndStartMain(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkResumePermission();
    }

    /**
     * This class extends Activity directly, so this is a local empty hook called from onResume,
     * not an override.
     */
    protected void checkResumePermission() {
    }
}
