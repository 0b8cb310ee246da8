/*
 * Runs word recitation for the book passed in the launching intent. The presenter pushes display
 * calls through the View contract, and the activity forwards them to ReciteFrameLayout; clicks
 * from the layout go back to the presenter. Audio paths posted to MediaViewModel's live data are
 * played by the lifecycle-bound MediaLifecycleObserver. That observer calls voiceStart and
 * voiceEnd here, which start or reset the animated icon registered for the tag. Leaving by close
 * or back goes through checkAvailableClose, which shows a confirmation dialog instead while the
 * presenter reports that reciting is in progress.
 */
package com.velberia.reciteword;

import android.app.Dialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.BookBean;
import com.velberia.bean.NewwordBean;
import com.velberia.comui.KCommonDialog;
import com.velberia.comui.KToast;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.mvpsupport.MvpSupportActivity;
import com.velberia.reciteword.interfaces.IReciteClickCallback;
import com.velberia.reciteword.interfaces.IReciteResultShareCallback;
import com.velberia.reciteword.interfaces.ISpecialReciteClickListener;
import com.velberia.reciteword.interfaces.OnMediaPlayClickCallback;
import com.velberia.reciteword.view.ReciteFrameLayout;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReciteWordActivity
        extends MvpSupportActivity<ReciteWordPresenter>
        implements ReciteWordContract.View
        , IReciteClickCallback
        , ISpecialReciteClickListener
        , IReciteResultShareCallback
        , OnVoiceStateChangeListener
        , OnMediaPlayClickCallback {

    /**
     * Intent extra key for the serialized BookBean. onInitView uses the extra without a null
     * check, so every launch must supply it.
     */
    public static final String BOOK_BEAN = "book_bean";

    private BookBean bookBean;
    private Dialog loadingDialog;
    private ReciteFrameLayout reciteFrameLayout;
    /**
     * Maps a playback tag to the icon view whose AnimationDrawable runs while that tag's clip
     * plays.
     */
    private HashMap<Object, View> playViewMap = new HashMap<>();
    private MediaLifecycleObserver mediaLifecycleObserver;
    private MediaViewModel mediaViewModel;
    /**
     * Passed as the tag with every path that arrives from the live data, and later handed back in
     * voiceStart and voiceEnd.
     */
    private Object mTag;


    @Override
    protected void onInitView() {
        Intent intent = getIntent();
        // If the extra is missing this is null, and the isSystem call below throws.
        bookBean = (BookBean)intent.getSerializableExtra(BOOK_BEAN);
        loadingDialog = LoadingDialog.createLoadingDialog(this, "");
        reciteFrameLayout = findViewById(R.id.recite_view);
        reciteFrameLayout.addReciteClickCallback(this);
        reciteFrameLayout.setControllerClickListener(this);
        reciteFrameLayout.setIsAuthority(bookBean.isSystem());
        reciteFrameLayout.setShareCallback(this);
        reciteFrameLayout.setBookId(bookBean.getBookId());
        reciteFrameLayout.setMediaPlayClickCallback(this);
        setSwipeBackEnable(false);
        mediaViewModel = ViewModelProviders.of(this).get(MediaViewModel.class);
        // The observer is registered on this activity's lifecycle, so its ON_START creates the
        // player and its ON_DESTROY releases it.
        mediaLifecycleObserver = new MediaLifecycleObserver(getLifecycle(), this);
        getLifecycle().addObserver(mediaLifecycleObserver);
        // LiveData delivers paths only while the activity is at least started, which matches the
        // observer's STARTED check. Load failures are printed and swallowed, so a bad path does
        // not crash the screen.
        mediaViewModel.getStateLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                try {
                    mediaLifecycleObserver.loadMediaData(s, mTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected ReciteWordPresenter createPresenter() {
        return new ReciteWordPresenter(this, bookBean);
    }

    @Override
    protected void onLoadRemoteData() {
        mPresenter.loadWordsFromLocalByBookId(bookBean.getBookId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_glossary_recite_word_layout;
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showShiyiTextContent(String shiyiText) {
        reciteFrameLayout.showShiYiTextContent(shiyiText);
    }

    @Override
    public void showSymbol(String symbol) {
        reciteFrameLayout.showSymbol(symbol);
    }

    @Override
    public void showWord(String word) {
        reciteFrameLayout.showWord(word);
    }


    @Override
    public void setTotalProgress(int totalCount) {
        reciteFrameLayout.setTotalProgress(totalCount);
    }

    @Override
    public void setCurrentProgress(int curcount) {
        reciteFrameLayout.setCurrentProgress(curcount);
    }

    @Override
    public void setSecondProgress(int curCount) {
        reciteFrameLayout.setSecondProgress(curCount);
    }

    @Override
    public void readyToShowResult(List<NewwordBean> newwordBeanList) {
        // The list is copied into an IGlossaryBrowser-typed list because the layout takes that
        // element type.
        reciteFrameLayout.readyToShowResult(new ArrayList<IGlossaryBrowser>(newwordBeanList));
    }

    @Override
    public void showReadyTimeView(int countDownTime) {
        reciteFrameLayout.showReadyTimeView(countDownTime);
    }

    @Override
    public void showResultAllDoneEmpty() {
        reciteFrameLayout.showResultAllDoneEmpty();
    }

    @Override
    public void changeNextIcon(boolean isResult) {
        reciteFrameLayout.changeNextIcon(isResult);
    }

    @Override
    public void setWordInfoData(BaseInfoBean wordBean) {
        reciteFrameLayout.setWordInfoData(wordBean);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onNextClick(View view) {
        // For next and easy, the layout's showLastWordInfo runs before the presenter acts. The
        // unknown click skips this step.
        reciteFrameLayout.showLastWordInfo();
        mPresenter.dealWithNext();
    }

    @Override
    public void onEasyOrDeleteClick(View view) {
        reciteFrameLayout.showLastWordInfo();
        mPresenter.dealWithEasy();
    }

    @Override
    public void onUnknownClick(View view) {
        mPresenter.dealWithUnknown();
    }

    @Override
    public void onClickMarkAlreadyKnow() {
        // This screen's bottom controller has no mark-known button, so this is never called here.
    }

    @Override
    public void onClickRight() {
        mPresenter.dealWithReciteAgain();
    }

    @Override
    public void onClickLeft() {
        // The result page of this screen offers no Ebbinghaus action; its left button does nothing.
    }

    @Override
    public void onClose() {
        // The close press is counted only when leaving is allowed; otherwise the exit dialog is
        // shown and the activity stays open.
        if (checkAvailableClose()) {
            Utils.addIntegerTimesAsync(KApp.getApplication(), "ReciteWordsResult_Close_Press", 1);
            finish();
        }
    }

    @Override
    public void onCountDownTimeDone() {
        // When the countdown ends, it is handled exactly like a next click.
        mPresenter.dealWithNext();
    }

    @Override
    public void startToShare() {
        // When the user is not logged in, the Login screen opens and a toast is shown. The share
        // is not attempted, so the user must tap again after logging in.
        if (!Utils.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), Login.class);
            getContext().startActivity(intent);
            KToast.show(getContext(), R.string.personal_login_first);
        } else {
            mPresenter.share();
        }
    }

    @Override
    public void onBackPressed() {
        // While reciting, the back press is consumed and the exit dialog is shown instead.
        if (!checkAvailableClose()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 检查能否退出背题功能
     *
     * @return true 可以直接退出，否则弹出退出确认对话框
     */
    private boolean checkAvailableClose() {
        if (mPresenter.isReciting()) {
            showGlossaryExitDialog();
            return false;
        }
        return true;
    }

    /**
     * 显示退出确认对话框
     */
    private void showGlossaryExitDialog() {
        String title = null;
        String content = getResources().getString(R.string.glossary_recite_exit_hint_text);
        String okBtn = "确认退出";
        String cancelBtn = "继续背诵";

        // Confirming counts the close and finishes the activity. Cancelling, and the final
        // callback, both re-enable swipe-back, which onInitView disabled.
        KCommonDialog.showDialog(this, title, content, () -> {
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "ReciteWordsFlow_Close_Press", 1);
                    finish();
                }, () -> setSwipeBackEnable(true), okBtn, cancelBtn, true,
                true, false, true, true, true,
                () -> setSwipeBackEnable(true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 音频开始播放
     */
    @Override
    public void voiceStart(Object tag) {
        // A tag with no registered view, or a view that is not an ImageView, leaves the UI
        // unchanged. The cast assumes the icon's drawable is an AnimationDrawable.
        View view = playViewMap.get(tag);
        if (view != null && view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }
    }

    /**
     * 音频播放完成或者播放错误
     */
    @Override
    public void voiceEnd(Object tag) {
        View view = playViewMap.get(tag);
        if (view != null && view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            // Stopping leaves the animation on whichever frame was showing, so frame 0 is selected
            // to put the icon back to its resting image.
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    /**
     * 点击发音图标，播放英式或美式发音
     */
    @Override
    public void meidaClick(String path, int playTag, View view, Object tag) {
        //统计发音图标按钮点击次数
        Utils.addIntegerTimesAsync(KApp.getApplication(), "ReciteWordsFlow_Pronunciation_Press", 1);
        // Tags 31 and 32 follow the same pattern. If the first speakWord call returns true, the
        // method stops; otherwise it falls back to the overload that takes a Handler and casts the
        // view to ImageView. Any other playTag only records the click.
        if (playTag == 31) {
            if (Utils.speakWord(31, path, getContext())) {
                return;
            }
            Utils.speakWord(2, path, new Handler(), getContext(), 6, (ImageView)view);
        } else if (playTag == 32) {
            if (Utils.speakWord(32, path, getContext())) {
                return;
            }
            Utils.speakWord(3, path, new Handler(), getContext(), 6, (ImageView)view);
        }
    }
}
