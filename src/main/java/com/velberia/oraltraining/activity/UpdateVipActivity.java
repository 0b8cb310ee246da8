/*
 * Turns the shared spoken-status layout into a full-page VIP purchase screen. It shows the
 * purchase panel, hides the status bar and operation panels, and removes outer margins. A receiver
 * for two local broadcast actions is registered in onCreate and unregistered in onDestroy. It
 * passes each intent to the SpokenStatusView, which also gets the activity's pause and resume
 * calls.
 */
package com.velberia.oraltraining.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.oraltraining.view.SpokenStatusView;

public class UpdateVipActivity extends BaseActivity {
    /**
     * Registered in onCreate and unregistered in onDestroy; the same instance must be used for
     * both calls.
     */
    private ShareBrocast shareBrocast;
    private SpokenStatusView spokenStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The receiver is registered before the status view is looked up, which is why onReceive
       // checks spokenStatusView for null.
       shareBrocast = new ShareBrocast();
        IntentFilter filter=new IntentFilter("share_succeefull");
        filter.addAction("buy_success");
        registerLocalBroadcast(shareBrocast,filter);
        setContentView(R.layout.activity_spoken_update_vip);
        spokenStatusView = findViewById(R.id.spoken_status_view);
        //充值页固定隐藏掉slot
        findViewById(R.id.spoken_status_bar).setVisibility(View.GONE);
        // Shows the purchase panel and its description block while hiding the operation panel and
        // the other description block.
        findViewById(R.id.power_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.power_opera_layout).setVisibility(View.GONE);
        findViewById(R.id.h_des_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.o_des_layout).setVisibility(View.GONE);

        // The layout params are changed in place with no requestLayout call, which is enough here
        // because the first layout pass has not run yet.
        View mainLayoutView=findViewById(R.id.main_layout);
        ((RelativeLayout.LayoutParams) mainLayoutView.getLayoutParams()).bottomMargin=0;
        ((RelativeLayout.LayoutParams) mainLayoutView.getLayoutParams()).topMargin=0;
        ((RelativeLayout.LayoutParams) mainLayoutView.getLayoutParams()).leftMargin=0;
        ((RelativeLayout.LayoutParams) mainLayoutView.getLayoutParams()).rightMargin=0;
        ((RelativeLayout.LayoutParams)findViewById(R.id.root_child_view).getLayoutParams()).bottomMargin=0;
        ((TextView)findViewById(R.id.update_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP,20);

        // Only the side margins are removed here; the top margin of first_buy_area is then set to
        // 40dp converted to pixels.
        View taskMainLayout=findViewById(R.id.task_main_layout);
        ((LinearLayout.LayoutParams) taskMainLayout.getLayoutParams()).leftMargin= 0;
        ((LinearLayout.LayoutParams) taskMainLayout.getLayoutParams()).rightMargin= 0;

        ((LinearLayout.LayoutParams) findViewById(R.id.first_buy_area).getLayoutParams()).topMargin= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,getResources().getDisplayMetrics());

        findViewById(R.id.close_btn).setOnClickListener(v -> finish());

        View buyVipArea = findViewById(R.id.buy_vip_area);
        // Converts 13dp to pixels and truncates, so at a density of 2.0 this gives 26 px of
        // horizontal padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,13,getResources().getDisplayMetrics());
        buyVipArea.setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver is not left registered after the
        // activity is gone.
        unregisterLocalBroadcast(shareBrocast);
    }
    /**
     * Inner, non-static class so it can reach the activity's spokenStatusView field.
     */
    class ShareBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (spokenStatusView!=null){
                spokenStatusView.onReceiver(context,intent);
            }

        }
    }
    /**
     * Forwards pause and resume so the status view follows the activity's lifecycle; the null
     * checks cover a missing view in the layout.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (spokenStatusView!=null){
            spokenStatusView.onPause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (spokenStatusView!=null){
            spokenStatusView.onResume();
        }
    }

}
