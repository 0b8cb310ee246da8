/*
 * A RelativeLayout subclass whose three constructors only pass their arguments through to the
 * superclass. Its fields hold a running height, a dot flag, an inner LinearLayout, a context and a
 * saved list of Oxford.OxfordShiyiBean; no constructor assigns them, so they keep their defaults
 * until set.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velberia.bean.dict.Oxford;

import java.util.ArrayList;

public class OxfordExpandView extends RelativeLayout {

    private int totalHeight = 0;
    private boolean mHasDot = false;
    private LinearLayout mLinearLayout;
    public Context mContext;
    
    /**
     * Public and null until assigned.
     */
    public ArrayList<Oxford.OxfordShiyiBean> mSavedBeanList;

    public OxfordExpandView(Context context) {
        super(context);
    }

    public OxfordExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OxfordExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
