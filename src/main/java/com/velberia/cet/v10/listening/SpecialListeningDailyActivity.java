/*
 * Hosts SpecialListeningDailyFragment under a fixed title, reusing the layout of
 * SpecialListeningActivity. The fragment is added only when there is no saved state, so a
 * recreated activity keeps its restored fragment instead of adding a second one.
 */
package com.velberia.cet.v10.listening;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.databinding.ActivitySpecialListeningV10Binding;

public class SpecialListeningDailyActivity extends BaseActivity {


    private ActivitySpecialListeningV10Binding mBinding;

    /**
     * Takes no extras; the fragment needs no arguments.
     */
    public static void startSpecialListeningDailyActivity(Context context) {
        Intent intent = new Intent(context, SpecialListeningDailyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, com.velberia.R.layout.activity_special_listening_v10);
        mBinding.setLifecycleOwner(this);
        setTitleV11("每日一听");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new SpecialListeningDailyFragment())
                    .commitNowAllowingStateLoss();
        }
    }

}
