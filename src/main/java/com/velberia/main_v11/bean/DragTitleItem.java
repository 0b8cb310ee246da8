package com.velberia.main_v11.bean;

/**
 * Section header row; it always reports TYPE_TITLE, so CardGridAdapter inflates the title layout
 * for it.
 */
public class DragTitleItem extends AbsDragItem{

    public DragTitleItem(String title1, String title2) {
    }

    @Override
    public int getType() {
        return TYPE_TITLE;
    }
}
