/*
 * Shows the result of a spoken test. initViews reads an integer score list from the arguments
 * under "score", turns the entries from index 2 onward into a JSON object, and asks the presenter
 * for a spoken level. upUserLevelSucess and upUserLevelFail are the view callbacks that render a
 * level result or report failure. The success path fills the level, titles, evaluation time and
 * evaluation text, and saves the level per user. The continue button opens
 * SpeakLearningTasksActivity and finishes the host activity. Most other view callbacks are left
 * empty.
 */
package com.velberia.oraltraining.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.mvpfornewlearnword.fragment.FoundationMvpFragment;
import com.velberia.mvpfornewlearnword.view.NewWordButtonRelativeLayout;
import com.velberia.oraltraining.activity.SpeakLearningTasksActivity;
import com.velberia.oraltraining.bean.homedata.ItemTestReasultBean;
import com.velberia.oraltraining.dataviewim.ChoiceSpeakMethodActivityDataView;
import com.velberia.oraltraining.presenter.ChoiceSpeakMethodActivityPresenter;
import com.velberia.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakTestResultFragment extends FoundationMvpFragment<ChoiceSpeakMethodActivityDataView, ChoiceSpeakMethodActivityPresenter> implements ChoiceSpeakMethodActivityDataView {

    /**
     * Key for the integer score list. newInstance does not store it, so callers must put the list
     * into the arguments bundle themselves.
     */
    public static final String TEST_SCORE = "score";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    StylableButton common_title_bar_left_button_new;
    NewWordButtonRelativeLayout continue_btn;
    ImageView right_image_button;
    TextView test_level;
    ImageView iv_back;
    TextView one_title;
    TextView two_title;
    TextView test_time;
    TextView comprehensive_evaluation_content;
    List<Integer> listScore;
    private int testLevel = 11;

    public SpeakTestResultFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SpeakTestResultFragment.
     */
    public static SpeakTestResultFragment newInstance(String param1, String param2) {
        SpeakTestResultFragment fragment = new SpeakTestResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ChoiceSpeakMethodActivityPresenter createPresenter() {
        return new ChoiceSpeakMethodActivityPresenter();
    }

    @Override
    public ChoiceSpeakMethodActivityDataView createView() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are null-checked here, but initViews reads them without a check, so this
            // fragment expects arguments to be set.
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_speak_test_result, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        continue_btn = view.findViewById(R.id.continue_btn);
        continue_btn.setOnClickListener(listener);

        test_level = view.findViewById(R.id.test_level);

        one_title = view.findViewById(R.id.one_title);
        two_title = view.findViewById(R.id.two_title);
        test_time = view.findViewById(R.id.test_time);
        comprehensive_evaluation_content = view.findViewById(R.id.comprehensive_evaluation_content);
        List<Integer> integerArrayList = getArguments().getIntegerArrayList(TEST_SCORE);
        // With fewer than 3 entries no request is made, and the result views keep their layout
        // defaults.
        if (integerArrayList != null && integerArrayList.size() >= 3) {
            JSONObject jsonObject = new JSONObject();
            // Keys restart at 0 from index 2, skipping the first two entries. For example, [a, b,
            // 80, 90] produces {"0":80,"1":90}.
            for(int i=2;i < integerArrayList.size();i++){
                try {
                    jsonObject.put("" + (i-2), integerArrayList.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            presenter.getSpokenLevel(getContext(), jsonObject.toString());
        }
    }

    /**
     * A single listener that dispatches on view id, so it can be attached to more buttons.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.continue_btn) {
                jumpSpeakLearningTasksActivity();
            }
        }
    };

    private void jumpSpeakLearningTasksActivity() {
        Intent intent = new Intent(getContext(), SpeakLearningTasksActivity.class);
        startActivity(intent);
        // Finishing the host removes the result screen, so Back from the tasks screen does not
        // return here. This requires the fragment to still be attached.
        getActivity().finish();
    }

    @Override
    public void getUserLevelSucess(boolean isJumpSpoken) {

    }

    @Override
    public void getUserLevelFail() {

    }

    @Override
    public void getJumpSpokenSucess(boolean isJumpGuide) {

    }

    @Override
    public void getJumpSpokenFail() {

    }


    @Override
    public void showdata() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void singleGetUserLevelSucess(boolean isJumpSpoken) {

    }

    @Override
    public void singleGetUserLevelFail() {

    }

    @Override
    public void singleGetUserPlanSucess(int adjust_plan) {

    }

    @Override
    public void singleGetUserPlanFail() {

    }

    @Override
    public void upUserLevelSucess(ItemTestReasultBean reasultBean) {
        // Both the bean and its data object must be non-null; otherwise every view keeps its
        // current state.
        if (reasultBean != null && reasultBean.getData() != null) {
            if (TextUtils.isEmpty(reasultBean.getData().getLevel() + "")) {
                test_level.setVisibility(View.INVISIBLE);
            } else {
                // Appending the user id to the key keeps a separate saved level for each signed-in
                // user.
                Utils.saveInteger(Const.SPOKEN_USER_LEVEL + Utils.getUID(), reasultBean.getData().getLevel());
                test_level.setText(reasultBean.getData().getLevel() + "");
            }

            // Each empty field makes its view INVISIBLE rather than GONE, so the layout keeps its
            // space and the other rows do not shift. Once hidden, a view is not made visible again
            // in this class.
            if (TextUtils.isEmpty(reasultBean.getData().getTitle())) {
                one_title.setVisibility(View.INVISIBLE);
            } else {
                one_title.setText(reasultBean.getData().getTitle());
            }

            if (TextUtils.isEmpty(reasultBean.getData().getDescription())) {
                two_title.setVisibility(View.INVISIBLE);
            } else {
                two_title.setText(reasultBean.getData().getDescription());
            }

            if (TextUtils.isEmpty(reasultBean.getData().getLastEvaluationTime())) {
                test_time.setVisibility(View.INVISIBLE);
            } else {
                test_time.setText(reasultBean.getData().getLastEvaluationTime());
            }

            if (TextUtils.isEmpty(reasultBean.getData().getEvaluation())) {
                comprehensive_evaluation_content.setVisibility(View.INVISIBLE);
            } else {
                comprehensive_evaluation_content.setText(reasultBean.getData().getEvaluation());
            }

        }
    }

    @Override
    public void upUserLevelFail() {
        // Shows a fixed toast asking the user to enter the screen again. The result views are left
        // as they were.
        KToast.show(getContext(), "数据有误，请重新进入");
    }
}
