package com.velberia.main_v11.bean;

/**
 * Item of the flat grid; its canDrag flag sets the icon and the tap outcome.
 */
public class DouDragItem{

    public void setId(int id) {
    }

    private boolean canDrag;

    public boolean isCanDrag(){
        return canDrag;
    }

    public void setCanDrag(boolean can){
        canDrag = can;
    }
}
