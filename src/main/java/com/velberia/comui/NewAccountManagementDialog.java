package com.velberia.comui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * Account dialog (binding, merging, unbinding): a title, a message, an optional extra content
 * view and a cancel and an enter button. The enter button can be held back by a countdown so the
 * user reads the text first. Cancel closes the dialog after its listener; enter leaves closing to
 * its listener.
 */
public class NewAccountManagementDialog {

    public interface CommonDialogCancelListener {
        void onClick(View view);
    }

    public interface CommonDialogEnterListener {
        void onClick(View view);
    }

    /**
     * Set by makeDialog; the button setters return early until it has run.
     */
    private AlertDialog dialog;
    private TextView cancelButton;
    private TextView enterButton;
    private CountDownTimer countDownTimer;

    public void makeDialog(Activity activity, String title, String message, View contentView) {
        int padding = dp(activity, 20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        TextView tvTitle = new TextView(activity);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(ThemeUtil.getThemeColor(activity, R.color.color_3));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(title);
        root.addView(tvTitle);

        TextView tvMessage = new TextView(activity);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setTextColor(ThemeUtil.getThemeColor(activity, R.color.color_3));
        tvMessage.setText(message);
        tvMessage.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(tvMessage);

        if (contentView != null) {
            root.addView(contentView);
        }

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = createButton(activity);
        enterButton = createButton(activity);
        enterButton.setTextColor(ThemeUtil.getThemeColor(activity, R.color.color_11));
        // Both buttons start hidden and show only once their setter is called. Both have weight 1,
        // so a lone visible button fills the row.
        cancelButton.setVisibility(View.GONE);
        enterButton.setVisibility(View.GONE);
        // Width 0 with weight 1 splits the row into equal halves.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, dp(activity, 44), 1));
        buttons.addView(enterButton, new LinearLayout.LayoutParams(0, dp(activity, 44), 1));
        root.addView(buttons);

        dialog = new AlertDialog.Builder(activity).setView(root).create();
        // An outside tap does not close it, so a button has to make the choice.
        dialog.setCanceledOnTouchOutside(false);
        // Stops the countdown however the dialog closes, so onTick stops changing the button of a
        // closed dialog.
        dialog.setOnDismissListener(d -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        });
        // Shown before the buttons are set; the setters update the views in place.
        dialog.show();
    }

    private static int dp(Activity activity, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    private static TextView createButton(Activity activity) {
        TextView button = new TextView(activity);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(ThemeUtil.getThemeColor(activity, R.color.color_3));
        return button;
    }

    public void dismiss() {
        if (dialog != null) {
            // Uses cancel(), so a cancel listener on the dialog also runs. The dismiss listener
            // stops the countdown either way.
            dialog.cancel();
        }
    }

    public void setCancelButton(String text, final CommonDialogCancelListener listener) {
        if (cancelButton == null) {
            return;
        }
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(text);
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Closes after the listener, even when the listener is null.
            dialog.cancel();
        });
    }

    /**
     * @param countDown whether the button stays disabled for the given seconds first, showing how
     *                  many are left
     */
    public void setEnterButton(final String text, final CommonDialogEnterListener listener, boolean countDown, long seconds) {
        if (enterButton == null) {
            return;
        }
        enterButton.setVisibility(View.VISIBLE);
        enterButton.setText(text);
        // Does not close the dialog; the listener has to call dismiss() itself.
        enterButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        // Without a countdown, or with seconds at 0 or below, the enabled state and alpha are left
        // as they are.
        if (countDown && seconds > 0) {
            enterButton.setEnabled(false);
            enterButton.setAlpha(0.5f);
            // Ticks once a second. The first tick comes right after start, so 5 seconds with
            // "Enter" first shows "Enter(5s)".
            countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds up, so the label never reads 0s while the button is still disabled;
                    // 4001 ms shows 5s.
                    enterButton.setText(text + "(" + ((millisUntilFinished + 999) / 1000) + "s)");
                }

                @Override
                public void onFinish() {
                    enterButton.setText(text);
                    enterButton.setEnabled(true);
                    enterButton.setAlpha(1f);
                }
            }.start();
        }
    }

    /** An enter button in color 19, without countdown. */
    public void setEnterButtonColor19(String text, CommonDialogEnterListener listener) {
        // Overrides the color 11 that makeDialog gave the enter button.
        setEnterButton(text, listener, false, 0);
        if (enterButton != null) {
            enterButton.setTextColor(ThemeUtil.getThemeColor(enterButton.getContext(), R.color.color_19));
        }
    }

    /** Turns the enter button to color 13, as when it becomes usable. */
    public void changEnterButtonColor13() {
        if (enterButton != null) {
            enterButton.setTextColor(ThemeUtil.getThemeColor(enterButton.getContext(), R.color.color_13));
        }
    }

    /** A single button that runs the listener and closes the dialog. */
    public void setEnterButtonOnLy(String text, final CommonDialogCancelListener listener) {
        if (enterButton == null) {
            return;
        }
        // With cancel hidden, the enter button takes the whole row.
        cancelButton.setVisibility(View.GONE);
        enterButton.setVisibility(View.VISIBLE);
        enterButton.setText(text);
        enterButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Closes after the listener, even when the listener is null.
            dialog.cancel();
        });
    }
}
