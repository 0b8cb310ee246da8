/*
 * Builds a result section from the inherited jsonArray text by parsing it and passing it to
 * DictUtils.getCET with the value 4.
 */
package com.velberia.mainpagev10.bean;

import android.content.Context;
import android.view.ViewGroup;

import com.velberia.util.DictUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class ResultCet4Bean extends IdentityResultBaseBean {

    @Override
    public boolean getView(Context context, ViewGroup view, int size, DictUtils mDictUtils) {
        // If the string is not valid JSON, a JSONException is thrown; its stack trace is printed
        // and false is returned in place of getCET's result.
        try {
            return mDictUtils.getCET(context, new JSONArray(jsonArray), view, size, 4);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
