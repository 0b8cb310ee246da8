/*
 * Account security screen with three entries: password management, account management and
 * permanent account cancellation. Each entry opens its own activity when tapped. The account
 * management entry appears only when a stored switch is nonzero. A local broadcast receiver for
 * the "logout" action is registered in onCreate and unregistered in onDestroy, so the screen
 * closes itself whenever a logout is broadcast while it is alive.
 */
package com.velberia.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA02;
import com.velberia.util.Utils;

public class AccountSecurityActivity extends BaseActivity {
    /**
     * Keeps the registered receiver so onDestroy can unregister that same instance. The field has
     * the same name as the inner class; it is null until onCreate creates the receiver.
     */
    private LogoutBroadCastReceive LogoutBroadCastReceive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        List1LA02 password_setting = (List1LA02) findViewById(R.id.password_setting);
        password_setting.setTitle("密码管理");
        password_setting.setOnClickListener(v -> {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        });

        List1LA02 mobile_modigy = (List1LA02) findViewById(R.id.mobile_modify);
        mobile_modigy.setTitle("账号管理");
        // A stored value of 0, which is also the default when the key is unset, hides the entry
        // and attaches no listener. Any other value shows it, and each tap is counted under
        // "account_set_click".
        if (Utils.getInteger(this, "SWITCH_ACCOUNT_MANAGE", 0) == 0) {
            mobile_modigy.setVisibility(View.GONE);
        } else {
            mobile_modigy.setOnClickListener(v -> {
                startActivity(new Intent(this, AccountManagementActivity.class));
                Utils.addIntegerTimes(getApplicationContext(),"account_set_click", 1);
            });
        }
        List1LA02 logout_account = (List1LA02) findViewById(R.id.logout_account);
        logout_account.setTitle("永久注销账号");
        logout_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSecurityActivity.this, LogoutAccoutActivity.class);
                startActivity(intent);
            }
        });

        // The filter matches only the "logout" action, so the receiver ignores other local
        // broadcasts.
        LogoutBroadCastReceive = new LogoutBroadCastReceive();
        IntentFilter filter = new IntentFilter("logout");
        registerLocalBroadcast(LogoutBroadCastReceive, filter);
    }

    @Override
    protected void onDestroy() {
        // Skips unregistering when the receiver was never created.
        if (LogoutBroadCastReceive != null)
            unregisterLocalBroadcast(LogoutBroadCastReceive);
        super.onDestroy();
    }

    class LogoutBroadCastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already limits deliveries to
            // "logout".
            if ("logout".equals(intent.getAction()))
                finish();
        }
    }
}
