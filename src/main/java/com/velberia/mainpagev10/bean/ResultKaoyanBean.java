/*
 * Parses the inherited jsonArray text and passes it to DictUtils.getCET with the value 7,
 * returning getCET's boolean.
 */
package com.velberia.mainpagev10.bean;

import android.content.Context;
import android.view.ViewGroup;

import com.velberia.util.DictUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class ResultKaoyanBean extends IdentityResultBaseBean {

    @Override
    public boolean getView(Context context, ViewGroup view, int size, DictUtils mDictUtils) {
        // Invalid JSON ends in the catch block: the trace is printed and false is returned.
        try {
            return mDictUtils.getCET(context, new JSONArray(jsonArray), view, size, 7);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
