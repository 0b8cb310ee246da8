/*
 * Shows the user's recognized source sentence with their avatar and lets them edit it in place.
 * update fills a read-only TextView and a hidden EditText with the same text, sizes both to the
 * available width, and always leaves edit mode. The edit button swaps to the EditText, widens it
 * to the full available width, focuses it and opens the keyboard. The complete button or a loss of
 * focus leaves edit mode. On completion, non-empty trimmed text is passed to
 * OnCompleteEditListener.onComplete.
 */
package com.velberia.speechrecognize.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.speechrecognize.model.SpeechResultModel;
import com.velberia.util.Utils;

public class SpeechSourceView extends FrameLayout implements View.OnClickListener {
    private EditText tv_source;
    private ImageView iv_edit;
    private ImageView iv_head;
    private TextView tv_source_normal;
    private TextView tv_complete;
    private OnCompleteEditListener listener;
    private Handler handler;

    public SpeechSourceView(Context context) {
        this(context, null);
    }

    public SpeechSourceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechSourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        handler = new Handler();
        View view = LayoutInflater.from(context).inflate(R.layout.item_speech_source_text_layout, this);
        tv_source = (EditText) view.findViewById(R.id.tv_speech_item_source);
        iv_edit = (ImageView) view.findViewById(R.id.iv_speech_item_source_edit);
        iv_head = (ImageView) view.findViewById(R.id.iv_speech_item_source_head);
        tv_complete = (TextView) view.findViewById(R.id.tv_speech_item_resource_complete);
        tv_source_normal = (TextView) view.findViewById(R.id.tv_speech_item_source_normal);
        iv_edit.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        // Losing focus, for example by tapping elsewhere, ends editing the same way as the
        // complete button and hides the keyboard.
        tv_source.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                cancelEditMode();
            }
        });
    }

    public void update(SpeechResultModel resultModel, boolean isPrev) {
        // 设置文本
        String preNodeSource = "";
        if (resultModel.getPreNode() != null) {
            preNodeSource = resultModel.getPreNode().getSourceText();
        }

        // 设置用户头像
        if (BaseUtils.isLogin(getContext())) {
            Bitmap bitmap = Utils.toRoundBitmap(KApp.getApplication().getUserbitmap());
            if (bitmap != null) {
                iv_head.setImageBitmap(bitmap);
            } else {
                iv_head.setImageResource(R.drawable.default_personal_image);

            }
        } else {
            iv_head.setImageResource(R.drawable.default_personal_image);
        }

        tv_source_normal.setText(isPrev ? preNodeSource : resultModel.getSourceText());
        tv_source.setText(isPrev ? preNodeSource : resultModel.getSourceText());

        // Both views get a width that fits their text up to the available bound, so short
        // sentences stay narrow.
        setResultViewWidth(tv_source);
        setResultViewWidth(tv_source_normal);
        tv_source_normal.setVisibility(View.VISIBLE);
        tv_source.setVisibility(GONE);
        // Resets the edit controls so a reused item never opens in edit mode.
        cancelEditMode();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_speech_item_source_edit) {
            Utils.addIntegerTimesAsync(getContext(), "voice_edit_click", 1);
            // Editing uses the full available width so the box does not shrink to the current text
            // while typing.
            setResultViewMaxWidth(tv_source);
            tv_source.setVisibility(VISIBLE);
            tv_source_normal.setVisibility(View.GONE);
            tv_source.setFocusable(true);
            tv_source.setFocusableInTouchMode(true);
            tv_source.setCursorVisible(true);
            tv_source.setSelected(true);
            tv_source.requestFocus();
            // Places the cursor at the trimmed text length, so for "hello " it lands after the o
            // and before the trailing space.
            tv_source.setSelection(tv_source.getText().toString().trim().length());
            iv_edit.setVisibility(View.GONE);
            tv_complete.setVisibility(VISIBLE);

            ControlSoftInput.showSoftInput(getContext(), tv_source);

            if (listener != null) {
                listener.onEdit();
            }
        } else if (v.getId() == R.id.tv_speech_item_resource_complete) {
            // Edit mode ends before the text is read; the typed text stays in tv_source.
            cancelEditMode();
            dealWithCompletedText();
        }
    }

    public void cancelEditMode() {
        tv_source.setFocusable(false);
        tv_source.setFocusableInTouchMode(false);
        tv_source.setCursorVisible(false);
        tv_source.clearFocus();
        iv_edit.setVisibility(View.VISIBLE);
        tv_complete.setVisibility(View.GONE);
        ControlSoftInput.hideSoftInput(getContext(), tv_source);
    }

    public void setOnCompleteListener(OnCompleteEditListener listener) {
        this.listener = listener;
    }


    public interface OnCompleteEditListener {
        void onEdit();

        void onComplete(String text);
    }

    private void dealWithCompletedText() {
        // 原文为空时不执行回调
        if (TextUtils.isEmpty(tv_source.getText().toString().trim())) {
            tv_source_normal.setVisibility(View.VISIBLE);
        } else {
            if (listener != null) {
                listener.onComplete(tv_source.getText().toString().trim());
            }
        }
    }


    private int computeMeasureWidth(View view) {
        DisplayMetrics screenMetrics = Utils.getScreenMetrics(getContext());
        int padding = Utils.dip2px(getContext(), 177);
        // AT_MOST lets the view be as narrow as its text but no wider than the screen width minus
        // 177dp. If 177dp converts to 531 px on a 1080 px screen, the bound is 549 px. The height
        // limit, 2^30-1, is the largest size a MeasureSpec can hold, so height is effectively
        // unbounded.
        view.measure(View.MeasureSpec.makeMeasureSpec(screenMetrics.widthPixels - padding,
                View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                        View.MeasureSpec.AT_MOST));
        return view.getMeasuredWidth();
    }

    private int computeMeasureMaxWidth(View view) {
        DisplayMetrics screenMetrics = Utils.getScreenMetrics(getContext());
        int padding = Utils.dip2px(getContext(), 177);
        // EXACTLY forces the width to the full bound, 549 px in the example above, whatever the
        // text length.
        view.measure(View.MeasureSpec.makeMeasureSpec(screenMetrics.widthPixels - padding,
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                        View.MeasureSpec.AT_MOST));
        return view.getMeasuredWidth();
    }

    private void setResultViewWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = computeMeasureWidth(view);
        // The measured width is written into the layout params so it holds through later layout
        // passes.
        params.width = width;
        view.setLayoutParams(params);
    }

    private void setResultViewMaxWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int maxWidth = computeMeasureMaxWidth(view);
        params.width = maxWidth;
        view.setLayoutParams(params);
    }
}
