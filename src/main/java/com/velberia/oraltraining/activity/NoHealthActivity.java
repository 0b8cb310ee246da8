/*
 * Hosts a spoken status view with its margins and padding adjusted for this screen. It forwards
 * the "share_succeefull" and "buy_success" local broadcasts to the view, along with pause and
 * resume. The receiver is registered in onCreate and released in onDestroy.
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

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.oraltraining.view.SpokenStatusView;

public class NoHealthActivity extends BaseActivity {

    private SpokenStatusView spokenStatusView;
    private ShareBrocast shareBrocast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set; onReceive checks spokenStatusView for null before
        // forwarding.
        shareBrocast = new ShareBrocast();

        IntentFilter localIntentFilter = new IntentFilter("share_succeefull");
        localIntentFilter.addAction("buy_success");
        registerLocalBroadcast(shareBrocast, localIntentFilter);
        setContentView(R.layout.activity_spoken_no_health);
        setTitle(R.string.no_health);
        spokenStatusView = (SpokenStatusView) findViewById(R.id.spoken_status_view);
        // Hides the view's own status bar and shows the power area instead.
        findViewById(R.id.spoken_status_bar).setVisibility(View.GONE);
        findViewById(R.id.power_layout).setVisibility(View.VISIBLE);
        // Zeroes every margin so the shared layout fills this screen. The casts assume these
        // parents are a RelativeLayout or LinearLayout and throw otherwise.
        View main_layout =  findViewById(R.id.main_layout);
        ((RelativeLayout.LayoutParams)main_layout.getLayoutParams()).bottomMargin = 0;
        ((RelativeLayout.LayoutParams)main_layout.getLayoutParams()).topMargin = 0;
        ((RelativeLayout.LayoutParams)main_layout.getLayoutParams()).leftMargin= 0;
        ((RelativeLayout.LayoutParams)main_layout.getLayoutParams()).rightMargin= 0;
        View task_main_layout = findViewById(R.id.task_main_layout);
        ((LinearLayout.LayoutParams)task_main_layout.getLayoutParams()).leftMargin = 0;
        ((LinearLayout.LayoutParams)task_main_layout.getLayoutParams()).rightMargin = 0;

        View root_child_view = findViewById(R.id.root_child_view);
        ((RelativeLayout.LayoutParams)root_child_view.getLayoutParams()).bottomMargin = 0;
        View buy_vip_area = findViewById(R.id.buy_vip_area);
        // Converts 13 dp to pixels; at density 2.0 that gives 26 px of horizontal padding, with no
        // vertical padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
        buy_vip_area.setPadding(padding,0,padding,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareBrocast != null) {
            unregisterLocalBroadcast(shareBrocast);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause and resume so the status view follows the activity's lifecycle.
        if(spokenStatusView !=null){
            spokenStatusView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(spokenStatusView !=null){
            spokenStatusView.onResume();
        }
    }

    /**
     * Passes each received intent unchanged to the status view.
     */
    class ShareBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(spokenStatusView !=null){
                spokenStatusView.onReceiver(context, intent);
            }
        }


    }
}
