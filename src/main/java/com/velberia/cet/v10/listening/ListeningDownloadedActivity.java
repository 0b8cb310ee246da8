/*
 * Hosts ListeningDownloadedFragment in the container of the special-listening layout, adding it
 * only on first creation because the fragment manager restores it after recreation.
 */
package com.velberia.cet.v10.listening;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.databinding.ActivitySpecialListeningV10Binding;

public class ListeningDownloadedActivity extends BaseActivity {
    private ActivitySpecialListeningV10Binding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_special_listening_v10);
        mBinding.setLifecycleOwner(this);
        if (savedInstanceState == null) {
            // The transaction runs at once and does not throw if state has already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ListeningDownloadedFragment()).commitNowAllowingStateLoss();
        }
    }
}
