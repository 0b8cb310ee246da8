/*
 * Result page of the accessibility flow, with a mode chosen by the "type" extra. "retry" shows two
 * retry messages and a button that restarts activation. Any other value, or none, shows the result
 * text and a button that finishes into the main screen. The lower message carries a clickable span
 * that opens MessageActivity with type 2 and closes this page. The page finishes when the local
 * close broadcast arrives.
 */
package com.velberia.accessibility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.MessageActivity;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.util.Utils;

/**
 * 无障碍功能重试/结果页面
 */

public class AccessRetryActivity extends BaseActivity  {
    private static final String TAG = "AccessActiveResult";

    private TextView actionBtton = null;
    private TextView resultTv = null;
    private TextView retryMsgUpTv = null;
    private TextView retryMsgDownTv = null;
    /**
     * Colour applied to the clickable span.
     */
    private int clickColor = Color.parseColor("#feeb7b");

    /**
     * Only the close action is registered, and any broadcast received here finishes the page.
     */
    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: action:" + intent.getAction());
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        Log.d(TAG, "onCreate: type:" + type);
        Utils.applyTransparentStatusbar(this);//设置状态栏透明
        // Counts one show of this page on each creation.
        Utils.addIntegerTimes(this, "selffix_againpage_show", 1);
        setContentView(R.layout.access_activation_result_activity_layout);
        Log.d(TAG, "onCreate: windowHeight:" + KApp.getApplication().getWindowHeight());
        actionBtton = findViewById(R.id.backMain_button);
        resultTv = findViewById(R.id.title3_tv);
        retryMsgUpTv = findViewById(R.id.title5_tv);
        retryMsgDownTv = findViewById(R.id.title4_tv);

        SpannableString spanStr = new SpannableString("机型号。请等待词霸更新, 或点击此处申请适配");
        // The span covers characters 14 up to but not including 22 of the string above, so
        // changing the text means updating both indices.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link colour with clickColor and keeps the underline.
                ds.setColor(clickColor);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View v) {
            	Log.d(TAG, "onTextClick........");
                Intent it = new Intent(AccessRetryActivity.this, MessageActivity.class);
                it.putExtra("type", 2);
                AccessRetryActivity.this.startActivity(it);
                AccessRetryActivity.this.finish();
            }
        }, 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        retryMsgDownTv.setText(spanStr);
        retryMsgDownTv.setMovementMethod(LinkMovementMethod.getInstance());

        if("retry".equals(type)) {
            retryMsgUpTv.setVisibility(View.VISIBLE);
            retryMsgDownTv.setVisibility(View.VISIBLE);
            // INVISIBLE hides the view but keeps its layout space, so both modes keep the same
            // layout positions.
            resultTv.setVisibility(View.INVISIBLE);
            actionBtton.setText("尝试重新设置");
            actionBtton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccessibilityUtils.startAccessActivity(AccessRetryActivity.this);
                }
            });
        } else{
            retryMsgUpTv.setVisibility(View.INVISIBLE);
            retryMsgDownTv.setVisibility(View.INVISIBLE);
            resultTv.setVisibility(View.VISIBLE);
            actionBtton.setText("打开词霸");
            actionBtton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccessibilityUtils.finishAndStartMain(AccessRetryActivity.this);
                }
            });
        }

        IntentFilter filter = new IntentFilter("action.com.kingsoft.closels");
        registerLocalBroadcast(myReceiver, filter);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped so that a failing unregister during destroy is only logged.
            unregisterLocalBroadcast(myReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Has an empty body, so the onResume call below runs no resume check on this page.
     */
    @Override
    protected void checkResumePermission() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        checkResumePermission();
    }
}
