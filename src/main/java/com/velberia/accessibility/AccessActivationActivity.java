/*
 * Shows a progress animation while accessibility activation runs. The animation starts on a runNow
 * extra at launch or redelivery, or on the local start broadcast. A finish broadcast or a
 * finishNow extra asks the layout to finish, and the layout reports progress back through
 * onProgressChanged. Without runNow, the first resume opens the system accessibility settings
 * once. Coming back after a pause with zero progress clears the service flag and closes the page.
 */
package com.velberia.accessibility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.util.Utils;

/**
 * 无障碍功能激活进度页面
 */

public class AccessActivationActivity extends BaseActivity implements ActivationLayout.ProgressListener {
    public static final String TAG = "AccessActive";

    private ActivationLayout activationLayout;
    /**
     * True when the page was started or redelivered with runNow. It suppresses the settings jump
     * and the close-on-return check.
     */
    private boolean mAutoStartRun = false;
    private boolean mFinishNow = false;
    private TextView actionButton = null;

    /**
     * Limits the jump to the accessibility settings to once per instance.
     */
    private boolean mHasJump = false;
    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: " + action);
            if("action.com.kingsoft.access.finish".equals(action)){
                activationLayout.requestFinish();
            } else if("action.com.kingsoft.access.start".equals(action)){
                activationLayout.startAnimation(15*1000);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: " + this);
        Utils.applyTransparentStatusbar(this);
        Utils.clearActivityAnimation(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.access_activation_activity_layout);
        activationLayout = findViewById(R.id.activationLayout);
        activationLayout.setProgressListener(this);
        Log.d(TAG, "onCreate: windowHeight:" + KApp.getApplication().getWindowHeight());
        mAutoStartRun = getIntent().getBooleanExtra("runNow", false);

        //notify the guide pages to close
        if(mAutoStartRun){
            // AccessStartActivity and AccessRetryActivity both finish when they receive this
            // action.
            sendLocalBroadcast(new Intent("action.com.kingsoft.closels"));
        }

        IntentFilter filter = new IntentFilter("action.com.kingsoft.access.start");
        filter.addAction("action.com.kingsoft.access.finish");
        // Unregistered in onDestroy.
        registerLocalBroadcast(myReceiver, filter);
        if(mAutoStartRun){
            activationLayout.startAnimation(15*1000);
        }

        actionButton = findViewById(R.id.backMain_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessActivationActivity.this.finish();
            }
        });

    }
    /**
     * Set in onPause and never cleared, so it stays true after the first pause.
     */
    private boolean hasPaused = false;

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: " + this);
        super.onResume();
        checkResumePermission();
    }

    @Override
    protected void checkResumePermission() {
        onResumeOthers();
    }

    /**
     * Trace without runNow: on the first resume, hasPaused and mHasJump are false, so the settings
     * open. On the return, hasPaused is true, and if the static ActivationLayout.progress is still
     * 0 the page closes. A nonzero progress leaves the page open.
     */
    private void onResumeOthers() {
        if (hasPaused && ActivationLayout.progress == 0 && !mAutoStartRun) {
            KAccessibilityService.mAccessibilityEnable = false;
            finish();
            return;
        }else if (!mAutoStartRun && !hasPaused && !mHasJump) {
            mHasJump = true;
            AccessibilityUtils.jumpAccessibilitySetting(this);
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: " + this);
        super.onPause();
        hasPaused = true;
    }

    /**
     * Last progress reported by the layout, read by onBackPressed.
     */
    private int mProgress = 0;
    @Override
    public void onProgressChanged(int p) {
        Log.d(TAG, "onProgressChanged: " + p);
        mProgress = p;
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ....mProgress:" +  mProgress);
        // super.onBackPressed is never called, so back does nothing unless one of these three
        // conditions holds.
        if(mProgress > 99){
            //start main
            AccessibilityUtils.finishAndStartMain(this);
        }else if(mFinishNow){
            //finish and start main
            AccessibilityUtils.finishAndStartMain(this);
        } else if(ActivationLayout.getWantProgress() < 360 && !KAccessibilityService.mAccessibilityEnable){
            AccessibilityUtils.finishAndStartMain(this);
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: " + this);
        super.onDestroy();
        unregisterLocalBroadcast(myReceiver);
        if(activationLayout != null) {
            activationLayout.destroy();
            activationLayout.reset();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent: " + this + ", intent:" + intent);
        boolean runNow = intent.getBooleanExtra("runNow", false);
        // Extras are checked in order: runNow first, then finishNow, then finishInterrupt.
        if(runNow){
            mAutoStartRun = true;
            activationLayout.startAnimation(15*1000);
        } else if(intent.getBooleanExtra("finishNow", false)){
            activationLayout.requestFinish();
        } else if(intent.getBooleanExtra("finishInterrupt", false)) {
            // Marks the page so a later back press goes to main. The early return keeps
            // super.onNewIntent from running twice.
            mFinishNow = true;
            super.onNewIntent(intent);
            finish();
            return;
        }

        super.onNewIntent(intent);
    }


}
