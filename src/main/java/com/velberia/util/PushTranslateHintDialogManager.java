/*
 * Shows a dialog pinned to the top of the screen, built from an inflated layout whose two buttons
 * both dismiss it. One instance is kept per context, and that context sits in a static field
 * shared by every instance. showMenu must run before show or close, because it is what finds the
 * menu layout those two animate. Both animations move that layout vertically by its own height
 * over 400 ms, sliding it in from above or back out before the dialog is dismissed.
 */
package com.velberia.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velberia.R;

public class PushTranslateHintDialogManager {

    private static final String TAG = "ReturnMoneyDialog";

    private static PushTranslateHintDialogManager mInstance;

    private static Context mContext;
    private Dialog mDialog;

    private OnReturnMenuItemClickListener mOnReturnMenuItemClickListener;
    public OnReturnMenuItemClickListener getOnReturnMenuItemClickListener() {
        return mOnReturnMenuItemClickListener;
    }
    public void setOnReturnMenuItemClickListener(
            OnReturnMenuItemClickListener onReturnMenuItemClickListener) {
        this.mOnReturnMenuItemClickListener = onReturnMenuItemClickListener;
    }

    private View mMenuLayout;
    private Button mIKnow;
    private Button mLogin;
    private ObjectAnimator mShowAnimator;
    private ObjectAnimator mCloseAnimator;

    /**
     * Compares by reference: passing a different context, even for the same screen, replaces the
     * stored instance and creates a new Dialog, so a dialog still showing from the old instance
     * can no longer be reached through getInstance.
     */
    public static PushTranslateHintDialogManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PushTranslateHintDialogManager(context);
        }
        if (context != mContext) {
            mInstance = new PushTranslateHintDialogManager(context);
        }
        return mInstance;
    }

    private PushTranslateHintDialogManager(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.loading_dialog_no_animation);
    }

    public void showMenu(View baseLayout) {
        // Returning early while the dialog is up keeps a second layout from being inflated and
        // added to it.
        if (mDialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_push_translate_hint, null);
        mMenuLayout = view.findViewById(R.id.oxford_trial);
        mIKnow = mMenuLayout.findViewById(R.id.oxford_trial_i_know);
        mIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        mLogin = mMenuLayout.findViewById(R.id.oxford_trial_login);
        mLogin.setVisibility(View.VISIBLE);
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        performShow(view);
    }


    private void performShow(View view) {
        if (mDialog == null)
            return;
        // The content spans the full screen width in pixels and takes only the height its layout
        // needs.
        mDialog.addContentView(view, new ViewGroup.LayoutParams(Utils.getScreenMetrics(mContext).widthPixels ,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.show();
        // Gravity and the window animation style are applied to the dialog's window after show(),
        // placing the content at the top of the screen.
        mDialog.getWindow().setGravity(Gravity.TOP);
        mDialog.getWindow().setWindowAnimations(R.style.PushTranslateHintDialogAnimation);
    }

    /**
     * Slides the menu layout up by its full height, then hides it and dismisses the dialog when
     * the animation ends; mMenuLayout must already have been set by showMenu.
     */
    public void close(){
        mCloseAnimator = new ObjectAnimator();
        mCloseAnimator.setTarget(mMenuLayout);
        mCloseAnimator.setProperty(View.TRANSLATION_Y);
        // Only an end value is given, so the animation starts from the layout's current
        // translation; with a height of 300 px it moves to -300.
        mCloseAnimator.setFloatValues(-mMenuLayout.getHeight());
        mCloseAnimator.setDuration(400);
        mCloseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mMenuLayout.setVisibility(View.GONE);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mCloseAnimator.start();
    }

    /**
     * Slides the menu layout from one full height above its place down to 0, making it visible as
     * the animation starts so it does not appear before the slide begins.
     */
    public void show(int height){
        mShowAnimator = new ObjectAnimator();
        mShowAnimator.setTarget(mMenuLayout);
        mShowAnimator.setProperty(View.TRANSLATION_Y);
        mShowAnimator.setFloatValues(-mMenuLayout.getHeight(), 0);
        mShowAnimator.setDuration(400);
        mShowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mMenuLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mShowAnimator.start();
    }

    public interface OnReturnMenuItemClickListener {
        void onOkClick(String moneyNum, String phoneNum, String validateCode);
    }

}
