/*
 * Shows a non-cancelable dialog with the progress of adding an authority dictionary. Builder
 * collects the title, the listeners and the theme into AlertParams, and create inflates the layout
 * and copies the params into the dialog. show() binds the views in initContentView, sizes the
 * window to 78% of the screen width and attaches the content. Callers then drive the dialog with
 * setProgress and setState, using state 0 for adding, 1 for failed and 2 for succeeded;
 * changButtonState restyles the cancel button, the status text and the icon to match. The close
 * icon resets to state 0, forwards a click to the negative listener and then dismisses the dialog.
 */
package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.CreateGlossaryActivity;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.util.Utils;

/**
 * 权威词典 下载进度自定义弹窗（进度条）
 */
public class AuthorityDictDownloadProgressDialog extends AlertDialog {
    /**
     * Filled by Builder.create; its mContentView must be set before getProgressBar or show is
     * called.
     */
    private AlertParams mParams = new AlertParams();

    private ImageView stateImage;
    private StylableButton btnCancel;
    private TextView downStateTv, tvTitle;
    private ImageView close;

    /**
     * Works even before show, because the bar is looked up in the inflated content view and not in
     * the window.
     */
    public void setProgress(int progress) {
        getProgressBar().setProgress(progress);
    }

    private int state;
    private boolean isFromNewWord;

    private AuthorityDictDownLoadView mProgressBar;

    /**
     * Looks the bar up once and caches it; this needs mParams.mContentView, which only
     * Builder.create sets.
     */
    public AuthorityDictDownLoadView getProgressBar() {
        if (null == mProgressBar) {
            mProgressBar = (AuthorityDictDownLoadView) mParams.mContentView.findViewById(R.id.number_progress_bar);
        }
        return mProgressBar;
    }


    @Override
    public void show() {
        // The superclass show runs first. The view fields below stay null until initContentView
        // runs, so setState or setTvTitle calls made before show leave those views untouched.
        super.show();
        View contentView = initContentView(mParams, mParams.mContentView, this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics metric = Utils.getScreenMetrics(getContext());
        int width = metric.widthPixels;
        // Integer arithmetic, so a 1080px-wide screen gives a dialog 842px wide.
        params.width = width * 78 / 100;
        getWindow().setAttributes(params);
        // Detaches the view from any earlier parent, so showing the dialog again does not make
        // addContentView throw because the child already has a parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View initContentView(final AlertParams P, View view, final AuthorityDictDownloadProgressDialog dialog) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        btnCancel = view.findViewById(R.id.cancel_button);
        stateImage = view.findViewById(R.id.stateImage);
        Button tvCommit = (Button) view.findViewById(R.id.confirm_button);
        downStateTv = view.findViewById(R.id.downStateTv);
        close = (ImageView) view.findViewById(R.id.close);
        // Each button is shown only when its listener was supplied through the Builder; otherwise
        // it is GONE.
        if (null != P.mPositiveButtonClickListener) {
            tvCommit.setVisibility(View.VISIBLE);
            tvCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    P.mPositiveButtonClickListener.onClick(v);
                }
            });
        } else {
            tvCommit.setVisibility(View.GONE);
        }
        if (null != P.mNegativeButtonClickListener) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    P.mNegativeButtonClickListener.onClick(v);
                }
            });
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        // Widens the close icon's tap area through Utils, passing 100 for each side.
        Utils.expandViewTouchDelegate(close, 100, 100, 100, 100);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close does nothing without a negative listener. Otherwise it resets the button
                // styling to state 0, calls the negative listener as if the cancel button were
                // clicked, and then dismisses.
                if (P.mNegativeButtonClickListener != null && btnCancel != null) {
                    changButtonState(0, isFromNewWord);
                    P.mNegativeButtonClickListener.onClick(btnCancel);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
        // The title is parsed as HTML, so a title must be set on the Builder; a null mTitle fails
        // here.
        tvTitle.setText(Html.fromHtml(P.mTitle.toString()));

        return view;
    }

    public void setTvTitle(int id) {
        if (tvTitle != null) {
            tvTitle.setText(id);
        }
    }

    public void setTvTitle(String str) {
        if (tvTitle != null) {
            tvTitle.setText(str);
        }
    }

    /**
     * Stores the flag so the close handler can pass it back to changButtonState later.
     */
    public void setState(int stateNum, boolean isFromNewWord) {
        this.state = stateNum;
        this.isFromNewWord = isFromNewWord;
        changButtonState(stateNum, isFromNewWord);
    }

    /**
     * State 0 shows the bar and "adding" text, 1 shows failure styling and 2 shows success
     * styling. Any other value only hides the bar. Nothing changes until show has bound btnCancel.
     */
    public void changButtonState(int stateNum, boolean isFromNewWord) {
        if (btnCancel != null) {
            if (stateNum == 0) {
                btnCancel.setSolidColorRes(R.color.transparent);
                btnCancel.setStrokeColorRes(R.color.transparent);
                btnCancel.setTextColorRes(ThemeUtil.getThemeResourceId(getContext(), R.color.color_9));
                btnCancel.setText("取消添加");
                downStateTv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_6));
                downStateTv.setText("正在添加");
                getProgressBar().setVisibility(View.VISIBLE);
                stateImage.setVisibility(View.GONE);
            } else {
                getProgressBar().setVisibility(View.GONE);
                if (stateNum == 1) {
                    btnCancel.setText("重新添加");
                    downStateTv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_15));
                    downStateTv.setText("添加失败");
                    stateImage.setVisibility(View.VISIBLE);
                    stateImage.setImageResource(R.drawable.dict_fail);
                    stateImage.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_15), PorterDuff.Mode.SRC_ATOP);
                    btnCancel.setSolidColorRes(R.color.transparent);
                    btnCancel.setTextColorRes(ThemeUtil.getThemeResourceId(getContext(), R.color.color_11));
                    btnCancel.setStrokeColorRes(R.color.transparent);
                } else if (stateNum == 2) {
                    if(isFromNewWord){
                        btnCancel.setText("立即生成计划");
                    }else {
                        btnCancel.setText("立即学习");
                    }
                    downStateTv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_16));
                    downStateTv.setText("添加成功");
                    // Fills the bar to 100 even though the bar was hidden just above.
                    setProgress(100);
                    stateImage.setVisibility(View.VISIBLE);
                    stateImage.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_16), PorterDuff.Mode.SRC_ATOP);
                    stateImage.setImageResource(R.drawable.dict_success);
                    btnCancel.setSolidColorRes(ThemeUtil.getThemeResourceId(getContext(), R.color.color_11));
                    btnCancel.setTextColorRes(ThemeUtil.getThemeResourceId(getContext(), R.color.color_9));
                    btnCancel.setStrokeColorRes(ThemeUtil.getThemeResourceId(getContext(), R.color.color_11));

                    // On success, if the builder context is a CreateGlossaryActivity whose
                    // needClose is set, the dialog is dismissed and the activity finishes. Any
                    // exception is printed and not rethrown.
                    try {
                        if (mParams != null && mParams.mContext != null
                                && mParams.mContext instanceof CreateGlossaryActivity
                                && ((CreateGlossaryActivity) mParams.mContext).needClose) {
                            if (isShowing()) {
                                dismiss();
                            }
                            ((CreateGlossaryActivity) mParams.mContext).finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Refreshes the button's drawable state so the new solid and stroke colours are
            // applied.
            btnCancel.refreshDrawableState();
        }
    }


    /**
     * The constructors are private, so instances come only from Builder.create.
     */
    private AuthorityDictDownloadProgressDialog(Context context) {
        super(context);
    }

    private AuthorityDictDownloadProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    private AuthorityDictDownloadProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private AlertParams P = new AlertParams();

        public Builder(Context context, int theme) {
            P.mContext = context;
            P.mTheme = theme;
        }

        public Builder(Context context) {
            // Uses R.style.dialog when the caller gives no theme.
            this(context, R.style.dialog);
        }

        public Builder setTitle(String title) {
            P.mTitle = title;
            return this;
        }

        public Builder setTitle(int titleResId) {
            // The string is resolved right away, so the context passed to the constructor must not
            // be null.
            P.mTitle = P.mContext.getString(titleResId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setPositiveButtonClickListener(View.OnClickListener listener) {
            P.mPositiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButtonClickListener(View.OnClickListener listener) {
            P.mNegativeButtonClickListener = listener;
            return this;
        }

        /**
         * Inflates the layout with no parent root and copies the params into the dialog.
         * setCancelable(false) means back presses and outside taps do not dismiss it.
         */
        public AuthorityDictDownloadProgressDialog create() {
            final AuthorityDictDownloadProgressDialog dialog =
                    new AuthorityDictDownloadProgressDialog(P.mContext, P.mTheme);
            P.mContentView =
                    LayoutInflater.from(P.mContext).inflate(R.layout.authori_dict_dialog_progress, null);
            P.apply(dialog.mParams);
            dialog.setCancelable(false);
            return dialog;
        }


        public AuthorityDictDownloadProgressDialog show() {
            AuthorityDictDownloadProgressDialog d = create();
            if (null != d) {
                d.show();
            }
            return d;
        }
    }

    private static class AlertParams {
        private Context mContext;
        private CharSequence mTitle;
        private int mTheme;
        private View mContentView;
        private View.OnClickListener mPositiveButtonClickListener;
        private View.OnClickListener mNegativeButtonClickListener;


        /**
         * Copies each field by reference into the target, so the dialog shares the same content
         * view and listener objects as the builder.
         */
        private void apply(AlertParams dialog) {
            dialog.mTitle = mTitle;
            dialog.mPositiveButtonClickListener = mPositiveButtonClickListener;
            dialog.mNegativeButtonClickListener = mNegativeButtonClickListener;
            dialog.mTheme = mTheme;
            dialog.mContext = mContext;
            dialog.mContentView = mContentView;
        }
    }
}
