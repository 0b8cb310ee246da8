package com.velberia.millionplan.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.millionplan.interfaces.IOnChallengeListener;
import com.velberia.millionplan.interfaces.IOnMicButtonClickListener;

/**
 * The blank space at the end of a challenge list; its height is set so the last card can be
 * scrolled up to the top.
 */
public class MillionChallengeContentFooterBean extends MillionChallengeContentBaseBean {

    public int height = 0;

    @Override
    public int getType() {
        // Type 6 marks the footer among the challenge content types.
        return 6;
    }

    @Override
    public void handleLayout(Context context, View view, IOnChallengeListener onChallengeListener,
                             IOnMicButtonClickListener onMicButtonClickListener) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // When the view has no layout params yet, its height is left unchanged.
        if (params != null) {
            // Negative heights are clamped to 0.
            params.height = Math.max(height, 0);
            view.setLayoutParams(params);
        }
    }
}
