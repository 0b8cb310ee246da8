package com.velberia.mvpfornewlearnword.fragment.plandialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * "正在生成学习计划" with a progress bar (0-100) while a recite plan is being prepared.
 */
public class LoadingPlanProgressDialog extends Dialog {

    private final ProgressBar mProgressBar;
    private final TextView mPercent;

    private LoadingPlanProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps do not close it, so the caller must keep the dialog and dismiss
        // it.
        setCancelable(false);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Half the padding: 20dp padding gives 10dp corners.
        background.setCornerRadius(padding / 2f);
        root.setBackground(background);
        TextView title = new TextView(context);
        title.setText("正在生成学习计划");
        root.addView(title);
        // The horizontal style is needed for a determinate bar; the default style is an endless
        // spinner.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        root.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mPercent = new TextView(context);
        mPercent.setText("0%");
        root.addView(mPercent);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so -5 shows 0% and 130 shows 100%.
        int value = Math.max(0, Math.min(100, progress));
        mProgressBar.setProgress(value);
        mPercent.setText(value + "%");
    }

    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Shows the dialog at once. The returned dialog is what setProgress and dismiss must be
         * called on.
         */
        public LoadingPlanProgressDialog show() {
            LoadingPlanProgressDialog dialog = new LoadingPlanProgressDialog(mContext);
            dialog.show();
            return dialog;
        }
    }
}
