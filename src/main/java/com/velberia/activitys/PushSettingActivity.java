/*
 * Lets the user turn the tick-word notification on or off. The checkbox starts from a local flag,
 * and each change submits the new state through SettingFragment and then saves the flag as 1 for
 * on or 0 for off.
 */
package com.velberia.activitys;

import android.os.Bundle;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.databinding.ActivityPushSettingBinding;
import com.velberia.douci.activities.TickWordMainActivity;
import com.velberia.fragment.SettingFragment;
import com.velberia.util.Utils;

public class PushSettingActivity extends BaseActivity {

    private ActivityPushSettingBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_push_setting);
        setTitleV11("推送内容管理");

        CheckBox cbNotice = findViewById(R.id.cb_switch_tik_notification);
        // Anything other than a stored 1 shows as off, including no stored value, which reads as
        // the default 0.
        boolean needTikNotification = Utils.getInteger(mContext, "key_need_tik_notification", 0) == 1;
        cbNotice.setChecked(needTikNotification);
        cbNotice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //开启通知
                if (!Utils.checkNotificationPermission()) {
                    TickWordMainActivity.showNotificationPermissionDialog(mContext, "不用了", null);
                }
                SettingFragment.submitTikNotification(true);
                Utils.saveInteger("key_need_tik_notification", 1);
            } else {
                SettingFragment.submitTikNotification(false);
                Utils.saveInteger("key_need_tik_notification", 0);
                //关闭通知
            }
        });
    }
}
