/*
 * Base for result beans with a title and JSON array text that build their own rows through getView
 * into a given layout.
 */
package com.velberia.mainpagev10.bean;

import android.content.Context;
import android.view.ViewGroup;

import com.velberia.util.DictUtils;

import java.io.Serializable;

public abstract class IdentityResultBaseBean extends MainContentBaseBean implements Serializable {

    public String title;
    public String jsonArray;


    abstract public boolean getView(Context context, ViewGroup layout, int itemCount, DictUtils util);
}
