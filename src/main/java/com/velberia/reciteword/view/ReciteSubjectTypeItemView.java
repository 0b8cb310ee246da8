/*
 * Builds one selectable chip: a centered title TextView followed by a hidden, tinted icon, where
 * selection recolors the title and shows the icon. init creates the two children in that order,
 * and dispatchSetSelected and setContent find them by index 0 and 1.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velberia.R;
import com.velberia.ciba.base.utils.PixelUtils;

public class ReciteSubjectTypeItemView extends LinearLayout {
    public ReciteSubjectTypeItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);//居中显示
        setBackgroundResource(R.drawable.nd);

        AppCompatTextView textView = new AppCompatTextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.ly));
        textView.setTextSize(11f);
        // Shown until setContent replaces it.
        textView.setText("选释义(中)");
        addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        AppCompatImageView imageView = new AppCompatImageView(context);
        imageView.setImageResource(R.drawable.an8);
        imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.cq)));
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginStart(PixelUtils.dpToPx(2f, context));
        // Hidden until dispatchSetSelected makes it visible on selection.
        imageView.setVisibility(View.GONE);
        addView(imageView, params);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        TextView titleView = (TextView) getChildAt(0);
        View imgView = getChildAt(1);
        titleView.setTextColor(ContextCompat.getColor(getContext(), (selected ? R.color.cq : R.color.di)));
        imgView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void setContent(String content) {
        TextView titleView = (TextView) getChildAt(0);
        // With no first child there is nothing to set, so the text is left alone.
        if (titleView == null) {
            return;
        }
        titleView.setText(content);
    }
}
