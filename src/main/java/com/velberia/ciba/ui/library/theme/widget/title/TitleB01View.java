/*
 * Shows a single title inflated from ui_title_b_01_layout. The first text comes from the
 * ui_title_text attribute and later text from setTitle.
 */
package com.velberia.ciba.ui.library.theme.widget.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.ciba.ui.library.R;

/**
 * B类标题栏
 *
 * <p>实现字号无限放大</p>
 * <p>不受字号放大影响的布局框架</p>
 */
public class TitleB01View extends RelativeLayout {

    private TextView tvTitle;

    public TitleB01View(Context context) {
        this(context,null);
    }

    public TitleB01View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TitleB01View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the same CommonTitle attribute as TitleAView, and the array is recycled before the
        // layout is inflated.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonTitle, defStyleAttr, 0);
        String title = typedArray.getString(R.styleable.CommonTitle_ui_title_text);
        typedArray.recycle();
        init(context,title);
    }

    private void init(@NonNull Context context,@Nullable String title){
        LayoutInflater.from(context).inflate(R.layout.ui_title_b_01_layout,this,true);
        tvTitle = findViewById(R.id.title_tv);
        // Skipped when the attribute is absent or empty, so the layout's own text remains.
        if (!TextUtils.isEmpty(title)){
            setTitle(title);
        }
    }

    /**
     * Takes a CharSequence, so styled spans go to the TextView as they are.
     */
    public void setTitle(@NonNull CharSequence title){
        tvTitle.setText(title);
    }
}
