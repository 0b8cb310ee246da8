/*
 * Layout that hosts the offline dictionary buttons, whose behavior comes from a tool chosen by
 * type.
 */
package com.velberia.chargeofflinedict;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChargeOfflineContentLinearLayout extends LinearLayout {
    private BaseChargeOfflineTool mBaseChargeOfflineTool;

    public ChargeOfflineContentLinearLayout(Context context) {
        this(context,null);
    }

    public ChargeOfflineContentLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeOfflineContentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Type 0 builds the Oxford tool and any other value builds the Collins tool. Either tool gets
     * this layout as its parent and context, and then builds its views.
     */
    protected void init(int type){
        if(type == 0){
            mBaseChargeOfflineTool = new OxfordChargeOfflineTool(ChargeOfflineContentLinearLayout.this);

        }else{
            mBaseChargeOfflineTool = new CollinsChargeOfflineTool(ChargeOfflineContentLinearLayout.this);

        }
        mBaseChargeOfflineTool.initView();
    }

}
