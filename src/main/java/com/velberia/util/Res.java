/*
 * Single shared instance that passes each notifyDataSetChanged call on to the one handler last set
 * with setHandler; calls made while no handler is set are dropped.
 */
package com.velberia.util;

import android.app.Activity;

import com.velberia.interfaces.INotifyDataSetChanged;

public class Res implements INotifyDataSetChanged {

    private static Res m_Res;
    private INotifyDataSetChanged mHandler;

    private static Activity _context;

    private Res() {
    }

    public static Res getInstance() {
        if(m_Res == null) {
            m_Res = new Res();
        }
        return m_Res;
    }

    public static void setActivity(Activity act) {
    }

    /**
     * Replaces any earlier handler; passing null stops forwarding.
     */
    public void setHandler(INotifyDataSetChanged target) {
        mHandler = target;
    }

    @Override
    public void notifyDataSetChanged(int type, Object obj, int arg1, int arg2) {
        if(mHandler != null) {
            mHandler.notifyDataSetChanged(type, obj, arg1, arg2);
        }
    }
}
