package com.velberia.comui.draglistview;

/**
 * The app's name for the ui library's drag-sort controller.
 */
public class DragSortController extends com.velberia.ciba.ui.library.draglistview.DragSortController {

    /**
     * All behaviour comes from the library controller for the given list.
     */
    public DragSortController(DragSortListView dslv) {
        super(dslv);
    }
}
