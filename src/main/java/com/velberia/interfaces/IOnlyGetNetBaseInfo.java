package com.velberia.interfaces;

import com.velberia.bean.BaseInfoBean;

import java.util.ArrayList;

/**
 * Result of fetching only a word's basic meanings from the network.
 */
public interface IOnlyGetNetBaseInfo {

    void onNetSuccess(ArrayList<BaseInfoBean> beanList, String word);

    /**
     * Both outcomes pass back the word, so a result can be matched to its lookup.
     */
    void onNetFail(String word);
}
