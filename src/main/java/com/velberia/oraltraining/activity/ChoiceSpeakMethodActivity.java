/*
 * Screen where the user picks how to begin spoken practice: skip the level test, take the level
 * test (for now only a toast), or go back. Skipping saves level 1 under a per-user key. If the
 * user is logged in, the presenter is then asked to post user data; otherwise the Login screen
 * opens. Presenter results arrive through the data-view callbacks. upUserLevelSucess chooses the
 * next screen from the saved per-user plan value, and getJumpSpokenSucess may open the
 * learning-task screen. Several callbacks have empty bodies.
 */
package com.velberia.oraltraining.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.mvpfornewlearnword.activity.FoundationMvpActivity;
import com.velberia.oraltraining.bean.homedata.ItemTestReasultBean;
import com.velberia.oraltraining.dataviewim.ChoiceSpeakMethodActivityDataView;
import com.velberia.oraltraining.presenter.ChoiceSpeakMethodActivityPresenter;
import com.velberia.util.Utils;

public class ChoiceSpeakMethodActivity extends FoundationMvpActivity<ChoiceSpeakMethodActivityDataView, ChoiceSpeakMethodActivityPresenter>
        implements ChoiceSpeakMethodActivityDataView {
    LinearLayout jumpLevelTestLine;
    LinearLayout inLevelTestLine;
    ImageView iv_back;
	StylableButton common_title_bar_left_button_new;
    ChoiceSpeakMethodActivityPresenter choiceSpeakMethodActivityPresenter = new ChoiceSpeakMethodActivityPresenter();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choice_speak_method;
    }

    /**
     * Only wires up views; the presenter comes from createPresent and the view from CreateView.
     */
    @Override
    public void init() {
        initViews();
    }

    @Override
    public ChoiceSpeakMethodActivityPresenter createPresent() {
        return new ChoiceSpeakMethodActivityPresenter();
    }

    /**
     * Each cast must match the widget type declared in activity_choice_speak_method, or this
     * throws ClassCastException.
     */
    private void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
		common_title_bar_left_button_new = (StylableButton) findViewById(R.id.common_title_bar_left_button_new);
		common_title_bar_left_button_new.setText(getResources().getString(R.string.choice_speak_title));
        jumpLevelTestLine = (LinearLayout) findViewById(R.id.jump_level_test_line);
        jumpLevelTestLine.setOnClickListener(listener);
        inLevelTestLine = (LinearLayout) findViewById(R.id.in_level_test_line);
        inLevelTestLine.setOnClickListener(listener);
        iv_back.setOnClickListener(listener);
    }


    /**
     * One listener serves all three clickable views and dispatches on the view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.jump_level_test_line:
                    //跳过水平测试
                    Utils.saveInteger(Const.SPOKEN_USER_LEVEL + Utils.getUID(), 1);
                    if (choiceSpeakMethodActivityPresenter == null) {
                        choiceSpeakMethodActivityPresenter = new ChoiceSpeakMethodActivityPresenter();
                    }
                    if(BaseUtils.isLogin(ChoiceSpeakMethodActivity.this)){
                        // Uses the inherited presenter; its outcome comes back through the
                        // upUserLevel and getJumpSpoken callbacks.
                        presenter.postUserData(ChoiceSpeakMethodActivity.this,true,1);
                    } else{
                        // When the user is not logged in, this opens Login and posts nothing from
                        // this click.
                        Intent intents = new Intent(ChoiceSpeakMethodActivity.this, Login.class);
                        startActivity(intents);
                    }
                    break;
                case R.id.in_level_test_line:
                    KToast.show(ChoiceSpeakMethodActivity.this,"水平测试即将上线");
                    break;
                case R.id.iv_back:
                    finish();
                    break;
            }
        }
    };


    private void jumpSpeakInitialTaskActivity() {
        Intent intent = new Intent(this, SpeakTestActivity.class);
        this.startActivity(intent);
    }

    /**
     * Unlike the intent in getJumpSpokenSucess, this one carries a title extra.
     */
    private void jumpSpeakLearningTasksActivity() {
        Intent intent = new Intent(this, SpeakLearningTasksActivity.class);
        intent.putExtra("title","说口语");
        this.startActivity(intent);
    }

    private void jumpSpeakingMainActivity() {
        Intent intent = new Intent(this, SpeakingMainActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void upUserLevelSucess(ItemTestReasultBean itemTestReasultBean) {
        // A plan value of 0, which is also the default when none is saved, opens the learning
        // tasks; any other value opens the main speaking screen. Example: a saved plan of 2 leads
        // to SpeakingMainActivity.
        if (Utils.getInteger(this, Const.SPOKEN_USER_PLAN + Utils.getUID(), 0) == 0) {
            jumpSpeakLearningTasksActivity();
        } else {
            jumpSpeakingMainActivity();
        }
    }

    @Override
    public void upUserLevelFail() {

    }

    @Override
    public void getUserLevelSucess(boolean isData) {

    }

    @Override
    public void getUserLevelFail() {
        KToast.show(this, "数据上报有误");
    }

    @Override
    public void getJumpSpokenSucess(boolean isNetData) {
        // A false result shows the error toast. A true result opens learning tasks only when the
        // plan value is 0, and otherwise does nothing.
        if (isNetData) {
            if (Utils.getInteger(this, Const.SPOKEN_USER_PLAN + Utils.getUID(), 0) == 0) {

                Intent intent = new Intent(this, SpeakLearningTasksActivity.class);
                this.startActivity(intent);
            }
        } else {
            KToast.show(this, "数据上报有误");
        }
    }

    @Override
    public void getJumpSpokenFail() {

    }

    @Override
    public void singleGetUserLevelSucess(boolean isNetData) {

    }

    @Override
    public void singleGetUserLevelFail() {

    }

    @Override
    public void singleGetUserPlanSucess(int ret) {

    }

    @Override
    public void singleGetUserPlanFail() {

    }

    @Override
    public void showdata() {

    }

    @Override
    public void hide() {

    }

    private void isLogin() {
        if (BaseUtils.isLogin(this)) {
            Intent intent = new Intent(this, Login.class);
            startActivity(intent);
        }

    }

    @Override
    public ChoiceSpeakMethodActivityDataView CreateView() {
        return this;
    }

    /**
     * Returns 0, which is not a valid resource id.
     */
    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

}
