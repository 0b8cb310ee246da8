/*
 * Shows a progress dialog whose bar is driven by a background download. Builder stores the title
 * and style. create builds the dialog with the caller's cancel behavior, inflates the layout and
 * copies the settings across. startDownload runs the download on a new thread and forwards each
 * percent report as a message to mHandler, which updates the bar on the handler's thread. show
 * fills in the title and buttons and adds the inflated view to the window once.
 */
package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.velberia.R;
import com.velberia.interfaces.IDataListener;
import com.velberia.interfaces.IDownloadProgressListener;
import com.velberia.util.Utils;

public class DownloadProgressDialog2 extends AlertDialog {

    /**
     * Message code for progress updates; arg1 carries the percent.
     */
    private static final int UPATE_PROGRESS = 1;
    private AlertParams mParams = new AlertParams();
    private NumberProgressBar mProgressBar;
    /**
     * Created without a Looper, so it binds to the thread that constructs the dialog. When that is
     * the main thread, progress updates reach the view on the UI thread, as Android views require.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPATE_PROGRESS) {
                DownloadProgressDialog2.this.setProgress(msg.arg1);
            }
        }
    };


    /**
     * Passes the caller's cancel choice and listener straight to the dialog, whereas the other
     * progress dialog is never cancelable.
     */
    private DownloadProgressDialog2(Context context, int theme, boolean cancelable, OnCancelListener cancelListener) {
        super(context, theme);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    /**
     * Sets the current progress.
     *
     * @param value the progress
     */
    public void setProgress(int value) {
        // Touches the view directly, so it must be called on the UI thread; background progress
        // goes through mHandler instead.
        getProgressBar().setProgress(value);
    }

    /**
     * Returns the NumberProgressBar used to display the progress.
     */
    private NumberProgressBar getProgressBar() {
        // Cached after the first lookup. The view exists from create onward, so updates can arrive
        // before show.
        if (mProgressBar == null) {
            mProgressBar = (NumberProgressBar) mParams.mContentView
                    .findViewById(R.id.number_progress_bar);
        }
        return mProgressBar;
    }

    @Override
    public void show() {
        super.show();
        // As in the other dialog, the content view is set up after super.show() on every call, but
        // attached only once.
        View contentView = initContentView(mParams, mParams.mContentView, this);
        if (contentView.getParent() == null) {
            addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Static, so it depends only on its arguments. show passes this dialog in so that button
     * clicks can dismiss it.
     */
    private static View initContentView(final AlertParams params, View mContentView, final DownloadProgressDialog2 dialog) {
        TextView tvTitle = (TextView) mContentView
                .findViewById(R.id.tv_title);

        Button mBtCancel = (Button) mContentView.findViewById(R.id.cancel_button);
        Button mBtConfirm = (Button) mContentView.findViewById(R.id.confirm_button);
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


        // Set as plain text, not HTML as in the other dialog. A null title leaves the view empty.
        tvTitle.setText(params.mTitle);
        return mContentView;
    }

    public static class Builder {

        private AlertParams mParams;

        public Builder(Context context, int theme) {
            mParams = new AlertParams();
            mParams.mContext = context;
            mParams.mTheme = theme;
        }

        public Builder(Context context) {
            this(context, R.style.dialog);
        }

        public Builder setTitle(String title){
            mParams.mTitle = title;
            return this;
        }

        public Builder setTitle(int titleId){
            mParams.mTitle = mParams.mContext.getString(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title){
            mParams.mTitle = title;
            return this;
        }

        /**
         * Inflates a new layout on each call, so every dialog gets its own widgets; the builder
         * keeps a reference to the latest one.
         */
        public DownloadProgressDialog2 create(boolean cancelable, OnCancelListener cancelListener) {
            DownloadProgressDialog2 downloadProgressDialog = new DownloadProgressDialog2(mParams.mContext, mParams.mTheme, cancelable, cancelListener);
            mParams.mContentView = LayoutInflater.from(mParams.mContext).inflate(R.layout.dialog_common_progress, null);
            mParams.apply(downloadProgressDialog.mParams);
            return downloadProgressDialog;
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
         * Copies references, so the dialog and the builder share the inflated view.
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

    private static final String TAG = "DownloadProgressDialog2";
    /**
     * Each call starts its own thread, and reports from every running thread go to the same bar.
     * url, dataListener and minimalMillis are passed to Utils.downloadData unchanged.
     */
    public void startDownload(final String url, final IDataListener dataListener, final int minimalMillis){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Utils.downloadData(url, new IDownloadProgressListener() {
                        @Override
                        public void onProgress(int percent) {
                            Log.d(TAG, "onProgress :" + percent + "%");
                            // A pooled message carries the percent across threads, and the view is
                            // not touched here because this code runs on the download thread. For
                            // example, a report of 42 becomes arg1 = 42, and the handler then
                            // calls setProgress(42).
                            Message message = Message.obtain();
                            message.what = UPATE_PROGRESS;
                            message.arg1 = percent;
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void onError(String e) {
                            // Errors are only logged; the dialog stays open and the bar keeps its
                            // last value.
                            Log.w(TAG, e);
                        }
                    }, dataListener, minimalMillis);
                } catch (Exception e) {
                    // Catching here lets the worker thread end without crashing the app, and the
                    // dialog is left as it is.
                    e.printStackTrace();
                    Log.d(TAG, "", e);
                }
            }
        }).start();

    }

}
