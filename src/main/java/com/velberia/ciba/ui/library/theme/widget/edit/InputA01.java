/*
 * A text field with a live "current/max" length counter and an error mode. The error mode turns
 * the text red-toned and shakes the field, then clears itself on the next edit. A single
 * TextWatcher, added at construction, keeps the counter up to date and ends the error mode. The
 * flag isErrorMode is shared between setRrrorMode, which sets it, and the watcher, which clears
 * it. An optional InitStateListener hears when the field leaves the error mode.
 */
package com.velberia.ciba.ui.library.theme.widget.edit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.InputA01LayoutBinding;

public class InputA01 extends FrameLayout {
    private InputA01LayoutBinding inputA01LayoutBinding;
    /**
     * This value is shown as the counter's denominator, so 7 typed characters read "7/20".
     */
    private int maxLength = 20;
    /**
     * This is true from setRrrorMode until the next text change.
     */
    private boolean isErrorMode;
    private InitStateListener initStateListener;

    public InputA01(Context context) {
        this(context,null);
    }

    public InputA01(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputA01(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView(context);
    }

    private void initContentView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        inputA01LayoutBinding = DataBindingUtil.inflate(layoutInflater, R.layout.input_a_01_layout,this, true);

        inputA01LayoutBinding.editTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The check makes the reset run once per error: only the first edit after
                // setRrrorMode restores color_3 and notifies the listener.
                if (isErrorMode){
                    isErrorMode = false;
                    inputA01LayoutBinding.editTv.setTextColor(Utils.getColor(getContext(), R.color.color_3));
                    if (initStateListener != null){
                        initStateListener.initState();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int currentLength = editable.length();
                // The counter is rebuilt after every edit, including text set in code, so
                // setHintAndDefaultText also updates it.
                inputA01LayoutBinding.limitTv.setText(currentLength + "/" + maxLength);
            }
        });
    }

    public String getContent(){
        return inputA01LayoutBinding.editTv.getText().toString();
    }

    /**
     * This does not clear the text. It stays in error mode until the user or code changes the
     * text, which fires onTextChanged.
     */
    public void setRrrorMode(){
        isErrorMode = true;
        inputA01LayoutBinding.editTv.setTextColor(Utils.getColor(getContext(), R.color.color_14));
        Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ui_anim_shake);
        inputA01LayoutBinding.editTv.startAnimation(shakeAnimation);
    }

    /**
     * Each argument is applied only when Utils.isNull2 does not flag it, so a flagged hint keeps
     * the hint from the layout.
     */
    public void setHintAndDefaultText(String hint, String content){
        if (!Utils.isNull2(hint)){
            inputA01LayoutBinding.editTv.setHint(hint);
        }

        if (!Utils.isNull2(content)){
            inputA01LayoutBinding.editTv.setText(content);
            // The cursor moves to the end of the default text so typing adds to it. The length
            // comes from the same string just set.
            inputA01LayoutBinding.editTv.setSelection(content.length());
        }
    }

    public void setInitStateListener(InitStateListener initStateListener){
        this.initStateListener = initStateListener;
    }

    /**
     * Called when a change to the text ends the error mode.
     */
    public interface InitStateListener{
        void initState();
    }
}
