/*
 * Runs a short full-screen transition from the home screen to TranslateActivity. A fake input box
 * is placed over the anchor from the arguments, given the anchor's width, and animated to a
 * translationY of 0. When the animation ends, the dialog counts the search, starts the activity
 * without a transition, and dismisses itself. The overridden dismiss() then notifies the dismiss
 * listener.
 */
package com.velberia.dialogs;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.activitys.TranslateActivity;
import com.velberia.bean.WhatNewBean;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class MainSimpleAnimationDialogFragment extends DialogFragment {

    private static final String PARAM_1 = "param_1";

    private ArrayList<WhatNewBean> mList = new ArrayList<>();

    private OnWhatNewDialogCloseListener mOnWhatNewDialogCloseListener;
    private int[] mLocation;
    private int mWidth;
    private int mHeight;
    private boolean mIsAd;
    private int mNavigationHeight;
    private String mLink = "";
    private MainSimpleAnimationDialogFragment.OnWhatNewDialogCloseListener mOnWhatNewDialogDismissListener;

    public void setOnWhatNewDialogDismissListener(MainSimpleAnimationDialogFragment.OnWhatNewDialogCloseListener onWhatNewDialogDismissListener) {
        mOnWhatNewDialogDismissListener = onWhatNewDialogDismissListener;
    }

    public MainSimpleAnimationDialogFragment.OnWhatNewDialogCloseListener getOnWhatNewDialogCloseListener() {
        return mOnWhatNewDialogCloseListener;
    }

    public void setOnWhatNewDialogCloseListener(MainSimpleAnimationDialogFragment.OnWhatNewDialogCloseListener onWhatNewDialogCloseListener) {
        mOnWhatNewDialogCloseListener = onWhatNewDialogCloseListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only location, width and height are read here, and mLocation is used directly in
            // onCreateDialog.
            mLocation = getArguments().getIntArray("location");
            mWidth = getArguments().getInt("width");
            mHeight = getArguments().getInt("height");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MainSimpleAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_main_simple_animation, null);
        View fakeEditText = view.findViewById(R.id.fakeInputLayout);
        // Setting x, y and width from the anchor puts the fake box exactly over the real search
        // field, so the motion appears to start from it.
        fakeEditText.setX(mLocation[0]);
        fakeEditText.setY(mLocation[1]);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fakeEditText.getLayoutParams();
        layoutParams.width = mWidth;
        fakeEditText.setLayoutParams(layoutParams);
        // With a single value, ObjectAnimator starts from the view's current translationY and runs
        // to 0 over one second.
        ObjectAnimator animator = ObjectAnimator.ofFloat(fakeEditText, "translationY", 0).setDuration(1000);
        animator.start();
        // The listener is added after start(), which still works because the animation ends on a
        // later frame.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Counts the search, opens TranslateActivity with no transition, then dismisses;
                // nothing happens if the dialog was closed, e.g. by back, before the end.
                if (getDialog() == null || !getDialog().isShowing()) {
                    return;
                }
                Utils.addIntegerTimes(getContext(), "mian_search", 1);
                Intent intent = new Intent(getActivity(), TranslateActivity.class);
                startActivity(intent);
                // Passing 0, 0 removes the activity transition, so TranslateActivity replaces the
                // fake box without its own animation.
                getActivity().overridePendingTransition(0, 0);
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Translucent status lets the full-screen window reach under the status bar, so the anchor
        // coordinates line up.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * The dismiss listener is called after super.dismiss() on each call to this method.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mOnWhatNewDialogDismissListener != null) {
            mOnWhatNewDialogDismissListener.onClose();
        }
    }

    public interface OnWhatNewDialogCloseListener {
        void onClose();
    }
}
