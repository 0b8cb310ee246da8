package com.velberia.main_v11.bean;

/**
 * A card row whose canDrag flag picks both its view type and, in CardGridAdapter, its icon and tap
 * outcome.
 */
public class CardDragItem extends AbsDragItem {

    private boolean canDrag;

    public boolean isCanDrag(){
        return canDrag;
    }

    public void setCanDrag(boolean can){
        canDrag = can;
    }

    @Override
    public int getType() {
        return canDrag ? TYPE_CAN_DRAG : TYPE_NO_DRAG;
    }
}
