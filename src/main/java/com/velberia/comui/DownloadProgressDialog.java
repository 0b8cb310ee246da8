/*
 * Shows a non-cancelable dialog with a title, a numeric progress bar and up to two buttons, all
 * taken from one inflated layout. Builder collects the title and button listeners in an
 * AlertParams. create inflates the layout and copies those settings into the new dialog's own
 * AlertParams. On show, the inflated view is filled in and added to the dialog window once: the
 * title is parsed as HTML, and each button appears only if it has a listener. Progress calls find
 * the bar in that same inflated view, so they work before the dialog is shown.
 */
package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.velberia.R;

public class DownloadProgressDialog extends AlertDialog {

    /**
     * Filled by Builder.create; its content view is the single inflated layout that show,
     * getProgressBar and the title methods all read.
     */
    private AlertParams mParams = new AlertParams();
    private NumberProgressBar mProgressBar;
    private TextView tvTitle;

    /**
     * Every constructor is private, so dialogs come only from Builder.create, which sets
     * mParams.mContentView before returning.
     */
    private DownloadProgressDialog(Context context) {
        super(context);
    }

    private DownloadProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    private DownloadProgressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Increments the progress bar by the specified amount.
     *
     * @param diff the amount by which the progress bar should be incremented
     */
    public void incrementProgressBy(int diff) {
        getProgressBar().incrementProgressBy(diff);
    }

    /**
     * Sets the current progress.
     *
     * @param value the progress
     */
    public void setProgress(int value) {
        getProgressBar().setProgress(value);
    }

    /**
     * Returns the NumberProgressBar used to display the progress.
     */
    public NumberProgressBar getProgressBar() {
        // The bar is looked up once and then cached. The view exists from create onward, so
        // progress can be set before the first show.
        if (mProgressBar == null) {
            mProgressBar = (NumberProgressBar) mParams.mContentView
                    .findViewById(R.id.number_progress_bar);
        }
        return mProgressBar;
    }

    @Override
    public void show() {
        super.show();
        // The content view is set up after super.show() on every call, but attached only once.
        View contentView = initContentView(mParams, mParams.mContentView, this);
        // Adding a view that already has a parent throws IllegalStateException. On a second show
        // the attached view stays in place, and only its title and buttons are refreshed.
        if (contentView.getParent() == null) {
            addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Binds the inflated view to the current params and returns the same view. It also stores the
     * title view, which setTvTitle relies on. Requires a title from the builder, since
     * mTitle.toString() is called.
     */
    private View initContentView(AlertParams mParams, View mContentView, final DownloadProgressDialog dialog) {
        final AlertParams params = mParams;
        tvTitle = (TextView) mContentView
                .findViewById(R.id.tv_title);

        Button mBtCancel = (Button) mContentView.findViewById(R.id.cancel_button);
        Button mBtConfirm = (Button) mContentView.findViewById(R.id.confirm_button);
        // A button without a listener is GONE and takes no space. A button with a listener runs it
        // first and then dismisses the dialog.
        if (params.mPositiveButtonClickListener != null) {
            mBtConfirm.setVisibility(View.VISIBLE);
            mBtConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.mPositiveButtonClickListener.onClick(v);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            mBtConfirm.setVisibility(View.GONE);
        }

        if (params.mNegativeButtonClickListener != null) {
            mBtCancel.setVisibility(View.VISIBLE);
            mBtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.mNegativeButtonClickListener.onClick(v);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            mBtCancel.setVisibility(View.GONE);
        }


        // Parsing as HTML means markup in the title text is rendered rather than shown literally.
        tvTitle.setText(Html.fromHtml(params.mTitle.toString()));
        return mContentView;
    }

    /**
     * tvTitle is assigned only in initContentView, so title changes before the first show are
     * ignored. Later changes set the text directly, and the next show resets it to the builder
     * title.
     */
    public void setTvTitle(int resName) {
        if (tvTitle != null) {
            tvTitle.setText(resName);
        }
    }

    /**
     * Sets plain text, unlike the builder title, which goes through HTML parsing.
     */
    public void setTvTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    private static class AlertParams {
        private Context mContext;
        private View mContentView;
        private int mTheme;
        private CharSequence mTitle;
        private View.OnClickListener mPositiveButtonClickListener;
        private View.OnClickListener mNegativeButtonClickListener;

        /**
         * Copies references, not contents, so the dialog shares the builder's inflated view and
         * listeners.
         */
        private void apply(AlertParams target) {
            target.mTitle = mTitle;
            target.mPositiveButtonClickListener = mPositiveButtonClickListener;
            target.mNegativeButtonClickListener = mNegativeButtonClickListener;
            target.mTheme = mTheme;
            target.mContext = mContext;
            target.mContentView = mContentView;
        }
    }

    public static class Builder {

        private AlertParams mParams;

        public Builder(Context context, int theme) {
            mParams = new AlertParams();
            mParams.mContext = context;
            mParams.mTheme = theme;
        }

        public Builder(Context context) {
            // Falls back to the app's dialog style.
            this(context, R.style.dialog);
        }

        public Builder setTitle(String title){
            mParams.mTitle = title;
            return this;
        }

        public Builder setTitle(int titleId){
            // Resolves the string at once using the builder's context.
            mParams.mTitle = mParams.mContext.getString(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title){
            mParams.mTitle = title;
            return this;
        }

        public Builder setPositiveButtonClickListener(View.OnClickListener positiveButtonListener) {
            mParams.mPositiveButtonClickListener = positiveButtonListener;
            return this;
        }

        public Builder setNegativeButtonClickListener(View.OnClickListener negativeButtonListener) {
            mParams.mNegativeButtonClickListener = negativeButtonListener;
            return this;
        }

        public DownloadProgressDialog create() {
            DownloadProgressDialog downloadProgressDialog = new DownloadProgressDialog(mParams.mContext, mParams.mTheme);
            // Inflated without a parent so that show can attach it to the dialog window. Each
            // create inflates a fresh view, so dialogs from one builder do not share widgets.
            mParams.mContentView = LayoutInflater.from(mParams.mContext).inflate(R.layout.dialog_common_progress, null);
            mParams.apply(downloadProgressDialog.mParams);
            // Back presses and outside touches do not close the dialog; it closes through a button
            // or dismiss.
            downloadProgressDialog.setCancelable(false);
            return downloadProgressDialog;
        }

        public DownloadProgressDialog show() {
            DownloadProgressDialog commonDialog = create();
            if (commonDialog != null) {
                commonDialog.show();
            }
            return commonDialog;
        }
    }
}
