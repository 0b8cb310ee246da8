/*
 * Handles the string reply to a request made for the translate fragment. When the JSON message
 * object has is_have_identity_dic_info equal to 1, it moves the pager to the stored position,
 * updates the tab styles and saves a flag. Errors, other replies and bad JSON leave the view
 * unchanged.
 */
package com.velberia.fragment;

import androidx.viewpager.widget.ViewPager;

import com.velberia.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class IdentityDictCallback extends StringCallback {
    final NewTranslateFragment fragment;
    final ViewPager pager;
    final int position;

    IdentityDictCallback(NewTranslateFragment fragment, ViewPager pager, int position) {
        super();
        this.fragment = fragment;
        this.pager = pager;
        this.position = position;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optJSONObject("message") != null && jsonObject.optJSONObject("message").optInt("is_have_identity_dic_info") == 1) {
                pager.setCurrentItem(position);
                // Every tab gets its default status, and only the tab whose index equals position
                // is marked as selected.
                for (int i = 0; i < fragment.mTabList.size(); i++) {
                    fragment.setDefaultTabStatus(fragment.mTabList.get(i), position == i);
                }
                Utils.saveInteger("is_first_scroll_to_identity_dict", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
