package com.velberia.bean;

import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the xiaobai view, its shiyi views and texts, and the meaning and strSymbol strings.
 */
public class XiaobaiOutputBean implements Serializable {

    public View xiaobai;
    public ArrayList<View> shiyiContentList;
    public ArrayList<TextView> shiyiViewList;
    public String meaning;
    public String strSymbol;

}
