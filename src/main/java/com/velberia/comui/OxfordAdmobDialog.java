/*
 * Builds an alert dialog with a custom layout: a title, an OK button, a transparent window
 * background and a height fixed at 154dp. The title and the OK button's visibility are changed
 * through a handler, and a title set before onCreate is stored and applied there. The show
 * listener runs from a runnable posted in onCreate on the first showing. On each later show call
 * it runs from show itself, once mIsShown is true. The OK button dismisses the dialog and then
 * notifies its listener.
 */
package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.R;

public class OxfordAdmobDialog extends AlertDialog{

    private static final String TAG = "SyncDialog";
    private Context mContext;
    private Button mBtnOk;
    private TextView mTvTitle;
    private String mPendingTitle;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the dialog.
     */
    private Handler mHandler = new Handler();
    /**
     * Becomes true only after the runnable posted in onCreate has run. show uses it to tell the
     * first display apart from later ones.
     */
    private boolean mIsShown = false ;

    private OnDialogShowListener mOnDialogShowListener;

    public OnDialogShowListener getOnDialogShowListener() {
        return mOnDialogShowListener;
    }

    public void setOnDialogShowListener(OnDialogShowListener onDialogShowListener) {
        this.mOnDialogShowListener = onDialogShowListener;
    }

    public interface OnDialogShowListener{
        void onShow();
    }

    private OnOkClickListener mOnOkClickListener;

    public interface OnOkClickListener{
        void onOkClick();
    }

    public OnOkClickListener getOnOkClickListener() {
        return mOnOkClickListener;
    }

    public void setOnOkClickListener(OnOkClickListener mOnOkClickListener) {
        this.mOnOkClickListener = mOnOkClickListener;
    }

    public OxfordAdmobDialog(Context context) {
        super(context);
        mContext = context ;
    }

    protected OxfordAdmobDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context ;
    }

    protected OxfordAdmobDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oxford_admob_layout);
        // A colour of 0 is fully transparent, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Converts 154dp to pixels for the current screen. For example, a density of 2.0 gives
        // 308px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 154, mContext
                .getResources().getDisplayMetrics());
        layoutParams.height = height;
        getWindow().setAttributes(layoutParams);

        mTvTitle = (TextView) findViewById(R.id.dialog_sync_title);
        if(mPendingTitle != null){
            mTvTitle.setText(mPendingTitle);
        }
        mBtnOk = (Button) findViewById(R.id.dialog_sync_ok);
        mBtnOk.setVisibility(View.VISIBLE);

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and then the OK listener runs.
                dismiss();
                if(mOnOkClickListener != null){
                    mOnOkClickListener.onOkClick();
                }
            }
        });

        // Posting to the title view delays the flag and the first show callback until the message
        // queue reaches this runnable, after onCreate has returned.
        mTvTitle.post(new Runnable() {
            @Override
            public void run() {
                mIsShown = true ;
                if(mOnDialogShowListener != null){
                    mOnDialogShowListener.onShow();
                }
            }
        });
    }

    /**
     * This may be called before onCreate has set mTvTitle; such a title is kept and applied in
     * onCreate. The post moves the update onto the thread that created mHandler.
     */
    public void setSyncTitle(final String title){
        if(title == null){
            return ;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                 if(mTvTitle == null){
                     // Kept here because onCreate has not run yet. onCreate reads this value once
                     // mTvTitle exists.
                     mPendingTitle = title;
                     return ;
                 }
                 mTvTitle.setText(title);
            }
        });
    }

    /**
     * Does nothing before onCreate, because mBtnOk is still null then, and unlike the title no
     * pending value is kept. INVISIBLE hides the button but keeps its space in the layout.
     */
    public void setOkShow(final boolean show){
        if(mBtnOk == null){
            return ;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBtnOk.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // On the first show, onCreate's posted runnable sends the callback and mIsShown is still
        // false here. Later shows do not run onCreate again, so the callback is sent from this
        // method.
        if(mIsShown){
            if(mOnDialogShowListener != null){
                mOnDialogShowListener.onShow();
            }
        }
    }
}
