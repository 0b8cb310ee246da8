/*
 * Presents an occupation choice as four radio buttons under a layout that may nest them, and keeps
 * one checked at a time by clearing the others by hand. It stores the checked button's tag in
 * preferences under "guide_occ". A click on any button then asks the listener given to
 * setOnNextListener to move to the step after this fragment's "index" argument. onViewCreated and
 * onClick read that argument with no null check, so instances must come from newInstance.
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

public class StartGuideOccupationFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    private StartGuide.OnNextListener onNextListener;

    private ViewGroup radioGroup;
    private RadioButton rbOther;
    private RadioButton rbTeacher;
    private RadioButton rbStudent;
    private RadioButton rbWorker;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.start_guide_fragment, null);
    }

    public static StartGuideOccupationFragment newInstance(int index) {
        StartGuideOccupationFragment fragment = new StartGuideOccupationFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getArguments().getInt("index");
        // Held only as a ViewGroup, so keeping one button checked among buttons in nested layouts
        // depends on checkRadioGroup rather than on the container.
        radioGroup = (ViewGroup) view.findViewById(R.id.radio_group);
        rbStudent = (RadioButton) view.findViewById(R.id.rb_student);
        // A click checks the button before its click listener runs, so the tag is saved before
        // onClick advances. Clicking an already checked button saves nothing new but still
        // advances.
        rbStudent.setOnCheckedChangeListener(this);
        rbStudent.setOnClickListener(this);
        rbTeacher = (RadioButton) view.findViewById(R.id.rb_teacher);
        rbTeacher.setOnCheckedChangeListener(this);
        rbTeacher.setOnClickListener(this);
        rbWorker = (RadioButton) view.findViewById(R.id.rb_worker);
        rbWorker.setOnCheckedChangeListener(this);
        rbWorker.setOnClickListener(this);
        rbOther = (RadioButton) view.findViewById(R.id.rb_other);
        rbOther.setOnCheckedChangeListener(this);
        rbOther.setOnClickListener(this);
    }

    public void setOnNextListener(StartGuide.OnNextListener onNextListener) {
        this.onNextListener = onNextListener;
    }

    /**
     * Walks the tree depth first and unchecks every RadioButton except the given one. Each uncheck
     * calls onCheckedChanged with false, which is ignored, so the walk never recurses through the
     * listener.
     */
    private void checkRadioGroup(ViewGroup viewGroup, CompoundButton radioButton) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof RadioButton) {
                if (!radioButton.equals(v)) {
                    ((RadioButton) v).setChecked(false);
                }
            }
            // Kept as a separate test rather than an else, so any container child is searched
            // whatever came before it.
            if (v instanceof ViewGroup) {
                checkRadioGroup((ViewGroup) v, radioButton);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //还需要加一层处理，既要清除同级radioButton又要清除下级radioButton
            checkRadioGroup(radioGroup, buttonView);
            // The stored value is the button's tag, cast to String, not its visible text.
            Utils.saveString(getActivity(), "guide_occ", (String) buttonView.getTag());
        }
    }

    @Override
    public void onClick(View v) {
        // For index 2 this asks for step 3. With no listener set, the click only records the
        // choice.
        int index = getArguments().getInt("index");
        if (onNextListener != null) {
            onNextListener.onNext(index + 1);
        }
    }
}
