/*
 * Shows a sync dialog with a title line and an OK button on a transparent window. onCreate builds
 * the views and posts a task that marks the dialog as shown and calls the show listener. Later
 * calls to show() call that listener directly. Title and button changes are posted through a
 * handler, and OK dismisses the dialog before calling its listener.
 */
package com.velberia.glossary.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.R;

public class SyncDialog extends AlertDialog {

    private static final String TAG = "SyncDialog";

    private TextView mTvTitle;

    private Button mBtnOk;

    private OnDialogShowListener mOnDialogShowListener;

    private OnOkClickListener mOnOkClickListener;

    /**
     * Bound to the looper of the thread that creates the dialog; setSyncTitle and setOkShow run
     * their view changes there.
     */
    private Handler mHandler = new Handler();

    private Context mContext;

    /**
     * Set by the first post from onCreate; until then show() leaves the callback to that post, so
     * the first show reports once.
     */
    private boolean mIsShown = false;

    protected SyncDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    protected SyncDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public OnDialogShowListener getOnDialogShowListener() {
        return mOnDialogShowListener;
    }

    public void setOnDialogShowListener(OnDialogShowListener onDialogShowListener) {
        this.mOnDialogShowListener = onDialogShowListener;
    }

    public OnOkClickListener getOnOkClickListener() {
        return mOnOkClickListener;
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.mOnOkClickListener = onOkClickListener;
    }

    public SyncDialog(Context context) {
        this(context, R.style.Theme_AppCompat_Dialog);
        this.mContext = context;
    }

    public interface OnDialogShowListener {
        void onShow();
    }

    public interface OnOkClickListener {
        void onOkClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sync_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTvTitle = (TextView) findViewById(R.id.dialog_sync_title);
        mBtnOk = (Button) findViewById(R.id.dialog_sync_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the listener runs with the dialog already closed.
                dismiss();
                if (mOnOkClickListener != null) {
                    mOnOkClickListener.onOkClick();
                }
            }
        });

        // The posted task runs only once the title view is attached, so the first onShow arrives
        // after the layout exists.
        mTvTitle.post(new Runnable() {
            @Override
            public void run() {
                mIsShown = true;
                if (mOnDialogShowListener != null) {
                    mOnDialogShowListener.onShow();
                }
            }
        });
    }

    public void setSyncTitle(final String title) {
        // A null title is ignored and the current text stays.
        if (title == null) {
            return;
        }
        // Posting lets show() set the title before super.show() has run onCreate and created
        // mTvTitle.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTvTitle.setText(title);
            }
        });
    }

    public void setOkShow(boolean isShow) {
        // Calls made before onCreate has created the button are dropped, not deferred.
        if (mBtnOk == null){
            return;
        }
        mHandler.post(() -> mBtnOk.setEnabled(isShow));
    }

    @Override
    public void show() {
        setSyncTitle(mContext.getString(R.string.sync_dialog_upload_text));
        super.show();
        if (mIsShown && mOnDialogShowListener != null) {
            mOnDialogShowListener.onShow();
        }
    }
}
