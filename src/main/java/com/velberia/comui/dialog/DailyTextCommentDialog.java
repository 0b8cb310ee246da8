package com.velberia.comui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * Bottom input bar for a text comment or reply on the daily sentence: a text field, a button to
 * switch to a voice comment and a send button. Sending an empty text does nothing; a sent text
 * clears the field and closes the bar.
 */
public class DailyTextCommentDialog extends Dialog {

    /**
     * Implemented by the owner. The dialog does nothing with the text itself.
     */
    public interface OnCommentCallback {
        void onComment(String content);

        void onSwitchAudioDialog();
    }

    private final EditText mEditText;
    private OnCommentCallback mCommentCallback;

    public DailyTextCommentDialog(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(ThemeUtil.getThemeColor(context, R.color.color_10));

        TextView voice = new TextView(context);
        voice.setText("语音");
        voice.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_11));
        voice.setPadding(0, 0, padding, 0);
        // The bar is closed before the owner opens the voice panel, so the two never show
        // together.
        voice.setOnClickListener(v -> {
            dismiss();
            if (mCommentCallback != null) {
                mCommentCallback.onSwitchAudioDialog();
            }
        });
        root.addView(voice);

        mEditText = new EditText(context);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The field grows up to four lines, then scrolls.
        mEditText.setMaxLines(4);
        // Zero width with weight 1 lets the field take all the space left between the two buttons.
        root.addView(mEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView send = new TextView(context);
        send.setText("发送");
        send.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_11));
        send.setPadding(padding, 0, 0, 0);
        send.setOnClickListener(v -> {
            // Trimmed first, so text of only spaces or line breaks counts as empty and is not
            // sent.
            String content = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (mCommentCallback != null) {
                mCommentCallback.onComment(content);
            }
            // The field is cleared only after a send. Closing the bar any other way keeps the
            // draft for the next showDialog.
            mEditText.setText("");
            dismiss();
        });
        root.addView(send);

        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    public void setCommentCallback(OnCommentCallback callback) {
        mCommentCallback = callback;
    }

    /** Opens the bar at the bottom with the keyboard; a reply shows whom it answers. */
    public void showDialog(String replyName) {
        // The hint is set on every call, so an empty or null name turns a reply bar back into a
        // plain comment bar.
        mEditText.setHint(TextUtils.isEmpty(replyName) ? "写评论..." : "回复 " + replyName);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // ALWAYS_VISIBLE opens the keyboard with the bar. ADJUST_RESIZE keeps the bar above
            // the keyboard instead of under it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        show();
        // Focus is requested after show(), so typing goes straight into the field.
        mEditText.requestFocus();
    }
}
