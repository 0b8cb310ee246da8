/*
 * Hosts the status-and-partner selection for one situational dialogue and runs the shared chrome
 * around it: back button, start button, loading dialog and a no-network view. onCreate reads the
 * dialogue id and a type extra, prepares the cache directories, wires the views in init and then
 * loads one fragment into the container according to the type. The fragment reports back through
 * loadDataResult, which either closes the loading state or shows the failure view; from there a
 * refresh click or a resume with network restored asks the fragment to reload. mBackShowConfirm
 * ties these together, deciding whether leaving needs the exit dialog, and showHideStartButton
 * fades the start button whose full opacity gates its click.
 */
package com.velberia.situationaldialogues;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.velberia.FullScreenActivity;
import com.velberia.R;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.util.Utils;

import java.io.File;

public class SelectStatusAndPartnerActivity extends FullScreenActivity {

    /**
     * Read by the fragments when starting a talk; comes from the dialoguesID extra, default 1.
     */
    protected int mDialoguesID = 0;

    private View mNoNetView;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private Context mContext;
    private View mStartTalk;
    private boolean mDestroyed = false;

    protected View mBack;

    private String mFragmentType;

    /**
     * Whether leaving needs the exit confirmation: false while the load-failure view is up, true
     * after a successful load or a retry.
     */
    private boolean mBackShowConfirm = true;

    private CommonSelectPartnerFragment mFragment;

    private static final String TAG = SelectStatusAndPartnerActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        setContentView(R.layout.situational_dialogues_select_status_and_partner_activity);

        FragmentTransaction transection = getSupportFragmentManager().beginTransaction();

        mFragmentType = getIntent().getStringExtra("type");

        mDialoguesID = getIntent().getIntExtra("dialoguesID", 1);

        createSituationalDialoguesCatchPath();

        // Must run before the fragment choice below: it assigns mStartTalk, which the hasPartner
        // case changes, and it creates and shows the loading dialog.
        init();

        // A null or empty type and "normal" both load the status-and-partner picker; any other
        // unknown type adds no fragment at all.
        if(TextUtils.isEmpty(mFragmentType)) {
            //类型为空时
            mFragment = new SelectStatusAndPartnerFragment();
            transection.replace(R.id.container, mFragment);
            transection.commit();
        } else {
            switch(mFragmentType) {
                case "normal":
                    //正常类型与类型为空时一致
                    mFragment = new SelectStatusAndPartnerFragment();
                    transection.replace(R.id.container, mFragment);
                    transection.commit();
                    break;
                case "hasPartner":
                    //由另一个搭档带来的页面
                    mFragment = new SelectResultWithPartnerFragment();

                    transection.replace(R.id.container, mFragment);
                    transection.commit();

                    // Partner and statuses are already fixed here, so the start button appears at
                    // once at alpha 1, the exact value its click handler requires.
                    mStartTalk.setVisibility(View.VISIBLE);
                    mStartTalk.setAlpha(1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showFinishConfirmDialog() {
        // Confirming finishes the activity and then tells the fragment; the cancel action and the
        // last callback both turn swipe-back on. The button labels read confirm exit and continue
        // dialogue.
        KCommonDialog.showDialog(mContext, null,
                    mContext.getResources().getString(R.string.situational_dialogues_exit_message)
                    , ()->{
                            finish();
                            mFragment.onActivityFinish();
                        }, ()->setSwipeBackEnable(true), "确认退出", "继续对话",
                true, true, false, true,
                true, true, ()->setSwipeBackEnable(true));
    }

    @Override
    public boolean needFinishConfirmDialog() {
        return mBackShowConfirm;
    }

    private void init(){
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener((v)->{
            mFragment.onBackPressed();
        });

        mStartTalk = findViewById(R.id.start_talk);
        mStartTalk.setAlpha(0);
        mStartTalk.setOnClickListener((v)->{
            // Exact alpha check: a hidden or half-faded button ignores taps.
            if (mStartTalk.getAlpha() == 1) {
                mFragment.startTalk();
            }
        });

        // Shown straight away and kept up when the user touches outside it while the fragment
        // loads.
        mLoadingDialog = LoadingDialog.createLoadingDialog(this,
                getString(R.string.bl_wait));
        mLoadingDialog.show();
        mLoadingDialog.setCanceledOnTouchOutside(false);

        initNoNetView();
        initParent();
    }

    private void createSituationalDialoguesCatchPath() {
        File situational_dialogues_path = new File(Const.SITUATIONAL_DIALOGUES_CACHE);
        File situational_dialogues_record_path = new File(Const.SITUATIONAL_DIALOGUES_RECORD_CACHE);

        // A plain file sitting at the path is deleted so mkdirs can create the directory; on a
        // missing path delete just returns false.
        if (!situational_dialogues_path.isDirectory()) {
            situational_dialogues_path.delete();
        }
        if (!situational_dialogues_path.exists()) {
            situational_dialogues_path.mkdirs();
        }

        if (!situational_dialogues_record_path.isDirectory()) {
            situational_dialogues_record_path.delete();
        }

        // A freshly made record directory is empty; an existing one is cleared on a background
        // thread so onCreate does not wait on file deletion.
        if (!situational_dialogues_record_path.exists()) {
            situational_dialogues_record_path.mkdirs();
        } else {
            new Thread(() -> Utils.clearCache(Const.SITUATIONAL_DIALOGUES_RECORD_CACHE)).start();
        }
    }

    /**
     * 0 means the content loaded, 1 means it failed; any other value does nothing.
     */
    protected void loadDataResult(int result){
        switch (result) {
            case 0:
                mNoNetView.setVisibility(View.GONE);
                mBackShowConfirm = true;
                dismissProgressDialog();
                break;
            case 1:
                showViewForGetContentFailed();//显示重连图
                break;
        }
    }

    private void initNoNetView() {
        mNoNetView = findViewById(R.id.common_alert_network);
        mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener((v) -> {
            // The button's text holds its mode: the refresh label means the network was up and a
            // reload is tried; any other text opens settings through Utils.startSettings.
            if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                if (mNoNetView.getVisibility() == View.VISIBLE) {
                    mNoNetView.setVisibility(View.GONE);
                    mBackShowConfirm =  true;
                    mFragment.reLoadData();
                    // An exception from showing the dialog is printed and ignored, so the click
                    // still completes after the reload request.
                    try {
                        mLoadingDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ((Runnable) () -> Utils.startSettings(mContext)).run();
            }
        });
    }

    /**
     * Turns off the exit confirmation, then picks the message by connectivity: online means the
     * content itself failed and gets a refresh button; offline gets a check-settings button, which
     * the initNoNetView listener sends to settings.
     */
    private void showViewForGetContentFailed() {
        mBackShowConfirm = false;
        dismissProgressDialog();
        mNoNetView.setVisibility(View.VISIBLE);
        boolean result = Utils.isNetConnectNoMsg(mContext);
        if (result) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen, for example from settings, with the network up and the
        // failure view shown retries exactly as the refresh button does.
        boolean result = Utils.isNetConnectNoMsg(this);
        if (result) {
            if (mNoNetView.getVisibility() == View.VISIBLE) {
                mNoNetView.setVisibility(View.GONE);
                mBackShowConfirm =  true;
                mFragment.reLoadData();
                try {
                    mLoadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        removeFromKApp();
        // Null-checked because an unknown type leaves no fragment.
        if(mFragment != null) {
            mFragment.onActivityFinish();
        }
        super.onDestroy();

        // Clears the dialog's listeners and messages so it keeps no callbacks into this destroyed
        // activity.
        if (mLoadingDialog != null) {
            mLoadingDialog.setOnCancelListener(null);
            mLoadingDialog.setOnDismissListener(null);
            mLoadingDialog.setCancelMessage(null);
            mLoadingDialog.setDismissMessage(null);
        }
    }

    /**
     * Kept so that a new fade can cancel one still running.
     */
    private ObjectAnimator mObjectStartTalkAlphaAnimator = null;

    protected void showHideStartButton(boolean bShow) {
        // Cancelling first stops two fades fighting over alpha; the cancelled one leaves alpha
        // wherever it stopped.
        if (mObjectStartTalkAlphaAnimator != null && mObjectStartTalkAlphaAnimator.isRunning()) {
            mObjectStartTalkAlphaAnimator.cancel();
        }
        // Example: a fade-out stopped at 0.4, then show is requested; alpha is not 1, so a new
        // animator runs from the current 0.4 to 1 over 200 ms, because ofFloat with one value
        // starts from the property's current value. At the target already, nothing runs.
        if (bShow) {
            if (mStartTalk.getAlpha() == 1) {
                return;
            }
            mObjectStartTalkAlphaAnimator = ObjectAnimator.ofFloat(mStartTalk, "alpha", 1f);

        } else {
            if (mStartTalk.getAlpha() == 0) {
                return;
            }
            mObjectStartTalkAlphaAnimator = ObjectAnimator.ofFloat(mStartTalk, "alpha", 0f);
        }
        mObjectStartTalkAlphaAnimator.setDuration(200);
        mObjectStartTalkAlphaAnimator.start();
    }
}
