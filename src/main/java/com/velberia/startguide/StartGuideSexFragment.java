/*
 * Presents a two-way sex choice as radio buttons and keeps one checked by clearing the others
 * anywhere in the container tree. It stores the checked button's tag under "guide_sex" and
 * advances the guide as soon as a button becomes checked, with no separate click step. The step
 * requested is one past the "index" argument set by newInstance, and it goes to the listener from
 * setOnNextListener.
 */
package com.velberia.startguide;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.velberia.R;
import com.velberia.fragment.BaseFragment;
import com.velberia.util.Utils;

public class StartGuideSexFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener{

    private StartGuide.OnNextListener onNextListener;

    private ViewGroup radioGroup;
    private RadioButton rbMale;
    private RadioButton rbFemale;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.start_guide_sex_fragment, null);
    }

    public static StartGuideSexFragment newInstance(int index) {
        StartGuideSexFragment fragment = new StartGuideSexFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getArguments().getInt("index");
        radioGroup = (ViewGroup) view.findViewById(R.id.radio_group);
        rbMale = (RadioButton) view.findViewById(R.id.rb_male);
        rbMale.setOnCheckedChangeListener(this);
        rbFemale = (RadioButton) view.findViewById(R.id.rb_female);
        rbFemale.setOnCheckedChangeListener(this);
    }

    public void setOnNextListener(StartGuide.OnNextListener onNextListener) {
        this.onNextListener = onNextListener;
    }

    /**
     * Recursively unchecks every RadioButton below viewGroup except radioButton, at any nesting
     * depth.
     */
    private void checkRadioGroup(ViewGroup viewGroup, CompoundButton radioButton) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof RadioButton) {
                if (!radioButton.equals(v)) {
                    ((RadioButton) v).setChecked(false);
                }
            }
            if (v instanceof ViewGroup) {
                checkRadioGroup((ViewGroup) v, radioButton);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a newly checked button acts here. The unchecks done by checkRadioGroup arrive with
        // false and are ignored, and tapping the already checked button fires no change, so each
        // new selection advances once.
        if (isChecked) {
            //还需要加一层处理，既要清除同级radioButton又要清除下级radioButton
            checkRadioGroup(radioGroup, buttonView);
            // Saved before advancing, so the value is already in preferences when the next step is
            // requested.
            Utils.saveString(getActivity(), "guide_sex", (String) buttonView.getTag());
            int index = getArguments().getInt("index");
            if (onNextListener != null) {
                // For index 0 this requests step 1.
                onNextListener.onNext(index + 1);
            }
        }
    }
}
