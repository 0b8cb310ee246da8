/*
 * Implements a title bar with an editable text field, a close button that finishes the activity,
 * and a cancel button shown only while the field has text. init sets a fullscreen light status bar
 * and inflates the bound layout. It also adds a text watcher that calls showCancelButton or
 * hideCancelButton on each change. Callers reach the field through getEditText and supply the
 * cancel action with setOnCancelListener.
 */
package com.velberia.ciba.ui.library.theme.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.databinding.UiEditTitleBarBinding;

public class EditTitleBar extends RelativeLayout {


    /**
     * Generated binding for ui_edit_title_bar, holding the close, cancel and edit views used
     * below.
     */
    private UiEditTitleBarBinding barBinding;

    public EditTitleBar(Context context) {
        this(context,null);
    }

    public EditTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EditTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (context instanceof Activity){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = ((Activity) context).getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        barBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.ui_edit_title_bar,this,true);
        // The fullscreen flags let content extend under the status bar, and fitting system windows
        // pads this bar so its content stays below it.
        setFitsSystemWindows(true);
        setBackgroundColor(getContext().getResources().getColor(R.color.color_10));
        barBinding.ivClose.setOnClickListener(v->{
            if (context instanceof Activity){
                ((Activity) context).finish();
            }
        });
        barBinding.etTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the whole current text, so clearing the field by any means, including
                // from code, hides the button again.
                if (TextUtils.isEmpty(s)){
                    hideCancelButton();
                }else {
                    showCancelButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts hidden because the field has not yet reported any change.
        hideCancelButton();
    }

    public EditText getEditText(){
        return barBinding.etTitleEdit;
    }

    public void setOnCancelListener(View.OnClickListener listener){
        barBinding.btnCancel.setOnClickListener(listener);
    }

    public void hideCancelButton(){
        // Returns early when the button is already gone, so the watcher can call this on every
        // keystroke without setting visibility again; an INVISIBLE button is still switched to
        // GONE.
        if (barBinding.btnCancel.getVisibility() == View.GONE){
            return;
        }
        barBinding.btnCancel.setVisibility(View.GONE);
    }

    public void showCancelButton(){
        if (barBinding.btnCancel.getVisibility() == View.VISIBLE){
            return;
        }
        barBinding.btnCancel.setVisibility(View.VISIBLE);
    }
}
