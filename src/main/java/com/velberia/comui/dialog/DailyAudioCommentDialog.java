package com.velberia.comui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.velberia.R;
import com.velberia.audio_comment.Config;
import com.velberia.audio_comment.IAudioCommentSendListener;
import com.velberia.audio_comment.view.CommonRecordView;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * Bottom panel for a voice comment or reply on the daily sentence: the common record view
 * (record, listen, send) and a button back to the text input.
 */
public class DailyAudioCommentDialog extends Dialog {

    /** Told when the user switches back to typing. */
    public interface OnCommentCallback {
        void onSwitchTextDialog();
    }

    private final Lifecycle mLifecycle;
    private final CommonRecordView mRecordView;
    private OnCommentCallback mCommentCallback;

    /**
     * The lifecycle is passed to the record view on each showDialog. It is not used by the dialog
     * itself.
     */
    public DailyAudioCommentDialog(Context context, Lifecycle lifecycle) {
        super(context);
        mLifecycle = lifecycle;
        // 10dp converted to pixels for the current screen density, so the padding looks the same
        // on every screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ThemeUtil.getThemeColor(context, R.color.color_10));
        TextView text = new TextView(context);
        text.setText("文字");
        text.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_11));
        text.setPadding(padding, padding, padding, padding);
        text.setOnClickListener(v -> {
            // The panel is closed before the owner is told. This way the text bar opens only after
            // this panel has gone.
            dismiss();
            if (mCommentCallback != null) {
                mCommentCallback.onSwitchTextDialog();
            }
        });
        root.addView(text);
        mRecordView = new CommonRecordView(context);
        // The record view fills the panel's width. Its height follows its content, which sets the
        // panel's height.
        root.addView(mRecordView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(true);
        // Every way the panel can close (tap outside, back, switching to text) passes through
        // here, so the record view is always hidden with it.
        setOnDismissListener(d -> mRecordView.hide());
    }

    public void setAudioSendListener(IAudioCommentSendListener listener) {
        mRecordView.setAudioCommentSendListener(listener);
    }

    public void setCommentCallback(OnCommentCallback callback) {
        mCommentCallback = callback;
    }

    /** Opens the panel at the bottom, ready to record a comment described by config. */
    public void showDialog(Config config) {
        // Window settings are made before show(). The transparent background removes the dialog
        // frame, so the panel sits flush at the bottom across the full width.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
        // The record view is started only after the panel is showing.
        mRecordView.show(config, mLifecycle);
    }
}
