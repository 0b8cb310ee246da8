/*
 * Callbacks to move an item between positions or remove one.
 */
package com.velberia.oraltraining.adapter;

public interface ItemTouchHelperAdapter {

        //数据交换
        void onItemMove(int fromPosition, int toPosition);
        //删除数据
        void onItemDismiss(int position);
}
