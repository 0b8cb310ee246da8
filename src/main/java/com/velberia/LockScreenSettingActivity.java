package com.velberia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.service.LockScreenService;
import com.velberia.util.Utils;

/**
 * 锁屏设置: turns the word lock screen on or off (the "NewLockScreenSettingActivity" setting the
 * lock screen service, its receiver and the start pages read). Turning it on starts the service
 * at once; turned off, the service stops on its next check.
 */
public class LockScreenSettingActivity extends Activity {

    /**
     * Keep this key name. The lock screen service, its receiver and the start pages read the same
     * setting.
     */
    private static final String KEY_LOCK_SCREEN = "NewLockScreenSettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = Utils.dip2px(this, 16);
        content.setPadding(padding, padding, padding, padding);

        CheckBox lockSwitch = new CheckBox(this);
        // Off when the setting has never been saved.
        lockSwitch.setChecked(SharedPreferencesHelper.getBoolean(this, KEY_LOCK_SCREEN, false));
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The setting is saved before the service starts, so the service reads the new
                // value.
                SharedPreferencesHelper.setBoolean(LockScreenSettingActivity.this, KEY_LOCK_SCREEN, isChecked);
                // Unchecking only saves false. A running service stops when it next reads the
                // setting.
                if (isChecked) {
                    LockScreenService.invoke(LockScreenSettingActivity.this, "LockScreenSettingActivity");
                }
            }
        });
        content.addView(lockSwitch);
        setContentView(content);
    }
}
