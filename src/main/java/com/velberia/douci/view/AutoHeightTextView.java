package com.velberia.douci.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of a card description whose height follows its content: it takes no room at all
 * when there is no text.
 */
public class AutoHeightTextView extends AppCompatTextView {

    public AutoHeightTextView(Context context) {
        super(context);
    }

    public AutoHeightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextContent(String content) {
        // Null and empty both count as no text. Text of only spaces is shown.
        if (TextUtils.isEmpty(content)) {
            // The text is cleared as well as hidden, so old text cannot show if the view is made
            // visible elsewhere.
            setText("");
            setVisibility(View.GONE);
        } else {
            setText(content);
            setVisibility(View.VISIBLE);
        }
    }
}
