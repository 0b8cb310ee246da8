/*
 * Builds PureTextDialogWithTwoButton instances with the activity's two button listeners already
 * attached, including dialogs the FragmentManager recreates on restore. Any other class name falls
 * through to the default factory.
 */
package com.velberia.audio_comment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.velberia.dialogs.PureTextDialogWithTwoButton;

public class FragmentFactoryImpl extends FragmentFactory {

    private PureTextDialogWithTwoButton.OnButtonClickListener mOnNegativeButtonClickListener;
    private PureTextDialogWithTwoButton.OnButtonClickListener mOnPositiveButtonClickListener;

    public FragmentFactoryImpl(PureTextDialogWithTwoButton.OnButtonClickListener onNegativeButtonClickListener, PureTextDialogWithTwoButton.OnButtonClickListener onPositiveButtonClickListener) {
        mOnNegativeButtonClickListener = onNegativeButtonClickListener;
        mOnPositiveButtonClickListener = onPositiveButtonClickListener;
    }

    @Override
    public Fragment instantiate(ClassLoader classLoader, String className) {
        // Matching is by exact class name, so subclasses of the dialog use the default path.
        if (className.equals(PureTextDialogWithTwoButton.class.getName())) {
            PureTextDialogWithTwoButton pureTextDialogWithTwoButton = new PureTextDialogWithTwoButton();
            pureTextDialogWithTwoButton.setOnPositiveButtonClickListener(mOnPositiveButtonClickListener);
            pureTextDialogWithTwoButton.setOnNegativeButtonClickListener(mOnNegativeButtonClickListener);
            return pureTextDialogWithTwoButton;
        }
        return super.instantiate(classLoader, className);
    }
}
