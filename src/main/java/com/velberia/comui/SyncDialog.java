/*
 * AlertDialog for sync progress built from dialog_sync_layout, with a title and an OK button.
 * Title and button changes are posted to a Handler and not applied directly. Each show resets the
 * title to the upload text. The show listener is called once the views exist on the first show and
 * directly on later shows.
 */
package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.R;

public class SyncDialog extends AlertDialog{

    private static final String TAG = "SyncDialog";

    private Button mBtnOk;
    private TextView mTvTitle;
    /**
     * Bound to the looper of the thread that builds the dialog; all view updates below are posted
     * there.
     */
    private Handler mHandler = new Handler();
    private OnOkClickListener mOnOkClickListener;
    private OnDialogShowListener mOnDialogShowListener;
    /**
     * Becomes true only once the first post from onCreate runs, and separates the first show from
     * later ones.
     */
    private boolean mIsShown = false;
    private Context mContext;

    public SyncDialog(Context context) {
        super(context);
        mContext = context;
    }

    protected SyncDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected SyncDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public OnDialogShowListener getOnDialogShowListener() {
        return mOnDialogShowListener;
    }

    public void setOnDialogShowListener(OnDialogShowListener onDialogShowListener) {
        mOnDialogShowListener = onDialogShowListener;
    }

    public OnOkClickListener getOnOkClickListener() {
        return mOnOkClickListener;
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        mOnOkClickListener = onOkClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sync_layout);
        // Color 0 is fully transparent, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mTvTitle = findViewById(R.id.dialog_sync_title);
        mBtnOk = findViewById(R.id.dialog_sync_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before notifying the listener.
                dismiss();
                if (mOnOkClickListener != null) {
                    mOnOkClickListener.onOkClick();
                }
            }
        });
        // Posted to the title view, so onShow runs only after the view is attached and the queue
        // reaches it.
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
        // A null title is ignored and the current text is kept.
        if (title == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTvTitle.setText(title);
            }
        });
    }

    public void setOkShow(final boolean show) {
        // Before onCreate has run the button is null, so calls made before the first show are
        // dropped.
        if (mBtnOk == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the button's space, so the layout does not shift when it is
                // hidden.
                mBtnOk.setVisibility((show)?View.VISIBLE: View.INVISIBLE);
            }
        });
    }

    @Override
    public void show() {
        // The title post runs only after super.show() returns, by which time onCreate has found
        // mTvTitle.
        setSyncTitle(mContext.getString(R.string.sync_dialog_upload_text));
        super.show();
        // First show: mIsShown is still false, so only the post from onCreate notifies. On later
        // shows it is true and the listener is called here.
        if (mIsShown && mOnDialogShowListener != null) {
            mOnDialogShowListener.onShow();
        }
    }

    public interface OnOkClickListener {
        void onOkClick();
    }

    public interface OnDialogShowListener {
        void onShow();
    }
}
