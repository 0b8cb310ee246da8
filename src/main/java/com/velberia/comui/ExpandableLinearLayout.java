package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical list of items that shows only the first {@link #defaultItemCount} until
 * {@link #expand()} is called; {@link #hide()} folds it again.
 */
public class ExpandableLinearLayout extends LinearLayout {

    /** How many items show while folded. */
    public int defaultItemCount = 3;
    private boolean mExpanded = false;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void addItem(View item) {
        addView(item);
        // Counted after addView, so the item counts itself: with the default 3, the fourth and
        // later items start hidden while folded.
        item.setVisibility(mExpanded || getChildCount() <= defaultItemCount ? VISIBLE : GONE);
    }

    public void expand() {
        mExpanded = true;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }

    public void hide() {
        mExpanded = false;
        for (int i = 0; i < getChildCount(); i++) {
            // A changed defaultItemCount reaches existing items only here; addItem applies it just
            // to the new item.
            getChildAt(i).setVisibility(i < defaultItemCount ? VISIBLE : GONE);
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Clearing also folds the layout, so later addItem calls hide items past the limit again.
        mExpanded = false;
    }
}
