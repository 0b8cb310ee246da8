/*
 * Shows a data-bound screen whose container hosts a single NewStoryBookFragment, which the
 * activity adds itself.
 */
package com.velberia.mainpagev10;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.databinding.ActivitySpecialListeningV10Binding;
import com.velberia.fragment.NewStoryBookFragment;

public class NovelActivityV10 extends BaseActivity {
    private ActivitySpecialListeningV10Binding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_special_listening_v10);
        mBinding.setLifecycleOwner(this);
        // Adding only on first creation avoids a second copy, since after recreation the fragment
        // manager restores the fragment added before; the commit runs synchronously.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new NewStoryBookFragment()).commitNowAllowingStateLoss();
        }
    }
}
