/*
 * Shows four study-mode options for spoken practice, each tied to a star count (3, 5, 7 or 10),
 * and keeps the ticks and selectStarNum in step with the chosen option. On start it loads the
 * user's saved plan through the presenter when the network is up, or shows a no-network hint with
 * a retry button otherwise. Presenter results come back through the UserPlanDataView callbacks.
 * Those callbacks select the matching mode and store it under per-user keys. Tapping continue
 * stores the choice locally, posts it, and on a positive reply opens the speaking main screen.
 */
package com.velberia.oraltraining.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CustomColourRelativeLayout;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.mvpfornewlearnword.activity.FoundationMvpActivity;
import com.velberia.mvpfornewlearnword.view.NewWordButtonRelativeLayout;
import com.velberia.oraltraining.dataviewim.UserPlanDataView;
import com.velberia.oraltraining.presenter.UserPalnPresenter;
import com.velberia.util.Utils;

public class SpeakLearningTasksActivity extends FoundationMvpActivity<UserPlanDataView, UserPalnPresenter> implements UserPlanDataView {

    LottieAnimationView mProgressBar;
    CustomColourRelativeLayout leisure_mode_layout;
    ImageView leisure_mode_image;
    CustomColourRelativeLayout default_mode_layout;
    ImageView default_mode_image;
    CustomColourRelativeLayout good_learning_mode_layout;
    ImageView good_learning_mode_image;
    CustomColourRelativeLayout straight_learning_mode_layout;
    ImageView straight_learning_mode_image;
    ImageView iv_back;
    StylableButton common_title_bar_left_button_new;
    NewWordButtonRelativeLayout continue_btn;
    StylableTextView suitable_for_you_default_mode;//适合你

    /**
     * Star count of the selected mode: leisure 3, default 5, good learning 7, straight 10. It
     * starts at 5 so the default mode applies even before any load or tap.
     */
    int selectStarNum = 5;


    NoNetHintLinearLayout noNetHintLinearLayout;
    @Override
    public UserPalnPresenter createPresent() {
        return new UserPalnPresenter();
    }

    @Override
    public void init() {
        // Views must be bound first, because both branches below use the hint view and the
        // progress animation.
        initViews();
        if(!Utils.isNetConnectNoMsg(KApp.getApplication())){
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            hideLoading();
            noNetHintLinearLayout.show(0);
            // The retry button reloads the plan without checking the network again, and it leaves
            // the hint visible.
            noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    showLoading();
                    if(presenter!=null) {
                        presenter.getUserPlan(SpeakLearningTasksActivity.this);
                    }
                }
            });
            // Returning here means no plan request is made while offline until the user taps
            // refresh.
            return;
        }
        showLoading();
        if(presenter!=null) {
            presenter.getUserPlan(this);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_speak_learning_tasks;
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }


    /**
     * Every clickable view shares the single listener field. That field is set when the activity
     * object is built, so it is already non-null here.
     */
    private void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        common_title_bar_left_button_new = (StylableButton)findViewById(R.id.common_title_bar_left_button_new);
        common_title_bar_left_button_new.setText(getResources().getString(R.string.initial_speak_task_title));
        leisure_mode_image = (ImageView)findViewById(R.id.leisure_mode_image);
        default_mode_image = (ImageView)findViewById(R.id.default_mode_image);
        good_learning_mode_image = (ImageView)findViewById(R.id.good_learning_mode_image);
        straight_learning_mode_image = (ImageView)findViewById(R.id.straight_learning_mode_image);

        iv_back.setOnClickListener(listener);
        continue_btn = (NewWordButtonRelativeLayout)findViewById(R.id.continue_btn);
        continue_btn.setOnClickListener(listener);

        leisure_mode_layout = (CustomColourRelativeLayout)findViewById(R.id.leisure_mode_layout);
        default_mode_layout = (CustomColourRelativeLayout)findViewById(R.id.default_mode_layout);
        good_learning_mode_layout = (CustomColourRelativeLayout)findViewById(R.id.good_learning_mode_layout);
        straight_learning_mode_layout = (CustomColourRelativeLayout)findViewById(R.id.straight_learning_mode_layout);

        leisure_mode_layout.setOnClickListener(listener);
        default_mode_layout.setOnClickListener(listener);
        good_learning_mode_layout.setOnClickListener(listener);
        straight_learning_mode_layout.setOnClickListener(listener);

        noNetHintLinearLayout = (NoNetHintLinearLayout)findViewById(R.id.change_list_activity_no_net);

        mProgressBar = (LottieAnimationView)findViewById(R.id.yd_progressbar);
        suitable_for_you_default_mode = (StylableTextView)findViewById(R.id.suitable_for_you_default_mode);
    }

    /**
     * Dispatches on the clicked view's id. Taps on a mode row only move the tick; nothing is saved
     * or sent until continue is pressed.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.leisure_mode_layout:
                    changeLeisureMode();
                    break;
                case R.id.default_mode_layout:
                    changeDefaultMode();
                    break;
                case R.id.good_learning_mode_layout:
                    changeGoodLearningMode();
                    break;
                case R.id.straight_learning_mode_layout:
                    changeStraightLearningMode();
                    break;
                case R.id.continue_btn:
                    // The choice is stored under both per-user keys before the network check, so
                    // it is kept locally even when the upload below is skipped.
                    Utils.saveInteger(Const.SPOKEN_USER_PLAN+Utils.getUID(),selectStarNum);
                    Utils.saveInteger(Const.SPOKEN_MODEL_STAR_NUM + Utils.getUID(),selectStarNum);
                    // When offline, a toast asks the user to connect and the screen stays.
                    // Otherwise the post result arrives later in postDataSucess or postDataFail.
                    if(!Utils.isNetConnectNoMsg(KApp.getApplication())){
                        KToast.show(SpeakLearningTasksActivity.this,"请链接网络");
                    }else {
                        if(presenter!=null) {
                            presenter.postUserPlan(SpeakLearningTasksActivity.this,selectStarNum);
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Each mode method shows the tick_0 image on its own row and tick_1 on the other three, so
     * exactly one row looks selected, and sets the matching star count.
     */
    private void changeLeisureMode(){
        leisure_mode_image.setImageResource(R.drawable.library_icon_small_tick_0);
        default_mode_image.setImageResource(R.drawable.library_icon_small_tick_1);
        good_learning_mode_image.setImageResource(R.drawable.library_icon_small_tick_1);
        straight_learning_mode_image.setImageResource(R.drawable.library_icon_small_tick_1);
        selectStarNum = 3;
    }

    private void changeGoodLearningMode(){
        leisure_mode_image.setImageResource(R.drawable.library_icon_small_tick_1);
        default_mode_image.setImageResource(R.drawable.library_icon_small_tick_1);
        good_learning_mode_image.setImageResource(R.drawable.library_icon_small_tick_0);
        straight_learning_mode_image.setImageResource(R.drawable.library_icon_small_tick_1);
        selectStarNum = 7;
    }

    private void changeDefaultMode(){
        leisure_mode_image.setImageResource(R.drawable.library_icon_small_tick_1);
        default_mode_image.setImageResource(R.drawable.library_icon_small_tick_0);
        good_learning_mode_image.setImageResource(R.drawable.library_icon_small_tick_1);
        straight_learning_mode_image.setImageResource(R.drawable.library_icon_small_tick_1);
        selectStarNum = 5;
        // Also writes 1 to a per-user flag. getDataSucess and getDataFail both fall back to this
        // method, so the flag is written in those cases too, not only on a tap.
        Utils.saveInteger(this, Const.SPOKEN_IS_SHOW_DF_MODEL+Utils.getUID(),1);
    }

    private void changeStraightLearningMode(){
        leisure_mode_image.setImageResource(R.drawable.library_icon_small_tick_1);
        default_mode_image.setImageResource(R.drawable.library_icon_small_tick_1);
        good_learning_mode_image.setImageResource(R.drawable.library_icon_small_tick_1);
        straight_learning_mode_image.setImageResource(R.drawable.library_icon_small_tick_0);
        selectStarNum = 10;
    }


    /**
     * These view callbacks have no work to do on this screen.
     */
    @Override
    public void hide() {

    }

    @Override
    public void showdata() {

    }

    @Override
    public void hideData() {

    }

    @Override
    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public UserPlanDataView CreateView() {
        return this;
    }

    /**
     * Maps the loaded star count to a mode. Values other than 3, 5, 7 and 10 fall back to default.
     * For example, 7 selects good learning, hides the hint and stores 7. A value of 0 selects
     * default, shows the "suits you" hint and stores 5. A value of 4 also gives default and 5, but
     * with the hint hidden.
     */
    @Override
    public void getDataSucess(int num) {
        hideLoading();
        switch (num){
            case 3:
                changeLeisureMode();
                break;
            case 5:
                changeDefaultMode();
                break;
            case 7:
                changeGoodLearningMode();
                break;
            case 10:
                changeStraightLearningMode();
                break;
            default:
                changeDefaultMode();
                break;
        }
        if(num==0){
            suitable_for_you_default_mode.setVisibility(View.VISIBLE);
        }else {
            suitable_for_you_default_mode.setVisibility(View.INVISIBLE);
        }
        if(num==0){
            selectStarNum = 5;
        }
        // Saving the loaded value right away keeps both local keys equal to the server plan, even
        // if the user leaves without pressing continue.
        Utils.saveInteger(Const.SPOKEN_USER_PLAN+Utils.getUID(),selectStarNum);
        Utils.saveInteger(Const.SPOKEN_MODEL_STAR_NUM + Utils.getUID(),selectStarNum);
    }

    /**
     * If loading fails, the default mode is shown with its hint, so selectStarNum is 5, and a
     * toast asks the user to reopen the screen.
     */
    @Override
    public void getDataFail() {
        hideLoading();
        suitable_for_you_default_mode.setVisibility(View.VISIBLE);
        changeDefaultMode();
        KToast.show(this,"获取数据失败，请重新进入获取");
    }

    /**
     * The code flag is the server's verdict. This activity is not finished before the main screen
     * opens, so it stays on the back stack. A false verdict only shows an error toast.
     */
    @Override
    public void postDataSucess(boolean code) {
        hideLoading();
        if(code){
            startActivity(new Intent(SpeakLearningTasksActivity.this, SpeakingMainActivity.class));
        }else {
            KToast.show(this,"数据有误");
        }
    }

    /**
     * The selection is already saved locally at this point, so pressing continue again only
     * retries the upload.
     */
    @Override
    public void postDataFail() {
        hideLoading();
        KToast.show(this,"上传数据失败，请重新上传");
    }
}
