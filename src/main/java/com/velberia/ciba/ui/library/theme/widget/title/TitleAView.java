/*
 * Builds a title bar from the ui_title_a layout with a bold center title and an optional text
 * action on the right. The title can come from the ui_title_text attribute at inflation or from a
 * later setTitle call. setRight shows the right text and binds its click handler.
 */
package com.velberia.ciba.ui.library.theme.widget.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.ciba.ui.library.R;

/**
 * A 类标题栏通用
 *
 * <p>1、string标题；</p>
 * <p>2、左侧返回（只能和右侧1个按钮同时存在）；</p>
 * <p>3、或只显示1个在右侧的 string (点击事件…)；</p>
 */
public class TitleAView extends RelativeLayout {

    private TextView tvTitle;
    private TextView tvRight;

    public TitleAView(Context context) {
        this(context, null);
    }

    public TitleAView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleAView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read and recycled before init inflates the layout, so only the title
        // string is passed on.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonTitle, defStyleAttr, 0);
        String title = typedArray.getString(R.styleable.CommonTitle_ui_title_text);
        typedArray.recycle();
        init(context, title);
    }

    private void init(@NonNull Context context,@Nullable String title){
        LayoutInflater.from(context).inflate(R.layout.ui_title_a,this,true);
        this.tvTitle = findViewById(R.id.tv_title);
        // Fake bold thickens the glyphs through the paint instead of switching to a bold typeface.
        tvTitle.getPaint().setFakeBoldText(true);
        this.tvRight = findViewById(R.id.tv_right);
        // A missing or empty attribute leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    public void setTitle(@NonNull String title){
        tvTitle.setText(title);
    }

    /**
     * Each call replaces the previous text and listener.
     */
    public void setRight(@NonNull String text,@NonNull View.OnClickListener listener){
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(text);
        tvRight.setOnClickListener(listener);
    }
}
