/*
 * Shows a countdown before a spoken test starts and tells the host activity when it ends.
 * initViews hides the spoken text and posts presenter.preShowAnimator to run once the timer view
 * is laid out. The view callback showAnimator starts the countdown. When the timer reports
 * timeCountDone, the timer is hidden and the host is notified through AnimatorCallback. The host
 * activity must implement AnimatorCallback, because onAttach casts it.
 */
package com.velberia.oraltraining.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.mvpfornewlearnword.fragment.FoundationMvpFragment;
import com.velberia.oraltraining.dataviewim.SpeakStartTestActivityDataView;
import com.velberia.oraltraining.presenter.SpeakStartTestActivityPresenter;
import com.velberia.reciteword.interfaces.OnTimeFinishCallback;
import com.velberia.reciteword.view.CountDownTimeView;

public class SpeakStartTestAnimatorFragment extends FoundationMvpFragment<SpeakStartTestActivityDataView, SpeakStartTestActivityPresenter> implements SpeakStartTestActivityDataView, OnTimeFinishCallback{

    /**
     * Read in onCreate, but newInstance never stores it. A caller wanting text must add this key
     * to the arguments bundle itself.
     */
    public static final String SPOKEN_TEST_TEXT = "spoken_test_text";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Defaults to an empty string, so initViews has a value to set when no arguments were given.
     */
    String showspokenText = "";
    CountDownTimeView timeView;
    TextView spokenText;

    /**
     * The host activity, cast in onAttach and called once the countdown ends.
     */
    AnimatorCallback animatorCallback;

    public SpeakStartTestAnimatorFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SpeakStartTestAnimatorFragment.
     */
    public static SpeakStartTestAnimatorFragment newInstance(String param1, String param2) {
        SpeakStartTestAnimatorFragment fragment = new SpeakStartTestAnimatorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SpeakStartTestActivityPresenter createPresenter() {
        return new SpeakStartTestActivityPresenter();
    }

    @Override
    public SpeakStartTestActivityDataView createView() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            showspokenText =getArguments().getString(SPOKEN_TEST_TEXT);
        }
    }

    @Override
    public void onAttach(Activity context) {
        // The cast runs before super, so a host that does not implement AnimatorCallback throws
        // ClassCastException at attach time.
        animatorCallback = (AnimatorCallback) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_speak_start_test_animator, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        timeView = view.findViewById(R.id.count_down_view_glossary_recite_ready);
        // The fragment receives timeCountDone when the timer finishes.
        timeView.setOnTimeFinishCallback(this);

        spokenText = view.findViewById(R.id.spoken_text);
        spokenText.setText(showspokenText);
        // The text is set but kept GONE, and nothing in this class makes it visible again.
        spokenText.setVisibility(View.GONE);

        // Posting defers the presenter call until the timer view is attached and laid out. The
        // null check covers a presenter the base class has not created yet.
        timeView.post(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.preShowAnimator();
                }
            }
        });
    }

    @Override
    public void showdata() {

    }

    @Override
    public void showAnimator() {
        // Starting the countdown is what eventually leads to timeCountDone.
        timeView.startCountDown();
    }

    @Override
    public void hide() {

    }

    @Override
    public void hideAnimator() {

    }

    @Override
    public void timeCountDone() {
        // The timer is hidden before the host is notified, so it is already gone when the activity
        // reacts. The literal status string is passed unchanged.
        timeView.setVisibility(View.GONE);
        animatorCallback.animatorFinish("finsh");
    }

    public interface AnimatorCallback {
        void animatorFinish(String status);
    }
}
