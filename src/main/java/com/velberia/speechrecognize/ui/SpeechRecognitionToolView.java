/*
 * Base for the speech recognition tool-bar buttons: a vertical LinearLayout with an icon above a
 * label, built around one word and an optional click listener. The word-taking constructor stores
 * both and calls init, which inflates the two child views, then lets the subclass hook initContent
 * fill them, then routes clicks to the subclass's onClick. Subclasses report which tool was
 * pressed through the IOnToolButtonClickListener callbacks.
 */
package com.velberia.speechrecognize.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.util.Utils;

public abstract class SpeechRecognitionToolView extends LinearLayout {

    /**
     * Six type codes, 0 to 5, one per tool name.
     */
    public static final int TYPE_DELETE = 0;
    public static final int TYPE_COPY = 1;
    public static final int TYPE_MORE = 2;
    public static final int TYPE_ADD = 3;
    public static final int TYPE_ZOOM = 4;
    public static final int TYPE_TRANSFORM = 5;

    protected IOnToolButtonClickListener mOnToolButtonClickListener;

    protected String mWord;

    protected ImageView mImageView;

    protected TextView mTextView;

    public SpeechRecognitionToolView(Context context, String word,IOnToolButtonClickListener onToolButtonClickListener) {
        super(context);
        // The word and listener must be set before init, because init calls initContent, and a
        // subclass such as the add button reads mWord there.
        mWord = word;
        mOnToolButtonClickListener = onToolButtonClickListener;
        init();
    }

    public SpeechRecognitionToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public IOnToolButtonClickListener getOnToolButtonClickListener() {
        return mOnToolButtonClickListener;
    }

    public void setOnToolButtonClickListener(IOnToolButtonClickListener onToolButtonClickListener) {
        mOnToolButtonClickListener = onToolButtonClickListener;
    }

    private void init() {
        setOrientation(VERTICAL);
        setPadding(Utils.dip2px(getContext(), 10.0f), 0, Utils.dip2px(getContext(), 10.0f), 0);
        setGravity(Gravity.CENTER);
        removeAllViews();
        // Inflated with a null parent, so the wrap_content params passed to addView are the ones
        // that apply.
        mImageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.speech_recognition_tool_bar_image_view, null);
        mTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.speech_recognition_tool_bar_text_view, null);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        initContent();
        setOnClickListener(v -> onClick());
    }

    protected void setText(String text) {
        mTextView.setText(text);
    }

    protected void setImage(int image) {
        mImageView.setImageResource(image);
    }

    abstract void initContent();

    abstract void onClick();


    public interface IOnToolButtonClickListener {

        void onAddClick();

        void onCopyClick();

        void onDelClick();

        void onMoreClick();

        void onTransformClick(int code);

        void onZoomClick();
    }

}
