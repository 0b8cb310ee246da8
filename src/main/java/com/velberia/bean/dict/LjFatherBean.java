/*
 * Describes the example-sentence dictionary (id 22, tag lj) without drawing anything: getView
 * always returns false and leaves the layout untouched.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

public class LjFatherBean extends DictFatherBean {
    private static final String TAG = "lj";
    /**
     * Public map of beans by string key; LinkedHashMap keeps insertion order when iterated.
     * Nothing in this class writes to it.
     */
    public LinkedHashMap<String, DictFatherBean> ljMap = new LinkedHashMap<>();

    @Override
    public boolean getView(Context context, String word, ViewGroup contentLayout, Handler handler, int type) {
        return false;
    }

    @Override
    public boolean getDefaultShowStatus() {
        return true;
    }

    @Override
    public String getNetDictId() {
        return "27";
    }

    @Override
    public String getTag() {
        return "lj";
    }

    @Override
    public int getId() {
        return 22;
    }

    @Override
    public String getName() {
        return "例句";
    }

    @Override
    public String getSimpleName() {
        return "例句";
    }

}
