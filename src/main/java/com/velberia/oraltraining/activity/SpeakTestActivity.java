/*
 * Runs the spoken test as one fragment container that is swapped step by step. After the question
 * list loads from the view model, a warm-up animation plays. Its animatorFinish callback calls
 * goNext, which walks the list in two phases. The first two questions are warm-up; then a second
 * animation introduces the formal part, and at the end a result fragment gets the scores.
 * currentIndex, isTest and listScore are shared across these calls, so goNext must only run after
 * mList is set. The X button opens a dialog that can close the activity.
 */
package com.velberia.oraltraining.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.mvpsupport.IflyBaseActivity;
import com.velberia.oraltraining.bean.oral.OralSubjectBean;
import com.velberia.oraltraining.dataviewim.SpokenSignOutIm;
import com.velberia.oraltraining.dialog.SpokenSignOutDialog;
import com.velberia.oraltraining.fragments.OralSubjectOneFragment;
import com.velberia.oraltraining.fragments.OralSubjectTwoFragment;
import com.velberia.oraltraining.fragments.SpeakStartTestAnimatorFragment;
import com.velberia.oraltraining.fragments.SpeakTestResultFragment;
import com.velberia.oraltraining.view.SpeakTestProgressBar;
import com.velberia.oraltraining.viewmodel.OralSubjectViewModel;

import java.util.ArrayList;
import java.util.List;

public class SpeakTestActivity extends IflyBaseActivity implements SpeakStartTestAnimatorFragment.AnimatorCallback {

    ImageView iv_back;
    FrameLayout speak_test_fragment;
    SpeakTestProgressBar speak_test_progressbar;
    StylableButton common_title_bar_left_button_new;
    ImageView right_image_button;

    /**
     * One instance is kept and reused for both the warm-up and the formal intro animation; only
     * its arguments change.
     */
    SpeakStartTestAnimatorFragment speakStartTestAnimatorFragment;
    SpeakTestResultFragment speakTestResultFragment;
    private OralSubjectViewModel subjectViewModel;
    private List<OralSubjectBean> mList;
    /**
     * Starts at -1 so the first goNext lands on question 0.
     */
    private int currentIndex = -1;
    /**
     * True while the first two questions (indices 0 and 1) are shown as warm-up; it becomes false
     * once the formal intro has been triggered.
     */
    private boolean isTest = true;

    SpokenSignOutDialog spokenSignOutDialog;


    /**
     * Collects scores: first any added through addSpokenTestScore, then each question's score
     * field appended when the list ends.
     */
    ArrayList<Integer> listScore = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_speak_test;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInitView() {
        // Swipe-back is turned off, and the views are bound before the data request starts.
        setSwipeBackEnable(false);
        initViews();
        doRealThing();
    }

    @Override
    protected void onLoadRemoteData() {

    }

    private void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        speak_test_fragment = (FrameLayout) findViewById(R.id.speak_test_fragment);
        speak_test_progressbar = (SpeakTestProgressBar) findViewById(R.id.speak_test_progressbar);
        common_title_bar_left_button_new = (StylableButton) findViewById(R.id.common_title_bar_left_button_new);
        right_image_button = (ImageView) findViewById(R.id.right_image_button);
        common_title_bar_left_button_new.setText(getResources().getString(R.string.initial_speak_title));
        iv_back.setVisibility(View.INVISIBLE);
        right_image_button.setImageResource(R.drawable.library_icon_large_x_1);
        right_image_button.setVisibility(View.VISIBLE);
        right_image_button.setOnClickListener(listener);
        showCommonTitle();
        hideProgressTitle();
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.right_image_button:
                    showSpokenSignOutDialog();
                    break;
            }
        }
    };


    /**
     * The bean is not handed to the fragment here. The fragment is created without arguments, and
     * goNext posts the bean to the shared view model right after this call.
     */
    private void changeSubjectOneFragment(OralSubjectBean oralSubjectBean) {
        OralSubjectOneFragment fragment = new OralSubjectOneFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.speak_test_fragment, fragment)
                .commitAllowingStateLoss();
    }

    private void changeSubjectTwoFragment(OralSubjectBean oralSubjectBean) {
        OralSubjectTwoFragment fragment = new OralSubjectTwoFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.speak_test_fragment, fragment)
                .commitAllowingStateLoss();
    }

    public void addSpokenTestScore(int score) {
        listScore.add(score);
    }

    /**
     * Moves to the next question, or to the formal intro or the results. It reads mList.size()
     * before any null check, so it must not run before the list has loaded.
     */
    public void goNext() {
        currentIndex++;

        // Past the last question, results are shown. With a two-question list, for example,
        // indices 0 and 1 are warm-up, and index 2 goes straight to results without the formal
        // intro.
        if (currentIndex >= mList.size()) {

            commonTitleSetText(getResources().getString(R.string.test_result_title));
            if (mList != null && mList.size() > 0 && listScore!=null) {
                for (int i = 0; i < mList.size(); i++) {
                    listScore.add(mList.get(i).score);
                }
            }
            changeSpeakTestResultFragment(listScore);
            return;
        }
        // Reaching index 2 during warm-up steps the index back to 1 and plays the formal intro
        // instead. Its animatorFinish calls goNext again, which lands on 2 with isTest false.
        if (isTest && (currentIndex >= 2)) {
            currentIndex--;
            isTest = false;
            changeSpeakStartTestAnimatorFragment(getResources().getString(R.string.spoken_test_text));
            return;
        }

        //设置进度
        if (isTest) {
            // Warm-up shows 0 then 50. In the formal part, progress is (index - 2) * 100 / (size -
            // 2), so with 7 questions, index 4 gives 2 * 100 / 5 = 40 and the last index 6 gives
            // 80.
            if (currentIndex == 0) {
                setProgressBar(0);
            } else {
                setProgressBar(50);
            }
        } else {
            if (currentIndex >= 2 && mList.size() > 2) {
                if (currentIndex == 2) {
                    setProgressBar(0);
                } else {
                    setProgressBar(((currentIndex - 2) * 100) / (mList.size() - 2));
                }
            } else {
                hideProgressTitle();
                showCommonTitle();
            }
        }

        OralSubjectBean oralSubjectBean = mList.get(currentIndex);
        // A null entry stops here with the index already advanced, so no fragment or bean is shown
        // for that step.
        if (oralSubjectBean == null) {
            return;
        }

        // Types 0 to 3 use the first question layout and types 4 and 5 the second. Any other type
        // keeps the current fragment but still posts the bean below.
        switch (oralSubjectBean.type) {
            case 0:
            case 1:
            case 2:
            case 3:
                changeSubjectOneFragment(oralSubjectBean);
                break;
            case 4:
            case 5:
                changeSubjectTwoFragment(oralSubjectBean);
                break;
        }
        // postValue delivers on the main thread later, after the fragment replacement just
        // committed.
        subjectViewModel.getSubjectBeanMutableLiveData().postValue(oralSubjectBean);
    }

    /**
     * The text is passed under the key spoken_test_text. The transaction is committed allowing
     * state loss, so it may be dropped if the activity state was already saved.
     */
    public void changeSpeakStartTestAnimatorFragment(String text) {
        if (speakStartTestAnimatorFragment == null) {
            speakStartTestAnimatorFragment = new SpeakStartTestAnimatorFragment();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("spoken_test_text", text);
        speakStartTestAnimatorFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.speak_test_fragment, speakStartTestAnimatorFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The score list is passed under the key score, and it replaces whatever fragment is showing.
     */
    public void changeSpeakTestResultFragment(ArrayList<Integer> listScore) {
        if (speakTestResultFragment == null) {
            speakTestResultFragment = new SpeakTestResultFragment();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("score", listScore);
        speakTestResultFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.speak_test_fragment, speakTestResultFragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    //显示练习界面
    public void changeSpeakTestFragment() {
        goNext();
    }

    /**
     * Called by the animation fragment when it ends; the type argument is not used. It swaps the
     * title for the progress bar before the next question appears.
     */
    @Override
    public void animatorFinish(String type) {
        showProgressTitle();
        hideCommonTitle();
        changeSpeakTestFragment();

    }

    private void showCommonTitle() {
        common_title_bar_left_button_new.setVisibility(View.VISIBLE);
    }

    private void hideCommonTitle() {
        common_title_bar_left_button_new.setVisibility(View.GONE);
    }

    private void showProgressTitle() {
        speak_test_progressbar.setVisibility(View.VISIBLE);
    }

    private void hideProgressTitle() {
        speak_test_progressbar.setVisibility(View.GONE);
    }

    private void setProgressBar(int process) {
        speak_test_progressbar.setProgress(process);
    }

    @Override
    public void doRealThing() {
        // The view model is scoped to this activity. The observer may fire more than once, and
        // each call with a usable list starts the warm-up animation again.
        subjectViewModel = ViewModelProviders.of(this).get(OralSubjectViewModel.class);
        subjectViewModel.getSubjectsLiveData("-1", "-1").observe(this, new Observer<List<OralSubjectBean>>() {
            @Override
            public void onChanged(List<OralSubjectBean> data) {
                // Null or empty data keeps the previous list, so a failed first load leaves mList
                // null and nothing is shown.
                if (data != null && !data.isEmpty()) {
                    mList = data;
                }
                readyToShowFragment();
            }
        });

    }

    private void readyToShowFragment() {
        if (mList != null && !mList.isEmpty()) {
            changeSpeakStartTestAnimatorFragment(getResources().getString(R.string.spoken_test_warm_up_text));
        }

    }


    private void commonTitleSetText(String text) {
        common_title_bar_left_button_new.setText(text);
    }

    /**
     * 显示退出
     */
    public void showSpokenSignOutDialog() {
        // A new dialog is built each time. Confirming dismisses it and closes the test without
        // showing results; cancel only dismisses it.
        SpokenSignOutDialog.Builder builder = new SpokenSignOutDialog.Builder(this);
        builder.setSpokenSignOutIm(new SpokenSignOutIm() {
            @Override
            public void confirmSignOut() {
                spokenSignOutDialog.dismiss();
                finish();

            }

            @Override
            public void cancelSignOut() {
                spokenSignOutDialog.dismiss();
            }
        });
        // The field is assigned before show so that both callbacks above can dismiss this same
        // dialog.
        spokenSignOutDialog = builder.create();
        spokenSignOutDialog.show();
    }

    /**
     * Progress updates are not used here; the bar is driven only by setProgressBar in goNext.
     */
    @Override
    public void updateProgress(int progress) {

    }
}
