/*
 * Supplies the metadata for one dictionary source and draws its section for a word. getView looks
 * up the stored JSON for the key, takes its "netmean" object and passes it to dUtils.getNet to
 * fill the container.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.WordDataStore;

import org.json.JSONException;
import org.json.JSONObject;

public class Wlsy extends DictFatherBean {

    private static final String TAG = "Wlsy";

    @Override
    public String getNetDictId() {
        return "9";
    }

    @Override
    public String getTag() {
        return "netmean";
    }

    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_net);
    }

    @Override
    public int getId() {
        return 5;
    }

    @Override
    public boolean getView(Context context, String key, ViewGroup vgcontainer, Handler dictHandler, int mWordType) {
        JSONObject mminidict = WordDataStore.getJSONObject(key);
        Log.d(TAG, "getView() ... " + mminidict);
        // With no stored entry for the key, nothing is drawn and the caller gets false.
        if (mminidict == null) {
            return false;
        }
        boolean result;
        try {
            if (!mminidict.isNull("netmean")) {
                JSONObject wlsy = mminidict.getJSONObject("netmean");
                // A word type of 100 is passed on as the source type; every other word type is
                // reported as 2.
                int fromType = mWordType == 100 ? 100 : 2;
                result = dUtils.getNet(context, wlsy, vgcontainer, mWordType, fromType);
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

}
