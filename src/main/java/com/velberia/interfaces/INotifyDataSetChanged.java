package com.velberia.interfaces;

/**
 * Told that data it shows has changed; the meaning of the arguments is set by the caller.
 */
public interface INotifyDataSetChanged {
    /**
     * The meaning of type, object, arg1 and arg2 is agreed with each caller.
     */
    public void notifyDataSetChanged(int type, Object object, int arg1, int arg2);
}
