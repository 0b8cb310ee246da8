package com.velberia.comui.draglistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the ui library's drag-sort list ({@link DropListener} and
 * {@link FloatViewManager} are the library's).
 */
public class DragSortListView extends com.velberia.ciba.ui.library.draglistview.DragSortListView {

    public DragSortListView(Context context) {
        super(context);
    }

    /**
     * The two-argument form is the one layout inflation calls for this view in XML.
     */
    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
