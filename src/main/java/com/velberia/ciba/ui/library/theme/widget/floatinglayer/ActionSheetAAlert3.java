/*
 * A bottom sheet with a message and one agree button. The button stays disabled while a countdown
 * runs and shows the seconds left. Subclasses give the content, the label, the countdown length
 * and the click listener. getLayoutView inflates the binding first, and initView then fills it and
 * starts the timer. The timer is cancelled when the dialog is dismissed.
 */
package com.velberia.ciba.ui.library.theme.widget.floatinglayer;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.databinding.ActionSheetAAlert3LayoutBinding;
import com.velberia.ciba.ui.library.theme.utils.UiLibCountDownTimer;

public abstract class ActionSheetAAlert3 extends BaseBottomFloatingLayer {
    private ActionSheetAAlert3LayoutBinding actionSheetAAlert3LayoutBinding;
    private UiLibCountDownTimer timer;

    @Override
    protected void initView(View root) {
        actionSheetAAlert3LayoutBinding.contentTv.setText(getContent());
        actionSheetAAlert3LayoutBinding.agreeBtn.setEnabled(false);
        // The countdown length is in seconds, so 5 becomes 5000 ms, ticking every 1000 ms.
        timer = new UiLibCountDownTimer(getButtonCountDownTime() * 1000, 1000L){

            @Override
            public void onTick(long millisUntilFinished) {
                // The seconds left are rounded up by adding 1. A tick at 4999 ms shows "(5s)" and
                // a tick at 999 ms shows "(1s)".
                actionSheetAAlert3LayoutBinding.agreeBtn.setText(getButtonText() + "(" + (millisUntilFinished/1000 + 1) + "s)");
            }

            @Override
            public void onFinish() {
                // The button becomes clickable only when the timer finishes. The listener is set
                // earlier, but the disabled button does not fire it until then.
                actionSheetAAlert3LayoutBinding.agreeBtn.setEnabled(true);
                actionSheetAAlert3LayoutBinding.agreeBtn.setText(getButtonText());
            }
        };
        timer.start();

        actionSheetAAlert3LayoutBinding.agreeBtn.setOnClickListener(getBtOnClickListener());
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater) {
        // The binding is created here, before initView runs, because initView reads it.
        actionSheetAAlert3LayoutBinding = DataBindingUtil.inflate(inflater, R.layout.action_sheet_a_alert3_layout, null, false);
        return actionSheetAAlert3LayoutBinding.getRoot();
    }

    protected abstract String getContent();
    protected abstract String getButtonText();
    protected abstract int getButtonCountDownTime();
    protected abstract View.OnClickListener getBtOnClickListener();

    private void canleTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The timer is cancelled and cleared so it does not keep updating the button after
        // dismissal. It is safe to call twice.
        canleTimer();
    }
}
