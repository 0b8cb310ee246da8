/*
 * Hosts the settings fragment and closes itself when a local "logout" broadcast arrives. The
 * receiver is registered in onCreate and unregistered in onDestroy, so it lives exactly as long as
 * the activity.
 */
package com.velberia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.fragment.SettingFragment;

public class SettingActivity extends BaseActivity {
    private LogoutBroadCastReceive LogoutBroadCastReceive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_layout);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the restored fragment, so a new one
        // is added only when the container is empty, which avoids a duplicate.
        Fragment translateFragment = supportFragmentManager.findFragmentById(R.id.translateFragmentContainer);
        if (translateFragment == null){
            translateFragment = new SettingFragment();
            // commitAllowingStateLoss lets the transaction run even after state has been saved, at
            // the cost that it may be lost on restore.
            supportFragmentManager.beginTransaction().replace(R.id.translateFragmentContainer,translateFragment).commitAllowingStateLoss();
        }
        LogoutBroadCastReceive = new LogoutBroadCastReceive();
        IntentFilter intentFilter = new IntentFilter("logout");
        registerLocalBroadcast(LogoutBroadCastReceive,intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Skips unregistering when registration never happened.
        if (LogoutBroadCastReceive != null)
            unregisterLocalBroadcast(LogoutBroadCastReceive);
        super.onDestroy();
    }

    class LogoutBroadCastReceive extends BroadcastReceiver {
        public LogoutBroadCastReceive(){}
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to logout; this check repeats it.
            if ("logout".equals(intent.getAction())){
                finish();
            }
        }
    }
}
