/*
 * Shows the first guide page and sets its single button from the stored "identity_v10" value. When
 * that value is -1, which is also the default if nothing is stored, the button moves the host
 * SplashActivityV11 on with scrollToStep1. Otherwise it starts Main, saves "first_10_0_0" as 1 and
 * "first_11" as 2, and finishes the activity.
 */
package com.velberia.startguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.databinding.FragmentSplashStepZeroLayoutBinding;
import com.velberia.util.Utils;

/**
 * 引导页 第一步
 */
public class StepZeroFragment extends Fragment {

    private FragmentSplashStepZeroLayoutBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash_step_zero_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Decided once per view creation, so a value stored later takes effect only when the view
        // is rebuilt.
        if (Utils.getInteger(KApp.getApplication(), "identity_v10", -1) == -1) {
            binding.btnStepZeroNext.setText("去选择身份");
            binding.btnStepZeroNext.setOnClickListener(v -> {
                // Does nothing when the host is any other activity.
                if (getActivity() instanceof SplashActivityV11) {
                    ((SplashActivityV11) getActivity()).scrollToStep1();
                }
            });
        } else {
            binding.btnStepZeroNext.setText("开启");
            binding.btnStepZeroNext.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), Main.class);
                getActivity().startActivity(intent);
                Utils.saveInteger(getActivity().getApplicationContext(), "first_10_0_0", 1);
                Utils.saveInteger(getContext().getApplicationContext(), "first_11", 2);
                getActivity().finish();
            });
        }
    }
}
