/*
 * Runs one passage of oral exercises from a loading screen to a star result. A loading layout
 * shows first, and once doRealThing or the layout's loadingDone callback fires, the subject list
 * is requested from an activity-scoped view model. goNext walks mList through currentIndex,
 * swapping in a fragment picked by each subject's type and posting that subject to the view model.
 * After the last subject, complete averages the scores into stars, broadcasts them with the
 * passage type and shows the result fragment. Leaving mid-run opens a dialog that can resume,
 * restart from the first subject, or quit.
 */
package com.velberia.oraltraining.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.velberia.R;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.mvpsupport.IflyBaseActivity;
import com.velberia.oraltraining.bean.oral.OralSubjectBean;
import com.velberia.oraltraining.fragments.OralPassageResultFragment;
import com.velberia.oraltraining.fragments.OralSubjectOneFragment;
import com.velberia.oraltraining.fragments.OralSubjectTwoFragment;
import com.velberia.oraltraining.interfaces.OnLoadingCallback;
import com.velberia.oraltraining.interfaces.OnOralSubjectQuitListener;
import com.velberia.oraltraining.view.OralLoadingLayout;
import com.velberia.oraltraining.view.OralSubjectQuitDialog;
import com.velberia.oraltraining.viewmodel.OralSubjectViewModel;
import com.velberia.reciteword.view.ReciteProgressView;

import java.util.List;

public class OralSubjectActivity extends IflyBaseActivity implements OnOralSubjectQuitListener, OnLoadingCallback {
    // 当前正在进行第几个
    private int currentIndex = -1;
    private ReciteProgressView progressView;
    private String sectionId;
    private String passageId;
    private String title;
    private int passageType;
    private List<OralSubjectBean> mList;
    private TextView tv_title;
    private OralSubjectViewModel subjectViewModel;
    /**
     * Starts true so checkFinish closes at once before any subject is shown; readyToShowFragment
     * sets it false and complete sets it true again.
     */
    private boolean isDone = true;
    private OralSubjectQuitDialog quitDialog;
    private OralLoadingLayout oralLoadingLayout;
    /**
     * Set in onLoadRemoteData and read by doRealThing to measure how long the loading layout has
     * been up.
     */
    private long startTime;
    //最小时间
    private static final int DEFAULT_TIME = 1500;
    private Dialog dialog;

    /**
     * The extra keys here must match the ones parseIntent reads back.
     */
    public static void startOralSubjectActivity(Context context, String sectionId, String passageId, String title, int passageType) {
        Intent intent = new Intent(context, OralSubjectActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("passageId", passageId);
        intent.putExtra("title", title);
        intent.putExtra("passageType", passageType);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInitView() {
        setSwipeBackEnable(false);
        quitDialog = new OralSubjectQuitDialog();
        quitDialog.setQuitListener(this);
        tv_title = findViewById(R.id.tv_oral_subject_title);
        progressView = findViewById(R.id.oral_subject_progress);
        progressView.setShape(1);
        oralLoadingLayout = findViewById(R.id.oral_loading_layout);
        oralLoadingLayout.setLoadingCallback(this);
        parseIntent();
        setSwipeBackEnable(false);
        dialog = LoadingDialog.createLoadingDialog(this, "");
    }

    private void parseIntent() {
        sectionId = getIntent().getStringExtra("sectionId");
        passageId = getIntent().getStringExtra("passageId");
        title = getIntent().getStringExtra("title");
        // Defaults to -1 when the extra is absent; it is only forwarded in the star broadcast.
        passageType = getIntent().getIntExtra("passageType", -1);
        tv_title.setText(title);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_oral_subject;
    }

    @Override
    protected void onLoadRemoteData() {
        startTime = System.currentTimeMillis();
        oralLoadingLayout.setVisibility(View.VISIBLE);
        realCheckSoState();
    }

    @Override
    public void doRealThing() {
        // Example: 600 ms elapsed gives leftTime 900, which goes to the loading layout; 1600 ms
        // requests at once. Because the test is strictly greater, exactly 1500 ms takes the wait
        // branch with leftTime 0.
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > DEFAULT_TIME) {
            requestData();
        } else {
            long leftTime = DEFAULT_TIME - currentTime;
            oralLoadingLayout.setLeftTime(leftTime);
            oralLoadingLayout.startLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        oralLoadingLayout.release();
    }

    private void requestData() {
        findViewById(R.id.container).setVisibility(View.VISIBLE);
        oralLoadingLayout.setVisibility(View.GONE);
        dialog.show();
        // ViewModelProviders.of(this) scopes the view model to this activity, so goNext later
        // posts into this same instance.
        subjectViewModel = ViewModelProviders.of(this).get(OralSubjectViewModel.class);
        // A null or empty result leaves mList unchanged, and readyToShowFragment then returns
        // early if nothing was ever loaded.
        subjectViewModel.getSubjectsLiveData(passageId, sectionId).observe(this, oralSubjectBeans -> {
            dialog.dismiss();
            if (null != oralSubjectBeans && !oralSubjectBeans.isEmpty()) {
                mList = oralSubjectBeans;
            }
            readyToShowFragment();
        });
    }

    private void readyToShowFragment() {
        if (null == mList || mList.isEmpty()) {
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);
        isDone = false;
        progressView.setTotalProgress(mList.size());
        // The first goNext moves currentIndex from -1 to 0 and shows subject 0.
        goNext();

    }

    /**
     * 去下一个题，自动更新进度
     */

    public void goNext() {
        // Increments before the bounds check. With 3 subjects, calls show indices 0, 1 and 2, and
        // the fourth call reaches 3 and completes.
        currentIndex++;
        if (currentIndex >= mList.size()) {
            complete();
            return;
        }
        OralSubjectBean bean = mList.get(currentIndex);
        // Progress is set before the null check, so a null entry still advances the bar but shows
        // no fragment and posts nothing.
        progressView.setfirstProgress(currentIndex);
        if (null == bean) {
            return;
        }
        // Types 0 to 3 use fragment one and types 4 to 5 use fragment two; any other type keeps
        // the current fragment, but its bean is still posted.
        switch (bean.type) {
            case 0:
            case 1:
            case 2:
            case 3:
                changeSubjectOneFragment();
                break;
            case 4:
            case 5:
                changeSubjectTwoFragment();
                break;

        }

        // postValue delivers the bean later on the main thread, after the fragment replacement
        // above has been queued.
        subjectViewModel.getSubjectBeanMutableLiveData().postValue(bean);
    }

    private void complete() {
        isDone = true;
        progressView.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        changeSubjectCompleteFragment();
    }

    private void changeSubjectCompleteFragment() {
        if (null == mList || mList.size() == 0) {
            return;
        }
        int totalScore = 0;
        for (OralSubjectBean bean : mList) {
            totalScore += bean.score;
        }
        // This is integer division before widening to float. Scores 80, 70 and 95 total 245, and
        // 245 / 3 gives 81, so the result is 2 stars. Below 60 gives 0 stars, 60–74 gives 1, 75–89
        // gives 2, and 90 and above gives 3.
        float average = totalScore / mList.size();
        int starNum = 0;
        if (average < 60) {
            starNum = 0;
        } else if (average >= 60 && average < 75) {
            starNum = 1;
        } else if (average >= 75 && average < 90) {
            starNum = 2;
        } else {
            starNum = 3;
        }
        Intent intent = new Intent();
        // The action and extra names match what OralGetStarNumReceiver in the topic detail
        // activity reads.
        intent.setAction("oral_get_star");
        intent.putExtra("starNum", starNum);
        intent.putExtra("passageType", passageType);
        sendBroadcast(intent);
        OralPassageResultFragment oralPassageResultFragment = OralPassageResultFragment.newInstance(sectionId, passageId, title, starNum);
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved; that transaction can then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, oralPassageResultFragment)
                .commitAllowingStateLoss();
    }

    private void changeSubjectOneFragment() {
        OralSubjectOneFragment fragment = new OralSubjectOneFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    private void changeSubjectTwoFragment() {
        OralSubjectTwoFragment fragment = new OralSubjectTwoFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The View parameter suits an XML onClick handler. When the run is done or not yet started,
     * this closes directly; otherwise it asks through the quit dialog.
     */
    public void checkFinish(View view) {
        if (isDone) {
            finish();
            return;
        }
        quitDialog.show(getSupportFragmentManager(), "QuitDialog");
    }

    @Override
    public void updateProgress(int progress) {

    }

    /**
     * Clears every subject's recorded state, then restarts from subject 0 with the progress bar
     * shown again.
     */
    private void resetList() {
        if (null == mList || mList.isEmpty()) {
            return;
        }
        for (OralSubjectBean oralSubjectBean : mList) {
            oralSubjectBean.reset();
        }
        currentIndex = -1;
        readyToShowFragment();
    }

    @Override
    public void reset() {
        // This dialog choice dismisses and restarts the run. go only dismisses, so the current
        // subject continues, and quit dismisses and closes.
        quitDialog.dismissAllowingStateLoss();
        resetList();
    }

    @Override
    public void quit() {
        quitDialog.dismissAllowingStateLoss();
        finish();
    }

    @Override
    public void go() {
        quitDialog.dismissAllowingStateLoss();
    }

    @Override
    public void loadingDone() {
        // The loading layout's callback takes the same path as the immediate branch of
        // doRealThing.
        requestData();
    }
}
